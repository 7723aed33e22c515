/*
 * Binds the raw-JSON section: a MaterialCardView root with two LinearLayouts, two TextViews and a
 * MaterialButton found beneath it, each exposed as a public field. inflate creates the tree from
 * the raw-section layout and passes its root to bind. bind looks up the five children by id in a
 * fixed order and throws on the first one that is missing, so a returned binding holds no null
 * views. Callers work with the header, arrow, JSON text and copy button through these fields.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ViewPrefillSectionRawBinding implements ViewBinding {
  /**
   * Holds the same card as cardRawJson, because bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCopyRawJson;

  @NonNull
  public final MaterialCardView cardRawJson;

  @NonNull
  public final LinearLayout layoutRawContent;

  @NonNull
  public final LinearLayout layoutRawHeader;

  @NonNull
  public final TextView tvRawArrow;

  @NonNull
  public final TextView tvRawJson;

  private ViewPrefillSectionRawBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCopyRawJson, @NonNull MaterialCardView cardRawJson,
      @NonNull LinearLayout layoutRawContent, @NonNull LinearLayout layoutRawHeader,
      @NonNull TextView tvRawArrow, @NonNull TextView tvRawJson) {
    this.rootView = rootView;
    this.btnCopyRawJson = btnCopyRawJson;
    this.cardRawJson = cardRawJson;
    this.layoutRawContent = layoutRawContent;
    this.layoutRawHeader = layoutRawHeader;
    this.tvRawArrow = tvRawArrow;
    this.tvRawJson = tvRawJson;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefillSectionRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefillSectionRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the explicit addView does the attaching,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_prefill_section_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefillSectionRawBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first miss ends the block. For example, if
    // layoutRawHeader and tvRawJson are both absent, id holds layoutRawHeader when the break runs,
    // and only that name appears in the message.
    missingId: {
      id = R.id.btnCopyRawJson;
      MaterialButton btnCopyRawJson = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRawJson == null) {
        break missingId;
      }

      // This cast runs after the button lookup. A root that is not a card and also lacks the
      // button therefore throws the missing-view NullPointerException instead of
      // ClassCastException.
      MaterialCardView cardRawJson = (MaterialCardView) rootView;

      id = R.id.layoutRawContent;
      LinearLayout layoutRawContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRawContent == null) {
        break missingId;
      }

      id = R.id.layoutRawHeader;
      LinearLayout layoutRawHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutRawHeader == null) {
        break missingId;
      }

      id = R.id.tvRawArrow;
      TextView tvRawArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRawArrow == null) {
        break missingId;
      }

      id = R.id.tvRawJson;
      TextView tvRawJson = ViewBindings.findChildViewById(rootView, id);
      if (tvRawJson == null) {
        break missingId;
      }

      return new ViewPrefillSectionRawBinding((MaterialCardView) rootView, btnCopyRawJson,
          cardRawJson, layoutRawContent, layoutRawHeader, tvRawArrow, tvRawJson);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
