/*
 * Gives typed access to the views of the item_token_type_tab layout, whose root is a card. The
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and returns an instance holding the root and the four text views, or throws naming the first
 * id it could not find.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemTokenTypeTabBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardTokenTab;

  @NonNull
  public final TextView tvTokenTabBadge;

  @NonNull
  public final TextView tvTokenTabCount;

  @NonNull
  public final TextView tvTokenTabSubtitle;

  @NonNull
  public final TextView tvTokenTabTitle;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private ItemTokenTypeTabBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTokenTab, @NonNull TextView tvTokenTabBadge,
      @NonNull TextView tvTokenTabCount, @NonNull TextView tvTokenTabSubtitle,
      @NonNull TextView tvTokenTabTitle) {
    this.rootView = rootView;
    this.cardTokenTab = cardTokenTab;
    this.tvTokenTabBadge = tvTokenTabBadge;
    this.tvTokenTabCount = tvTokenTabCount;
    this.tvTokenTabSubtitle = tvTokenTabSubtitle;
    this.tvTokenTabTitle = tvTokenTabTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenTypeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenTypeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only supplies layout params, then attaches by hand if
    // asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_token_type_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenTypeTabBinding bind(@NonNull View rootView) {

      // The root itself is cardTokenTab, so both fields hold the same card; a root that is not a
      // MaterialCardView throws ClassCastException here, before any lookup.
      MaterialCardView cardTokenTab = (MaterialCardView) rootView;

      int id;
      // Each step sets id before its lookup, so a break leaves id on the first missing view,
      // checked in the order badge, count, subtitle, title.
      missingId: {
        id = R.id.tvTokenTabBadge;
        TextView tvTokenTabBadge = ViewBindings.findChildViewById(rootView, id);
        if (tvTokenTabBadge == null) {
          break missingId;
        }

        id = R.id.tvTokenTabCount;
        TextView tvTokenTabCount = ViewBindings.findChildViewById(rootView, id);
        if (tvTokenTabCount == null) {
          break missingId;
        }

        id = R.id.tvTokenTabSubtitle;
        TextView tvTokenTabSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTokenTabSubtitle == null) {
          break missingId;
        }

        id = R.id.tvTokenTabTitle;
        TextView tvTokenTabTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTokenTabTitle == null) {
          break missingId;
        }

        return new ItemTokenTypeTabBinding((MaterialCardView) rootView, cardTokenTab,
            tvTokenTabBadge, tvTokenTabCount, tvTokenTabSubtitle, tvTokenTabTitle);
      }
      // Reached only through a break; the id is turned into its resource name for the exception
      // text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
