/*
 * Binds the personal-information section, a MaterialCardView root with a LinearLayout of rows
 * inside it. Both inflate overloads produce a root and pass it to bind. bind checks for the single
 * required child and returns a binding whose two public fields are never null. Callers fill or
 * read the rows through layoutPersonalRows and can reach the card itself through cardPersonalInfo
 * or getRoot.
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

public final class ViewPrefillSectionPersonalBinding implements ViewBinding {
  /**
   * Holds the same instance as cardPersonalInfo, since both constructor arguments come from one
   * cast of the root.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardPersonalInfo;

  @NonNull
  public final LinearLayout layoutPersonalRows;

  private ViewPrefillSectionPersonalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardPersonalInfo, @NonNull LinearLayout layoutPersonalRows) {
    this.rootView = rootView;
    this.cardPersonalInfo = cardPersonalInfo;
    this.layoutPersonalRows = layoutPersonalRows;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attach step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_prefill_section_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionPersonalBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and the id that was last assigned names the
    // view that could not be found.
    missingId: {
      // If the root is not a MaterialCardView, this fails with ClassCastException before any
      // lookup runs.
      MaterialCardView cardPersonalInfo = (MaterialCardView) rootView;

      id = R.id.layoutPersonalRows;
      LinearLayout layoutPersonalRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalRows == null) {
        break missingId;
      }

      return new ViewPrefillSectionPersonalBinding((MaterialCardView) rootView, cardPersonalInfo,
          layoutPersonalRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
