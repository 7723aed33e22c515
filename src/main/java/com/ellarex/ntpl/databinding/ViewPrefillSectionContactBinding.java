/*
 * Binds the view_prefill_section_contact layout, a MaterialCardView that holds three lists for
 * addresses, emails and phones plus a text view for each. The card itself also serves as
 * cardContactInfo. bind searches for the six child ids in a fixed order, the three lists first and
 * then the three text views, and throws naming the first one absent. The inflate overloads inflate
 * the layout, optionally attach it, and then delegate to bind.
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

public final class ViewPrefillSectionContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView and getRoot(); it is never looked up by id.
   */
  @NonNull
  public final MaterialCardView cardContactInfo;

  /**
   * Resolves through the same R.id.rvAddresses as the address section binding, so each binding
   * finds it only beneath its own root.
   */
  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final RecyclerView rvEmails;

  @NonNull
  public final RecyclerView rvPhones;

  @NonNull
  public final TextView tvNoAddresses;

  @NonNull
  public final TextView tvNoEmails;

  @NonNull
  public final TextView tvNoPhones;

  private ViewPrefillSectionContactBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardContactInfo, @NonNull RecyclerView rvAddresses,
      @NonNull RecyclerView rvEmails, @NonNull RecyclerView rvPhones,
      @NonNull TextView tvNoAddresses, @NonNull TextView tvNoEmails, @NonNull TextView tvNoPhones) {
    this.rootView = rootView;
    this.cardContactInfo = cardContactInfo;
    this.rvAddresses = rvAddresses;
    this.rvEmails = rvEmails;
    this.rvPhones = rvPhones;
    this.tvNoAddresses = tvNoAddresses;
    this.tvNoEmails = tvNoEmails;
    this.tvNoPhones = tvNoPhones;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflated card is returned, and parent only supplies layout params for
    // it.
    View root = inflater.inflate(R.layout.view_prefill_section_contact, parent, false);
    // Throws NullPointerException if attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionContactBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lists are checked before text views, so a layout missing both rvPhones and tvNoAddresses
    // reports rvPhones, the first failure in order.
    missingId: {
      // Cast rather than searched, since findChildViewById looks only below the root; a root of
      // another type throws ClassCastException.
      MaterialCardView cardContactInfo = (MaterialCardView) rootView;

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.rvEmails;
      RecyclerView rvEmails = ViewBindings.findChildViewById(rootView, id);
      if (rvEmails == null) {
        break missingId;
      }

      id = R.id.rvPhones;
      RecyclerView rvPhones = ViewBindings.findChildViewById(rootView, id);
      if (rvPhones == null) {
        break missingId;
      }

      id = R.id.tvNoAddresses;
      TextView tvNoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddresses == null) {
        break missingId;
      }

      id = R.id.tvNoEmails;
      TextView tvNoEmails = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEmails == null) {
        break missingId;
      }

      id = R.id.tvNoPhones;
      TextView tvNoPhones = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPhones == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, so every list and text-view field is non-null.
      return new ViewPrefillSectionContactBinding((MaterialCardView) rootView, cardContactInfo,
          rvAddresses, rvEmails, rvPhones, tvNoAddresses, tvNoEmails, tvNoPhones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
