/*
 * Gives typed access to the views of the bottom_sheet_vendor_marketplace_filters layout: a
 * LinearLayout root holding one AutoCompleteTextView, two MaterialButtons, two TextInputEditTexts
 * and three TextInputLayouts. Both inflate overloads end in bind, which looks up each child by ID
 * and passes them to the private constructor, so an instance exists only once all eight were
 * found. The one-argument inflate leaves the view detached, while the three-argument form can add
 * it to a parent.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

/**
 * Every field is final and set once, and the constructor is private, so callers get an instance
 * only through bind or inflate, never with a null child.
 */
public final class BottomSheetVendorMarketplaceFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvSheetEmployment;

  @NonNull
  public final MaterialButton btnSheetApplyFilters;

  @NonNull
  public final MaterialButton btnSheetResetFilters;

  @NonNull
  public final TextInputEditText etSheetAge;

  @NonNull
  public final TextInputEditText etSheetMinIncome;

  @NonNull
  public final TextInputLayout tilSheetAge;

  @NonNull
  public final TextInputLayout tilSheetEmployment;

  @NonNull
  public final TextInputLayout tilSheetMinIncome;

  private BottomSheetVendorMarketplaceFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvSheetEmployment,
      @NonNull MaterialButton btnSheetApplyFilters, @NonNull MaterialButton btnSheetResetFilters,
      @NonNull TextInputEditText etSheetAge, @NonNull TextInputEditText etSheetMinIncome,
      @NonNull TextInputLayout tilSheetAge, @NonNull TextInputLayout tilSheetEmployment,
      @NonNull TextInputLayout tilSheetMinIncome) {
    this.rootView = rootView;
    this.actvSheetEmployment = actvSheetEmployment;
    this.btnSheetApplyFilters = btnSheetApplyFilters;
    this.btnSheetResetFilters = btnSheetResetFilters;
    this.etSheetAge = etSheetAge;
    this.etSheetMinIncome = etSheetMinIncome;
    this.tilSheetAge = tilSheetAge;
    this.tilSheetEmployment = tilSheetEmployment;
    this.tilSheetMinIncome = tilSheetMinIncome;
  }

  /**
   * Returns the view that was passed to bind, cast to LinearLayout; all the child fields live
   * under it, so attaching this root attaches them too.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVendorMarketplaceFiltersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and takes no layout params from a
    // container; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVendorMarketplaceFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a non-null parent only supplies layout params for the
    // root. Attaching is done by addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_vendor_marketplace_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVendorMarketplaceFiltersBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.actvSheetEmployment;
      // If a view exists under this ID but is not an AutoCompleteTextView, this assignment throws
      // ClassCastException instead of taking the missing-ID path; the same holds for each lookup
      // below.
      AutoCompleteTextView actvSheetEmployment = ViewBindings.findChildViewById(rootView, id);
      if (actvSheetEmployment == null) {
        break missingId;
      }

      id = R.id.btnSheetApplyFilters;
      MaterialButton btnSheetApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnSheetResetFilters;
      MaterialButton btnSheetResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetResetFilters == null) {
        break missingId;
      }

      id = R.id.etSheetAge;
      TextInputEditText etSheetAge = ViewBindings.findChildViewById(rootView, id);
      if (etSheetAge == null) {
        break missingId;
      }

      id = R.id.etSheetMinIncome;
      TextInputEditText etSheetMinIncome = ViewBindings.findChildViewById(rootView, id);
      if (etSheetMinIncome == null) {
        break missingId;
      }

      id = R.id.tilSheetAge;
      TextInputLayout tilSheetAge = ViewBindings.findChildViewById(rootView, id);
      if (tilSheetAge == null) {
        break missingId;
      }

      id = R.id.tilSheetEmployment;
      TextInputLayout tilSheetEmployment = ViewBindings.findChildViewById(rootView, id);
      if (tilSheetEmployment == null) {
        break missingId;
      }

      id = R.id.tilSheetMinIncome;
      TextInputLayout tilSheetMinIncome = ViewBindings.findChildViewById(rootView, id);
      if (tilSheetMinIncome == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new BottomSheetVendorMarketplaceFiltersBinding((LinearLayout) rootView,
          actvSheetEmployment, btnSheetApplyFilters, btnSheetResetFilters, etSheetAge,
          etSheetMinIncome, tilSheetAge, tilSheetEmployment, tilSheetMinIncome);
    }
    // id still holds the last ID assigned before the break. For example, if etSheetAge is absent,
    // id is R.id.etSheetAge and the message ends with a name of the form package:id/etSheetAge;
    // the views after it are not looked up, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
