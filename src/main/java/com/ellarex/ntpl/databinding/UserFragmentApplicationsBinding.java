/*
 * Holds typed references to the views of the user_fragment_applications layout so callers can
 * reach them without repeated id lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up ten required views under the root in a fixed order and builds the object only when
 * all are present; otherwise it throws, naming the first absent id. After construction every field
 * is final and non-null, and getRoot hands back the LinearLayout the others were found under.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

public final class UserFragmentApplicationsBinding implements ViewBinding {
  /**
   * The view all other fields were found under; bind casts it, so the root of the bound hierarchy
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnUserApplicationsFilter;

  @NonNull
  public final TextInputEditText etUserApplicationsSearch;

  @NonNull
  public final LinearLayout layoutUserApplicationsEmpty;

  @NonNull
  public final LinearLayout layoutUserApplicationsSkeleton;

  @NonNull
  public final ShimmerFrameLayout layoutUserProfileSkeleton;

  @NonNull
  public final RecyclerView rvUserApplications;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshUserApplications;

  @NonNull
  public final TextInputLayout tilUserApplicationsSearch;

  @NonNull
  public final TextView tvUserApplicationsEmptyHint;

  @NonNull
  public final TextView tvUserApplicationsEmptyTitle;

  private UserFragmentApplicationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnUserApplicationsFilter,
      @NonNull TextInputEditText etUserApplicationsSearch,
      @NonNull LinearLayout layoutUserApplicationsEmpty,
      @NonNull LinearLayout layoutUserApplicationsSkeleton,
      @NonNull ShimmerFrameLayout layoutUserProfileSkeleton,
      @NonNull RecyclerView rvUserApplications,
      @NonNull SwipeRefreshLayout swipeRefreshUserApplications,
      @NonNull TextInputLayout tilUserApplicationsSearch,
      @NonNull TextView tvUserApplicationsEmptyHint,
      @NonNull TextView tvUserApplicationsEmptyTitle) {
    this.rootView = rootView;
    this.btnUserApplicationsFilter = btnUserApplicationsFilter;
    this.etUserApplicationsSearch = etUserApplicationsSearch;
    this.layoutUserApplicationsEmpty = layoutUserApplicationsEmpty;
    this.layoutUserApplicationsSkeleton = layoutUserApplicationsSkeleton;
    this.layoutUserProfileSkeleton = layoutUserProfileSkeleton;
    this.rvUserApplications = rvUserApplications;
    this.swipeRefreshUserApplications = swipeRefreshUserApplications;
    this.tilUserApplicationsSearch = tilUserApplicationsSearch;
    this.tvUserApplicationsEmptyHint = tvUserApplicationsEmptyHint;
    this.tvUserApplicationsEmptyTitle = tvUserApplicationsEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static UserFragmentApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; a missing required view
   * surfaces from bind as a NullPointerException.
   */
  @NonNull
  public static UserFragmentApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to parent
    // while leaving attachment to the next step, so the inflated root is returned rather than
    // parent.
    View root = inflater.inflate(R.layout.user_fragment_applications, parent, false);
    // parent is dereferenced here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated hierarchy and does not inflate anything itself.
   */
  @NonNull
  public static UserFragmentApplicationsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The code after this block runs only when a break leaves it. Lookup order decides which id is
    // reported: with both rvUserApplications and tvUserApplicationsEmptyTitle absent, id holds
    // R.id.rvUserApplications when the block is left, so only that name appears in the message.
    missingId: {
      id = R.id.btnUserApplicationsFilter;
      ImageButton btnUserApplicationsFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnUserApplicationsFilter == null) {
        break missingId;
      }

      id = R.id.etUserApplicationsSearch;
      TextInputEditText etUserApplicationsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etUserApplicationsSearch == null) {
        break missingId;
      }

      id = R.id.layoutUserApplicationsEmpty;
      LinearLayout layoutUserApplicationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserApplicationsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutUserApplicationsSkeleton;
      LinearLayout layoutUserApplicationsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserApplicationsSkeleton == null) {
        break missingId;
      }

      id = R.id.layoutUserProfileSkeleton;
      ShimmerFrameLayout layoutUserProfileSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProfileSkeleton == null) {
        break missingId;
      }

      id = R.id.rvUserApplications;
      RecyclerView rvUserApplications = ViewBindings.findChildViewById(rootView, id);
      if (rvUserApplications == null) {
        break missingId;
      }

      id = R.id.swipeRefreshUserApplications;
      SwipeRefreshLayout swipeRefreshUserApplications = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshUserApplications == null) {
        break missingId;
      }

      id = R.id.tilUserApplicationsSearch;
      TextInputLayout tilUserApplicationsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilUserApplicationsSearch == null) {
        break missingId;
      }

      id = R.id.tvUserApplicationsEmptyHint;
      TextView tvUserApplicationsEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserApplicationsEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvUserApplicationsEmptyTitle;
      TextView tvUserApplicationsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserApplicationsEmptyTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all ten
      // children were found.
      return new UserFragmentApplicationsBinding((LinearLayout) rootView,
          btnUserApplicationsFilter, etUserApplicationsSearch, layoutUserApplicationsEmpty,
          layoutUserApplicationsSkeleton, layoutUserProfileSkeleton, rvUserApplications,
          swipeRefreshUserApplications, tilUserApplicationsSearch, tvUserApplicationsEmptyHint,
          tvUserApplicationsEmptyTitle);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
