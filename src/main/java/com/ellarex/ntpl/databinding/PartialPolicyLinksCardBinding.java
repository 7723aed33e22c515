/*
 * Binds the policy-links card, exposing four LinearLayout rows for disclaimer, privacy policy,
 * refund and cancellation, and terms and conditions. inflate builds the card and hands its root to
 * bind, which must find all four rows before any binding exists; the card root itself is kept only
 * privately and returned by getRoot.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class PartialPolicyLinksCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout rowDisclaimer;

  @NonNull
  public final LinearLayout rowPrivacyPolicy;

  @NonNull
  public final LinearLayout rowRefundCancellation;

  @NonNull
  public final LinearLayout rowTermsConditions;

  private PartialPolicyLinksCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout rowDisclaimer, @NonNull LinearLayout rowPrivacyPolicy,
      @NonNull LinearLayout rowRefundCancellation, @NonNull LinearLayout rowTermsConditions) {
    this.rootView = rootView;
    this.rowDisclaimer = rowDisclaimer;
    this.rowPrivacyPolicy = rowPrivacyPolicy;
    this.rowRefundCancellation = rowRefundCancellation;
    this.rowTermsConditions = rowTermsConditions;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPolicyLinksCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPolicyLinksCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a true attachToParent adds the root to parent afterward,
    // so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.partial_policy_links_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPolicyLinksCardBinding bind(@NonNull View rootView) {
    int id;
    // The rows are searched in alphabetical field order; the first one absent leaves its ID in id
    // and breaks to the error path, so a layout lacking rowRefundCancellation passes the first two
    // checks and fails on the third.
    missingId: {
      id = R.id.rowDisclaimer;
      LinearLayout rowDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (rowDisclaimer == null) {
        break missingId;
      }

      id = R.id.rowPrivacyPolicy;
      LinearLayout rowPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rowPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rowRefundCancellation;
      LinearLayout rowRefundCancellation = ViewBindings.findChildViewById(rootView, id);
      if (rowRefundCancellation == null) {
        break missingId;
      }

      id = R.id.rowTermsConditions;
      LinearLayout rowTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (rowTermsConditions == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a
      // MaterialCardView.
      return new PartialPolicyLinksCardBinding((MaterialCardView) rootView, rowDisclaimer,
          rowPrivacyPolicy, rowRefundCancellation, rowTermsConditions);
    }
    // The numeric ID is converted to its resource name so the message identifies the missing row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
