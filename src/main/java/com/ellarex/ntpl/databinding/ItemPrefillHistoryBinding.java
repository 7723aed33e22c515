/*
 * Holds direct references to the three buttons and five text views of one prefill-history card, so
 * callers can fill and wire a row without repeated view lookups. A card comes either from inflate,
 * which builds item_prefill_history and always ends in bind, or from an already inflated card
 * passed straight to bind. bind resolves every required child by resource id. It either returns a
 * binding whose views are all non-null or throws NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

/**
 * Row binding for {@code res/layout/item_prefill_history.xml}.
 */
public final class ItemPrefillHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the card so callers get card methods
   * without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnHistoryDownloadPdf;

  @NonNull
  public final MaterialButton btnHistorySharePdf;

  @NonNull
  public final MaterialButton btnHistoryViewPdf;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final TextView tvHistoryMobile;

  @NonNull
  public final TextView tvHistoryPdf;

  @NonNull
  public final TextView tvHistoryStatus;

  @NonNull
  public final TextView tvHistoryToken;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private ItemPrefillHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnHistoryDownloadPdf, @NonNull MaterialButton btnHistorySharePdf,
      @NonNull MaterialButton btnHistoryViewPdf, @NonNull TextView tvHistoryDate,
      @NonNull TextView tvHistoryMobile, @NonNull TextView tvHistoryPdf,
      @NonNull TextView tvHistoryStatus, @NonNull TextView tvHistoryToken) {
    this.rootView = rootView;
    this.btnHistoryDownloadPdf = btnHistoryDownloadPdf;
    this.btnHistorySharePdf = btnHistorySharePdf;
    this.btnHistoryViewPdf = btnHistoryViewPdf;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryMobile = tvHistoryMobile;
    this.tvHistoryPdf = tvHistoryPdf;
    this.tvHistoryStatus = tvHistoryStatus;
    this.tvHistoryToken = tvHistoryToken;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrefillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given layout params resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching happens afterwards through addView.
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemPrefillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_prefill_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order: download, share and view buttons, then the date,
   * mobile, pdf, status and token text views. It stops at the first one not found and does not
   * check later ids. The root is cast to MaterialCardView, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  public static ItemPrefillHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a break leaves this labeled block it still holds
    // the id that failed, which the code after the block turns into a readable name.
    missingId: {
      id = R.id.btnHistoryDownloadPdf;
      MaterialButton btnHistoryDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnHistorySharePdf;
      MaterialButton btnHistorySharePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorySharePdf == null) {
        break missingId;
      }

      id = R.id.btnHistoryViewPdf;
      MaterialButton btnHistoryViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryViewPdf == null) {
        break missingId;
      }

      id = R.id.tvHistoryDate;
      TextView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tvHistoryMobile;
      TextView tvHistoryMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMobile == null) {
        break missingId;
      }

      id = R.id.tvHistoryPdf;
      TextView tvHistoryPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryPdf == null) {
        break missingId;
      }

      id = R.id.tvHistoryStatus;
      TextView tvHistoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryStatus == null) {
        break missingId;
      }

      id = R.id.tvHistoryToken;
      TextView tvHistoryToken = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryToken == null) {
        break missingId;
      }

      return new ItemPrefillHistoryBinding((MaterialCardView) rootView, btnHistoryDownloadPdf,
          btnHistorySharePdf, btnHistoryViewPdf, tvHistoryDate, tvHistoryMobile, tvHistoryPdf,
          tvHistoryStatus, tvHistoryToken);
    }
    // getResourceName yields the package:type/entry form, so a missing tvHistoryToken is reported
    // as something ending in id/tvHistoryToken rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
