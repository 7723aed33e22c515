/*
 * Wraps the report-section view tree, whose root is a MaterialCardView, and exposes that card and
 * its LinearLayout of report rows. inflate creates the tree and passes the root to bind, and bind
 * finds the row container by id. If that child is missing, bind throws a NullPointerException that
 * names the missing id, so callers never receive a partly filled binding.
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

public final class ViewPrefillSectionReportBinding implements ViewBinding {
  /**
   * Holds the same object as cardReportInfo, since bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardReportInfo;

  @NonNull
  public final LinearLayout layoutReportRows;

  private ViewPrefillSectionReportBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardReportInfo, @NonNull LinearLayout layoutReportRows) {
    this.rootView = rootView;
    this.cardReportInfo = cardReportInfo;
    this.layoutReportRows = layoutReportRows;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. Attaching happens below through addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_prefill_section_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionReportBinding bind(@NonNull View rootView) {
    int id;
    // When the lookup fails, the break jumps past the return, and id still holds the missing
    // view's id for the message.
    missingId: {
      // Throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView cardReportInfo = (MaterialCardView) rootView;

      id = R.id.layoutReportRows;
      LinearLayout layoutReportRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportRows == null) {
        break missingId;
      }

      return new ViewPrefillSectionReportBinding((MaterialCardView) rootView, cardReportInfo,
          layoutReportRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
