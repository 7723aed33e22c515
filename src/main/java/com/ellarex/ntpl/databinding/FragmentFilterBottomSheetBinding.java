/*
 * Binds the fragment_filter_bottom_sheet layout: a NestedScrollView root holding 17 required child
 * views. These are five bsCibil buttons, four bsEmp buttons, apply and reset buttons, three text
 * inputs, two LinearLayout groups and a count label. Either inflate overload inflates the layout
 * and passes the root to bind, which looks up each ID in field order and either builds the binding
 * or throws naming the first missing ID. Every field is final and set once by the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

public final class FragmentFilterBottomSheetBinding implements ViewBinding {
  /**
   * bind casts its argument to NestedScrollView, so the layout's root must be that type. getRoot
   * returns this view unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The five bsCibil buttons are independent references. This class sets no listeners, checked
   * state or grouping on them.
   */
  @NonNull
  public final MaterialButton bsCibil600;

  @NonNull
  public final MaterialButton bsCibil650;

  @NonNull
  public final MaterialButton bsCibil700;

  @NonNull
  public final MaterialButton bsCibil750;

  @NonNull
  public final MaterialButton bsCibilAny;

  @NonNull
  public final MaterialButton bsEmpAll;

  @NonNull
  public final MaterialButton bsEmpBusiness;

  @NonNull
  public final MaterialButton bsEmpSalaried;

  @NonNull
  public final MaterialButton bsEmpSelfEmployed;

  @NonNull
  public final MaterialButton btnApplyFilters;

  @NonNull
  public final MaterialButton btnResetFilters;

  /**
   * This class only locates the three TextInputEditText fields. Reading, parsing and validating
   * their text is left to callers.
   */
  @NonNull
  public final TextInputEditText etMaxAge;

  @NonNull
  public final TextInputEditText etMinAge;

  @NonNull
  public final TextInputEditText etMinIncome;

  /**
   * Held as LinearLayout despite the grid prefix, so only LinearLayout methods apply to it and to
   * gridEmployment.
   */
  @NonNull
  public final LinearLayout gridCibil;

  @NonNull
  public final LinearLayout gridEmployment;

  @NonNull
  public final TextView tvActiveCount;

  /**
   * Called only from bind, with every lookup already non-null. Eleven MaterialButton parameters
   * sit in a row, so a swapped argument in bind would compile and bind the wrong button.
   */
  private FragmentFilterBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton bsCibil600, @NonNull MaterialButton bsCibil650,
      @NonNull MaterialButton bsCibil700, @NonNull MaterialButton bsCibil750,
      @NonNull MaterialButton bsCibilAny, @NonNull MaterialButton bsEmpAll,
      @NonNull MaterialButton bsEmpBusiness, @NonNull MaterialButton bsEmpSalaried,
      @NonNull MaterialButton bsEmpSelfEmployed, @NonNull MaterialButton btnApplyFilters,
      @NonNull MaterialButton btnResetFilters, @NonNull TextInputEditText etMaxAge,
      @NonNull TextInputEditText etMinAge, @NonNull TextInputEditText etMinIncome,
      @NonNull LinearLayout gridCibil, @NonNull LinearLayout gridEmployment,
      @NonNull TextView tvActiveCount) {
    this.rootView = rootView;
    this.bsCibil600 = bsCibil600;
    this.bsCibil650 = bsCibil650;
    this.bsCibil700 = bsCibil700;
    this.bsCibil750 = bsCibil750;
    this.bsCibilAny = bsCibilAny;
    this.bsEmpAll = bsEmpAll;
    this.bsEmpBusiness = bsEmpBusiness;
    this.bsEmpSalaried = bsEmpSalaried;
    this.bsEmpSelfEmployed = bsEmpSelfEmployed;
    this.btnApplyFilters = btnApplyFilters;
    this.btnResetFilters = btnResetFilters;
    this.etMaxAge = etMaxAge;
    this.etMinAge = etMinAge;
    this.etMinIncome = etMinIncome;
    this.gridCibil = gridCibil;
    this.gridEmployment = gridEmployment;
    this.tvActiveCount = tvActiveCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's XML layout attributes produce no LayoutParams
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params sized for that parent, while
    // the add stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seventeen IDs beneath rootView in field order. A view of the wrong type at any ID
   * throws ClassCastException at the assignment, while an absent ID breaks to the throw.
   */
  @NonNull
  public static FragmentFilterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at the break it names the first missing view. For
    // example, with bsEmpBusiness absent, bsCibil600 through bsEmpAll are found, id becomes
    // R.id.bsEmpBusiness, and nothing after it is searched.
    missingId: {
      id = R.id.bsCibil600;
      MaterialButton bsCibil600 = ViewBindings.findChildViewById(rootView, id);
      if (bsCibil600 == null) {
        break missingId;
      }

      id = R.id.bsCibil650;
      MaterialButton bsCibil650 = ViewBindings.findChildViewById(rootView, id);
      if (bsCibil650 == null) {
        break missingId;
      }

      id = R.id.bsCibil700;
      MaterialButton bsCibil700 = ViewBindings.findChildViewById(rootView, id);
      if (bsCibil700 == null) {
        break missingId;
      }

      id = R.id.bsCibil750;
      MaterialButton bsCibil750 = ViewBindings.findChildViewById(rootView, id);
      if (bsCibil750 == null) {
        break missingId;
      }

      id = R.id.bsCibilAny;
      MaterialButton bsCibilAny = ViewBindings.findChildViewById(rootView, id);
      if (bsCibilAny == null) {
        break missingId;
      }

      id = R.id.bsEmpAll;
      MaterialButton bsEmpAll = ViewBindings.findChildViewById(rootView, id);
      if (bsEmpAll == null) {
        break missingId;
      }

      id = R.id.bsEmpBusiness;
      MaterialButton bsEmpBusiness = ViewBindings.findChildViewById(rootView, id);
      if (bsEmpBusiness == null) {
        break missingId;
      }

      id = R.id.bsEmpSalaried;
      MaterialButton bsEmpSalaried = ViewBindings.findChildViewById(rootView, id);
      if (bsEmpSalaried == null) {
        break missingId;
      }

      id = R.id.bsEmpSelfEmployed;
      MaterialButton bsEmpSelfEmployed = ViewBindings.findChildViewById(rootView, id);
      if (bsEmpSelfEmployed == null) {
        break missingId;
      }

      id = R.id.btnApplyFilters;
      MaterialButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnResetFilters;
      MaterialButton btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.etMaxAge;
      TextInputEditText etMaxAge = ViewBindings.findChildViewById(rootView, id);
      if (etMaxAge == null) {
        break missingId;
      }

      id = R.id.etMinAge;
      TextInputEditText etMinAge = ViewBindings.findChildViewById(rootView, id);
      if (etMinAge == null) {
        break missingId;
      }

      id = R.id.etMinIncome;
      TextInputEditText etMinIncome = ViewBindings.findChildViewById(rootView, id);
      if (etMinIncome == null) {
        break missingId;
      }

      id = R.id.gridCibil;
      LinearLayout gridCibil = ViewBindings.findChildViewById(rootView, id);
      if (gridCibil == null) {
        break missingId;
      }

      id = R.id.gridEmployment;
      LinearLayout gridEmployment = ViewBindings.findChildViewById(rootView, id);
      if (gridEmployment == null) {
        break missingId;
      }

      id = R.id.tvActiveCount;
      TextView tvActiveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveCount == null) {
        break missingId;
      }

      // The cast runs only after all children are found. A root of another type therefore fails
      // with ClassCastException, not with the missing-ID message.
      return new FragmentFilterBottomSheetBinding((NestedScrollView) rootView, bsCibil600,
          bsCibil650, bsCibil700, bsCibil750, bsCibilAny, bsEmpAll, bsEmpBusiness, bsEmpSalaried,
          bsEmpSelfEmployed, btnApplyFilters, btnResetFilters, etMaxAge, etMinAge, etMinIncome,
          gridCibil, gridEmployment, tvActiveCount);
    }
    // getResourceName renders id as package:type/entry text, so the message shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
