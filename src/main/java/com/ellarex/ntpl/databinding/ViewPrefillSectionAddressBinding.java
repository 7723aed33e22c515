/*
 * Binds the view_prefill_section_address layout, a MaterialCardView holding an address list and a
 * text view. The root is also exposed as cardAddressInfo. bind looks up rvAddresses and then
 * tvNoAddresses below the card, and throws naming the first absent id. inflate builds the
 * hierarchy, optionally attaches it to a parent, and then calls bind.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ViewPrefillSectionAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same card as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final MaterialCardView cardAddressInfo;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final TextView tvNoAddresses;

  private ViewPrefillSectionAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardAddressInfo, @NonNull RecyclerView rvAddresses,
      @NonNull TextView tvNoAddresses) {
    this.rootView = rootView;
    this.cardAddressInfo = cardAddressInfo;
    this.rvAddresses = rvAddresses;
    this.tvNoAddresses = tvNoAddresses;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prefill_section_address, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionAddressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is first assigned at the rvAddresses lookup, so every break leaves it set to a real view
    // id.
    missingId: {
      // Taken from the root by cast because findChildViewById searches only beneath the view it is
      // given; a root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView cardAddressInfo = (MaterialCardView) rootView;

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.tvNoAddresses;
      TextView tvNoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddresses == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as cardAddressInfo, so both fields hold
      // the same object.
      return new ViewPrefillSectionAddressBinding((MaterialCardView) rootView, cardAddressInfo,
          rvAddresses, tvNoAddresses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
