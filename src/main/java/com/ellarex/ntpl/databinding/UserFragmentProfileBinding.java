/*
 * Gathers the views of the user_fragment_profile layout into one object: six text views, an avatar
 * image, three buttons, two cards and a shimmer skeleton. Both inflate overloads create the
 * hierarchy from the layout and hand it to bind, and bind also accepts a hierarchy inflated
 * elsewhere. bind searches below the root for thirteen ids in a fixed order and casts the root
 * itself to LinearLayout. It then either builds the binding with every field set or throws, naming
 * the first id it could not find.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class UserFragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind received, so all other
   * fields lie somewhere beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnProfileVendorRequest;

  @NonNull
  public final ImageButton btnUserProfileEdit;

  @NonNull
  public final MaterialButton btnUserProfileLogout;

  @NonNull
  public final MaterialCardView cardProfileBecomeVendor;

  @NonNull
  public final ImageView ivUserProfileAvatar;

  @NonNull
  public final ShimmerFrameLayout layoutUserProfileSkeleton;

  @NonNull
  public final MaterialCardView profileCRD;

  @NonNull
  public final TextView tvUserProfileApproval;

  @NonNull
  public final TextView tvUserProfileCreated;

  @NonNull
  public final TextView tvUserProfileEmail;

  @NonNull
  public final TextView tvUserProfileHeaderName;

  @NonNull
  public final TextView tvUserProfileName;

  @NonNull
  public final TextView tvUserProfilePhone;

  /**
   * Reached only from bind once all thirteen lookups returned non-null views, so no field is ever
   * left null.
   */
  private UserFragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnProfileVendorRequest, @NonNull ImageButton btnUserProfileEdit,
      @NonNull MaterialButton btnUserProfileLogout,
      @NonNull MaterialCardView cardProfileBecomeVendor, @NonNull ImageView ivUserProfileAvatar,
      @NonNull ShimmerFrameLayout layoutUserProfileSkeleton,
      @NonNull MaterialCardView profileCRD, @NonNull TextView tvUserProfileApproval,
      @NonNull TextView tvUserProfileCreated, @NonNull TextView tvUserProfileEmail,
      @NonNull TextView tvUserProfileHeaderName, @NonNull TextView tvUserProfileName,
      @NonNull TextView tvUserProfilePhone) {
    this.rootView = rootView;
    this.btnProfileVendorRequest = btnProfileVendorRequest;
    this.btnUserProfileEdit = btnUserProfileEdit;
    this.btnUserProfileLogout = btnUserProfileLogout;
    this.cardProfileBecomeVendor = cardProfileBecomeVendor;
    this.ivUserProfileAvatar = ivUserProfileAvatar;
    this.layoutUserProfileSkeleton = layoutUserProfileSkeleton;
    this.profileCRD = profileCRD;
    this.tvUserProfileApproval = tvUserProfileApproval;
    this.tvUserProfileCreated = tvUserProfileCreated;
    this.tvUserProfileEmail = tvUserProfileEmail;
    this.tvUserProfileHeaderName = tvUserProfileHeaderName;
    this.tvUserProfileName = tvUserProfileName;
    this.tvUserProfilePhone = tvUserProfilePhone;
  }

  /**
   * Returns the exact LinearLayout given to bind, typed more narrowly than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static UserFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attach false, the inflater uses parent only to create layout
    // params, so the inflated root is what gets bound here.
    View root = inflater.inflate(R.layout.user_fragment_profile, parent, false);
    // Attachment is done by hand after inflation; a null parent reaching this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable for a hierarchy inflated elsewhere, as long as its root is a LinearLayout and all
   * thirteen ids exist below it.
   */
  @NonNull
  public static UserFragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup leaves through break with id still set, which skips the constructor. For
    // example, if the avatar view and the phone text view are both absent, the search stops at
    // R.id.ivUserProfileAvatar, and the phone id is never checked.
    missingId: {
      id = R.id.btnProfileVendorRequest;
      MaterialButton btnProfileVendorRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileVendorRequest == null) {
        break missingId;
      }

      id = R.id.btnUserProfileEdit;
      ImageButton btnUserProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnUserProfileEdit == null) {
        break missingId;
      }

      id = R.id.btnUserProfileLogout;
      MaterialButton btnUserProfileLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnUserProfileLogout == null) {
        break missingId;
      }

      id = R.id.cardProfileBecomeVendor;
      MaterialCardView cardProfileBecomeVendor = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileBecomeVendor == null) {
        break missingId;
      }

      id = R.id.ivUserProfileAvatar;
      ImageView ivUserProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layoutUserProfileSkeleton;
      ShimmerFrameLayout layoutUserProfileSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProfileSkeleton == null) {
        break missingId;
      }

      id = R.id.profileCRD;
      MaterialCardView profileCRD = ViewBindings.findChildViewById(rootView, id);
      if (profileCRD == null) {
        break missingId;
      }

      id = R.id.tvUserProfileApproval;
      TextView tvUserProfileApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileApproval == null) {
        break missingId;
      }

      id = R.id.tvUserProfileCreated;
      TextView tvUserProfileCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileCreated == null) {
        break missingId;
      }

      id = R.id.tvUserProfileEmail;
      TextView tvUserProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileEmail == null) {
        break missingId;
      }

      id = R.id.tvUserProfileHeaderName;
      TextView tvUserProfileHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileHeaderName == null) {
        break missingId;
      }

      id = R.id.tvUserProfileName;
      TextView tvUserProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileName == null) {
        break missingId;
      }

      id = R.id.tvUserProfilePhone;
      TextView tvUserProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfilePhone == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has passed, so a root of the wrong type
      // shows up as ClassCastException rather than as a missing-view message.
      return new UserFragmentProfileBinding((LinearLayout) rootView, btnProfileVendorRequest,
          btnUserProfileEdit, btnUserProfileLogout, cardProfileBecomeVendor, ivUserProfileAvatar,
          layoutUserProfileSkeleton, profileCRD, tvUserProfileApproval, tvUserProfileCreated,
          tvUserProfileEmail, tvUserProfileHeaderName, tvUserProfileName, tvUserProfilePhone);
    }
    // getResourceName gives the package-qualified id name, which makes the message point at the
    // exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
