/*
 * Wraps a view tree whose root is a MaterialCardView and exposes that card and the LinearLayout
 * that holds the identity rows. inflate builds the tree from the identity-section layout and hands
 * its root to bind, and bind can also be called on an existing root. bind resolves the row
 * container by id and throws at once if it is absent, so a returned binding never holds a null
 * view.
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

public final class ViewPrefillSectionIdentityBinding implements ViewBinding {
  /**
   * Holds the same object as cardIdentityInfo, because bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardIdentityInfo;

  @NonNull
  public final LinearLayout layoutIdentityRows;

  private ViewPrefillSectionIdentityBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardIdentityInfo, @NonNull LinearLayout layoutIdentityRows) {
    this.rootView = rootView;
    this.cardIdentityInfo = cardIdentityInfo;
    this.layoutIdentityRows = layoutIdentityRows;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params, and attaching is done by addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_prefill_section_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionIdentityBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this label leaves the id of the missing view in id, which the code after the
    // block uses for its message.
    missingId: {
      // Throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView cardIdentityInfo = (MaterialCardView) rootView;

      id = R.id.layoutIdentityRows;
      LinearLayout layoutIdentityRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdentityRows == null) {
        break missingId;
      }

      return new ViewPrefillSectionIdentityBinding((MaterialCardView) rootView, cardIdentityInfo,
          layoutIdentityRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
