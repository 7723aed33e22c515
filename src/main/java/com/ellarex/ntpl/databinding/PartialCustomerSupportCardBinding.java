/*
 * Binds a card whose only exposed view is its root MaterialCardView, so bind makes no child
 * lookups and just wraps the root.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class PartialCustomerSupportCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardCustomerSupport;

  private PartialCustomerSupportCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardCustomerSupport) {
    this.rootView = rootView;
    this.cardCustomerSupport = cardCustomerSupport;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialCustomerSupportCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCustomerSupportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.partial_customer_support_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCustomerSupportCardBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, throwing a
    // NullPointerException labelled rootView for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardCustomerSupport and rootView refer to the same card object.
    MaterialCardView cardCustomerSupport = (MaterialCardView) rootView;

    return new PartialCustomerSupportCardBinding((MaterialCardView) rootView,
        cardCustomerSupport);
  }
}
