/*
 * Wraps the activity_frefill_page layout so callers get typed references to its views instead of
 * calling findViewById themselves. Both inflate overloads inflate the layout and then hand the
 * root to bind, so bind is the single place an instance is built. bind looks up each required
 * child by id, in a fixed order, and fails on the first missing one with a NullPointerException
 * naming that id. The resulting object only holds references, so every view stays owned by the
 * hierarchy under the root NestedScrollView.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

/**
 * Immutable holder: all fields are final and set once in the private constructor, so a binding
 * always describes the one view tree it was bound to.
 */
public final class ActivityFrefillPageBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the very object also exposed as the public field main, not a copy or a
   * second lookup.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a LinearLayout rather than a button, so any click handling for it attaches to the
   * layout itself.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final MaterialButton btnCheckNew;

  @NonNull
  public final MaterialButton btnCloseResult;

  @NonNull
  public final MaterialButton btnDownloadPdf;

  @NonNull
  public final MaterialButton btnFetchDetails;

  @NonNull
  public final MaterialButton btnOpenLookup;

  @NonNull
  public final MaterialButton btnSharePdf;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final MaterialButton btnViewPdf;

  @NonNull
  public final MaterialCardView cardEmptyState;

  @NonNull
  public final MaterialCardView cardErrorState;

  @NonNull
  public final MaterialCardView cardHistoryEmpty;

  @NonNull
  public final MaterialCardView cardLookupForm;

  @NonNull
  public final MaterialCardView cardOpenLookup;

  @NonNull
  public final MaterialCheckBox cbConsent;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutIdentityRows;

  @NonNull
  public final LinearLayout layoutLookup;

  @NonNull
  public final LinearLayout layoutPdfActions;

  @NonNull
  public final LinearLayout layoutPersonalRows;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LinearLayout layoutResultActions;

  /**
   * Holds the root cast to NestedScrollView, the same reference as rootView, which lets callers
   * reach the root through a public field.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final TabLayout prefillTabLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextInputLayout tilMobile;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvHeroAge;

  @NonNull
  public final TextView tvHeroPan;

  @NonNull
  public final TextView tvHeroStatus;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvResultName;

  @NonNull
  public final TextView tvResultSummary;

  /**
   * Private, so bind is the only way to build an instance; it stores the references it is given
   * without checking them, relying on bind having already rejected any null.
   */
  private ActivityFrefillPageBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout btnBack,
      @NonNull MaterialButton btnCheckNew, @NonNull MaterialButton btnCloseResult,
      @NonNull MaterialButton btnDownloadPdf, @NonNull MaterialButton btnFetchDetails,
      @NonNull MaterialButton btnOpenLookup, @NonNull MaterialButton btnSharePdf,
      @NonNull MaterialButton btnTryAgain, @NonNull MaterialButton btnViewPdf,
      @NonNull MaterialCardView cardEmptyState, @NonNull MaterialCardView cardErrorState,
      @NonNull MaterialCardView cardHistoryEmpty, @NonNull MaterialCardView cardLookupForm,
      @NonNull MaterialCardView cardOpenLookup, @NonNull MaterialCheckBox cbConsent,
      @NonNull TextInputEditText etMobile, @NonNull LinearLayout layoutHistory,
      @NonNull LinearLayout layoutIdentityRows, @NonNull LinearLayout layoutLookup,
      @NonNull LinearLayout layoutPdfActions, @NonNull LinearLayout layoutPersonalRows,
      @NonNull LinearLayout layoutResult, @NonNull LinearLayout layoutResultActions,
      @NonNull NestedScrollView main, @NonNull TabLayout prefillTabLayout,
      @NonNull RecyclerView rvHistory, @NonNull TextInputLayout tilMobile,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorTitle, @NonNull TextView tvHeroAge,
      @NonNull TextView tvHeroPan, @NonNull TextView tvHeroStatus, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvResultName, @NonNull TextView tvResultSummary) {
    // Plain field copies; their order has no effect because no assignment reads another field.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheckNew = btnCheckNew;
    this.btnCloseResult = btnCloseResult;
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnFetchDetails = btnFetchDetails;
    this.btnOpenLookup = btnOpenLookup;
    this.btnSharePdf = btnSharePdf;
    this.btnTryAgain = btnTryAgain;
    this.btnViewPdf = btnViewPdf;
    this.cardEmptyState = cardEmptyState;
    this.cardErrorState = cardErrorState;
    this.cardHistoryEmpty = cardHistoryEmpty;
    this.cardLookupForm = cardLookupForm;
    this.cardOpenLookup = cardOpenLookup;
    this.cbConsent = cbConsent;
    this.etMobile = etMobile;
    this.layoutHistory = layoutHistory;
    this.layoutIdentityRows = layoutIdentityRows;
    this.layoutLookup = layoutLookup;
    this.layoutPdfActions = layoutPdfActions;
    this.layoutPersonalRows = layoutPersonalRows;
    this.layoutResult = layoutResult;
    this.layoutResultActions = layoutResultActions;
    this.main = main;
    this.prefillTabLayout = prefillTabLayout;
    this.rvHistory = rvHistory;
    this.tilMobile = tilMobile;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.tvHeroAge = tvHeroAge;
    this.tvHeroPan = tvHeroPan;
    this.tvHeroStatus = tvHeroStatus;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvResultName = tvResultName;
    this.tvResultSummary = tvResultSummary;
  }

  /**
   * Returns the view the binding was built from, which is the top of the inflated layout and the
   * parent of every other field.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attach, so the root gets no layout params from a parent
   * at inflation time.
   */
  @NonNull
  public static ActivityFrefillPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrefillPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed even though attach is always false here, so the inflater can size
    // the root's layout params from the parent's type; attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_frefill_page, parent, false);
    // Callers must supply a non-null parent when attachToParent is true, otherwise parent.addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the new root goes through the same lookups as an existing
    // view passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a NestedScrollView for the casts below, and every id
   * listed must exist somewhere beneath it, or the method throws instead of returning.
   */
  @NonNull
  public static ActivityFrefillPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A labeled block is used so that each failed lookup can jump straight to the error code after
    // it, skipping the constructor call at the end.
    missingId: {
      // id is updated before each lookup, so at any break it holds exactly the id that was just
      // not found; reordering the lookups changes which id gets reported when several are absent.
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCheckNew;
      MaterialButton btnCheckNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNew == null) {
        break missingId;
      }

      id = R.id.btnCloseResult;
      MaterialButton btnCloseResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseResult == null) {
        break missingId;
      }

      id = R.id.btnDownloadPdf;
      MaterialButton btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnFetchDetails;
      MaterialButton btnFetchDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchDetails == null) {
        break missingId;
      }

      id = R.id.btnOpenLookup;
      MaterialButton btnOpenLookup = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLookup == null) {
        break missingId;
      }

      id = R.id.btnSharePdf;
      MaterialButton btnSharePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePdf == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btnViewPdf;
      MaterialButton btnViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPdf == null) {
        break missingId;
      }

      id = R.id.cardEmptyState;
      MaterialCardView cardEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyState == null) {
        break missingId;
      }

      id = R.id.cardErrorState;
      MaterialCardView cardErrorState = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorState == null) {
        break missingId;
      }

      id = R.id.cardHistoryEmpty;
      MaterialCardView cardHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.cardLookupForm;
      MaterialCardView cardLookupForm = ViewBindings.findChildViewById(rootView, id);
      if (cardLookupForm == null) {
        break missingId;
      }

      id = R.id.cardOpenLookup;
      MaterialCardView cardOpenLookup = ViewBindings.findChildViewById(rootView, id);
      if (cardOpenLookup == null) {
        break missingId;
      }

      id = R.id.cbConsent;
      MaterialCheckBox cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layoutIdentityRows;
      LinearLayout layoutIdentityRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdentityRows == null) {
        break missingId;
      }

      id = R.id.layoutLookup;
      LinearLayout layoutLookup = ViewBindings.findChildViewById(rootView, id);
      if (layoutLookup == null) {
        break missingId;
      }

      id = R.id.layoutPdfActions;
      LinearLayout layoutPdfActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdfActions == null) {
        break missingId;
      }

      id = R.id.layoutPersonalRows;
      LinearLayout layoutPersonalRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalRows == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layoutResultActions;
      LinearLayout layoutResultActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultActions == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so no id is assigned and no check is
      // made; a root of another type fails here with a ClassCastException rather than the
      // missing-view error.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.prefillTabLayout;
      TabLayout prefillTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (prefillTabLayout == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tilMobile;
      TextInputLayout tilMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilMobile == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvHeroAge;
      TextView tvHeroAge = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroAge == null) {
        break missingId;
      }

      id = R.id.tvHeroPan;
      TextView tvHeroPan = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroPan == null) {
        break missingId;
      }

      id = R.id.tvHeroStatus;
      TextView tvHeroStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroStatus == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvResultName;
      TextView tvResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultName == null) {
        break missingId;
      }

      id = R.id.tvResultSummary;
      TextView tvResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSummary == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so every value passed here is
      // non-null.
      return new ActivityFrefillPageBinding((NestedScrollView) rootView, btnBack, btnCheckNew,
          btnCloseResult, btnDownloadPdf, btnFetchDetails, btnOpenLookup, btnSharePdf,
          btnTryAgain, btnViewPdf, cardEmptyState, cardErrorState, cardHistoryEmpty,
          cardLookupForm, cardOpenLookup, cbConsent, etMobile, layoutHistory, layoutIdentityRows,
          layoutLookup, layoutPdfActions, layoutPersonalRows, layoutResult, layoutResultActions,
          main, prefillTabLayout, rvHistory, tilMobile, tvErrorMessage, tvErrorTitle, tvHeroAge,
          tvHeroPan, tvHeroStatus, tvHistoryTitle, tvResultName, tvResultSummary);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into its package:type/name form, for example a missing tvHeroPan gives
    // com.ellarex.ntpl:id/tvHeroPan.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
