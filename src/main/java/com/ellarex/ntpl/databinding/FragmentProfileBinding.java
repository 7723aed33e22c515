/*
 * Connects the views of the fragment_profile layout to typed fields, so callers can reach each
 * view without looking it up themselves. Both inflate overloads build the view tree from
 * R.layout.fragment_profile and pass its root to bind. bind finds each of the 34 child views by ID
 * in a fixed order and hands them, with the root, to the private constructor. If a view is absent,
 * bind stops at the first missing one through break_missing, which throws a NullPointerException
 * naming that view's resource. Every field is final and set once by the constructor, so a binding
 * keeps the views found when it was created.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

/**
 * Binding for fragment_profile.xml.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once a binding exists, because bind throws instead of
   * building a binding that lacks any view.
   */
  @NonNull
  public final MaterialButton btnCopyLink;

  @NonNull
  public final MaterialButton btnCopyLinkOld;

  @NonNull
  public final MaterialButton btnCopyReferral;

  @NonNull
  public final ImageButton btnEditProfile;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnShareQr;

  @NonNull
  public final MaterialButton btnShareQrOld;

  @NonNull
  public final MaterialButton btnShareReferral;

  @NonNull
  public final MaterialCardView cardKycStatus;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrCodeOld;

  @NonNull
  public final LinearLayout layoutVendorProfileContent;

  @NonNull
  public final ShimmerFrameLayout layoutVendorProfileSkeleton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshProfile;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHeaderEmail;

  @NonNull
  public final TextView tvHeaderPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvHeaderCreated;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final TextView tvPartnerSince;

  @NonNull
  public final TextView tvPartnerId;

  @NonNull
  public final TextView tvKycStatus;

  @NonNull
  public final TextView tvKycMessage;

  @NonNull
  public final TextView tvPanNumber;

  @NonNull
  public final TextView tvAdharNumber;

  @NonNull
  public final TextView tvUpiIDNumber;

  @NonNull
  public final TextView tvGstNumber;

  @NonNull
  public final TextView tvBankAcNumber;

  @NonNull
  public final TextView tvStorefrontLink;

  @NonNull
  public final TextView tvStorefrontLinkOld;

  @NonNull
  public final TextView tvReferralCode;

  /**
   * Private, so bind is the only way to create a binding. Many parameters share a type (for
   * example, 19 TextViews), so the compiler cannot catch two of them swapped: the argument order
   * in bind's return statement must match this parameter list exactly.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCopyLink,
      @NonNull MaterialButton btnCopyLinkOld,
      @NonNull MaterialButton btnCopyReferral,
      @NonNull ImageButton btnEditProfile,
      @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnShareQr,
      @NonNull MaterialButton btnShareQrOld,
      @NonNull MaterialButton btnShareReferral,
      @NonNull MaterialCardView cardKycStatus,
      @NonNull ImageView ivProfileImage,
      @NonNull ImageView ivQrCode,
      @NonNull ImageView ivQrCodeOld,
      @NonNull LinearLayout layoutVendorProfileContent,
      @NonNull ShimmerFrameLayout layoutVendorProfileSkeleton,
      @NonNull SwipeRefreshLayout swipeRefreshProfile,
      @NonNull TextView tvFullName,
      @NonNull TextView tvEmail,
      @NonNull TextView tvHeaderEmail,
      @NonNull TextView tvHeaderPhone,
      @NonNull TextView tvPhone,
      @NonNull TextView tvHeaderCreated,
      @NonNull TextView tvPartnerName,
      @NonNull TextView tvPartnerSince,
      @NonNull TextView tvPartnerId,
      @NonNull TextView tvKycStatus,
      @NonNull TextView tvKycMessage,
      @NonNull TextView tvPanNumber,
      @NonNull TextView tvAdharNumber,
      @NonNull TextView tvUpiIDNumber,
      @NonNull TextView tvGstNumber,
      @NonNull TextView tvBankAcNumber,
      @NonNull TextView tvStorefrontLink,
      @NonNull TextView tvStorefrontLinkOld,
      @NonNull TextView tvReferralCode) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnCopyLinkOld = btnCopyLinkOld;
    this.btnCopyReferral = btnCopyReferral;
    this.btnEditProfile = btnEditProfile;
    this.btnLogout = btnLogout;
    this.btnShareQr = btnShareQr;
    this.btnShareQrOld = btnShareQrOld;
    this.btnShareReferral = btnShareReferral;
    this.cardKycStatus = cardKycStatus;
    this.ivProfileImage = ivProfileImage;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeOld = ivQrCodeOld;
    this.layoutVendorProfileContent = layoutVendorProfileContent;
    this.layoutVendorProfileSkeleton = layoutVendorProfileSkeleton;
    this.swipeRefreshProfile = swipeRefreshProfile;
    this.tvFullName = tvFullName;
    this.tvEmail = tvEmail;
    this.tvHeaderEmail = tvHeaderEmail;
    this.tvHeaderPhone = tvHeaderPhone;
    this.tvPhone = tvPhone;
    this.tvHeaderCreated = tvHeaderCreated;
    this.tvPartnerName = tvPartnerName;
    this.tvPartnerSince = tvPartnerSince;
    this.tvPartnerId = tvPartnerId;
    this.tvKycStatus = tvKycStatus;
    this.tvKycMessage = tvKycMessage;
    this.tvPanNumber = tvPanNumber;
    this.tvAdharNumber = tvAdharNumber;
    this.tvUpiIDNumber = tvUpiIDNumber;
    this.tvGstNumber = tvGstNumber;
    this.tvBankAcNumber = tvBankAcNumber;
    this.tvStorefrontLink = tvStorefrontLink;
    this.tvStorefrontLinkOld = tvStorefrontLinkOld;
    this.tvReferralCode = tvReferralCode;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater has no parent to
   * build LayoutParams for, so the root's layout_* attributes are not applied.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly to add the
   * inflated root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Passing parent still lets the root get LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Attaching by hand here makes the root a child of parent before binding. bind searches only
      // the root's own subtree, so the outcome is the same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere. rootView must be a LinearLayout for the cast at
   * the end to succeed, and that cast runs only after every lookup has found its view.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up. It is reused for each lookup and handed
    // to break_missing, so the error names the view that failed.
    int id;
    // Lookups run in field order, so the first absent view decides the message. For example, if
    // both tvEmail and tvPhone are missing, tvEmail is checked earlier and is the one reported.
    id = R.id.btnCopyLink;
    // findChildViewById is generic, and its result type comes from this variable. A view with this
    // ID but of another class fails with a ClassCastException at this assignment, not through
    // break_missing.
    MaterialButton btnCopyLink = ViewBindings.findChildViewById(rootView, id);
    // break_missing always throws, so a null never gets past this check into the constructor.
    if (btnCopyLink == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnCopyLinkOld;
    MaterialButton btnCopyLinkOld = ViewBindings.findChildViewById(rootView, id);
    if (btnCopyLinkOld == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnCopyReferral;
    MaterialButton btnCopyReferral = ViewBindings.findChildViewById(rootView, id);
    if (btnCopyReferral == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnEditProfile;
    ImageButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
    if (btnEditProfile == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnLogout;
    MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
    if (btnLogout == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnShareQr;
    MaterialButton btnShareQr = ViewBindings.findChildViewById(rootView, id);
    if (btnShareQr == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnShareQrOld;
    MaterialButton btnShareQrOld = ViewBindings.findChildViewById(rootView, id);
    if (btnShareQrOld == null) {
      break_missing(rootView, id);
    }

    id = R.id.btnShareReferral;
    MaterialButton btnShareReferral = ViewBindings.findChildViewById(rootView, id);
    if (btnShareReferral == null) {
      break_missing(rootView, id);
    }

    id = R.id.cardKycStatus;
    MaterialCardView cardKycStatus = ViewBindings.findChildViewById(rootView, id);
    if (cardKycStatus == null) {
      break_missing(rootView, id);
    }

    id = R.id.ivProfileImage;
    ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
    if (ivProfileImage == null) {
      break_missing(rootView, id);
    }

    id = R.id.ivQrCode;
    ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
    if (ivQrCode == null) {
      break_missing(rootView, id);
    }

    id = R.id.ivQrCodeOld;
    ImageView ivQrCodeOld = ViewBindings.findChildViewById(rootView, id);
    if (ivQrCodeOld == null) {
      break_missing(rootView, id);
    }

    // The content layout and the shimmer skeleton are both required here. bind only looks them up
    // and leaves their visibility as the layout sets it.
    id = R.id.layoutVendorProfileContent;
    LinearLayout layoutVendorProfileContent = ViewBindings.findChildViewById(rootView, id);
    if (layoutVendorProfileContent == null) {
      break_missing(rootView, id);
    }

    id = R.id.layoutVendorProfileSkeleton;
    ShimmerFrameLayout layoutVendorProfileSkeleton = ViewBindings.findChildViewById(rootView, id);
    if (layoutVendorProfileSkeleton == null) {
      break_missing(rootView, id);
    }

    // The swipe-refresh container is a child view found by ID like the others. It is not the root,
    // which is the LinearLayout held in rootView.
    id = R.id.swipeRefreshProfile;
    SwipeRefreshLayout swipeRefreshProfile = ViewBindings.findChildViewById(rootView, id);
    if (swipeRefreshProfile == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvFullName;
    TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
    if (tvFullName == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvEmail;
    TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
    if (tvEmail == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvHeaderEmail;
    TextView tvHeaderEmail = ViewBindings.findChildViewById(rootView, id);
    if (tvHeaderEmail == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvHeaderPhone;
    TextView tvHeaderPhone = ViewBindings.findChildViewById(rootView, id);
    if (tvHeaderPhone == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvPhone;
    TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
    if (tvPhone == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvHeaderCreated;
    TextView tvHeaderCreated = ViewBindings.findChildViewById(rootView, id);
    if (tvHeaderCreated == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvPartnerName;
    TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
    if (tvPartnerName == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvPartnerSince;
    TextView tvPartnerSince = ViewBindings.findChildViewById(rootView, id);
    if (tvPartnerSince == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvPartnerId;
    TextView tvPartnerId = ViewBindings.findChildViewById(rootView, id);
    if (tvPartnerId == null) {
      break_missing(rootView, id);
    }

    // The KYC status text and the message below are separate views from cardKycStatus and are
    // checked on their own, so any one of the three can be the one reported missing.
    id = R.id.tvKycStatus;
    TextView tvKycStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvKycStatus == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvKycMessage;
    TextView tvKycMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvKycMessage == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvPanNumber;
    TextView tvPanNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvPanNumber == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvAdharNumber;
    TextView tvAdharNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvAdharNumber == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvUpiIDNumber;
    TextView tvUpiIDNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvUpiIDNumber == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvGstNumber;
    TextView tvGstNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvGstNumber == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvBankAcNumber;
    TextView tvBankAcNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvBankAcNumber == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvStorefrontLink;
    TextView tvStorefrontLink = ViewBindings.findChildViewById(rootView, id);
    if (tvStorefrontLink == null) {
      break_missing(rootView, id);
    }

    id = R.id.tvStorefrontLinkOld;
    TextView tvStorefrontLinkOld = ViewBindings.findChildViewById(rootView, id);
    if (tvStorefrontLinkOld == null) {
      break_missing(rootView, id);
    }

    // Last lookup. Getting past this check means all 34 child views were found.
    id = R.id.tvReferralCode;
    TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
    if (tvReferralCode == null) {
      break_missing(rootView, id);
    }

    // The root cast happens only here, so a root of the wrong class is reported after all the ID
    // lookups have passed, not before.
    return new FragmentProfileBinding(
        (LinearLayout) rootView,
        btnCopyLink, btnCopyLinkOld, btnCopyReferral, btnEditProfile,
        btnLogout, btnShareQr, btnShareQrOld, btnShareReferral,
        cardKycStatus, ivProfileImage, ivQrCode, ivQrCodeOld,
        layoutVendorProfileContent, layoutVendorProfileSkeleton, swipeRefreshProfile,
        tvFullName, tvEmail, tvHeaderEmail, tvHeaderPhone,
        tvPhone, tvHeaderCreated,
        tvPartnerName, tvPartnerSince, tvPartnerId,
        tvKycStatus, tvKycMessage,
        tvPanNumber, tvAdharNumber, tvUpiIDNumber, tvGstNumber, tvBankAcNumber,
        tvStorefrontLink, tvStorefrontLinkOld, tvReferralCode);
  }

  // Always throws: reports a required view missing from the layout.
  private static void break_missing(@NonNull View rootView, int id) {
    // getResourceName gives the full "package:id/name" form, e.g. "com.ellarex.ntpl:id/tvEmail", so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object is built, so bind's callers get either a complete binding
    // or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
