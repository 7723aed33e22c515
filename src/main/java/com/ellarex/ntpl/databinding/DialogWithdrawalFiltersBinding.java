/*
 * Wraps the withdrawal filter dialog layout and keeps direct references to its apply, cancel and
 * clear buttons, its payout and status chip groups with their chips, and month and year spinners.
 * The inflate overloads inflate the layout and hand the root to bind, and a caller may also pass
 * an existing root to bind directly. bind looks up each id in a fixed order and throws at the
 * first one missing, so a binding exists only when all fourteen views are present. The root has to
 * be a ScrollView.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ellarex.ntpl.R;

/**
 * Implements ViewBinding. All view references are final and set once in the private constructor,
 * and the class adds no behaviour beyond looking them up and holding them.
 */
public final class DialogWithdrawalFiltersBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot typed as ScrollView, narrowing the View the
   * interface declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnDialogFilterApply;

  @NonNull
  public final MaterialButton btnDialogFilterCancel;

  @NonNull
  public final MaterialButton btnDialogFilterClear;

  /**
   * The group fields and the individual chip fields point into the same hierarchy, so a chip can
   * be reached either directly or through its group.
   */
  @NonNull
  public final ChipGroup chipGroupPayout;

  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipPayoutAll;

  @NonNull
  public final Chip chipPayoutBank;

  @NonNull
  public final Chip chipPayoutUpi;

  @NonNull
  public final Chip chipStatusAll;

  @NonNull
  public final Chip chipStatusPaid;

  @NonNull
  public final Chip chipStatusPending;

  @NonNull
  public final Chip chipStatusRejected;

  @NonNull
  public final Spinner spFilterMonth;

  @NonNull
  public final Spinner spFilterYear;

  /**
   * Callable only from bind, after every lookup has succeeded.
   */
  private DialogWithdrawalFiltersBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnDialogFilterApply, @NonNull MaterialButton btnDialogFilterCancel,
      @NonNull MaterialButton btnDialogFilterClear, @NonNull ChipGroup chipGroupPayout,
      @NonNull ChipGroup chipGroupStatus, @NonNull Chip chipPayoutAll, @NonNull Chip chipPayoutBank,
      @NonNull Chip chipPayoutUpi, @NonNull Chip chipStatusAll, @NonNull Chip chipStatusPaid,
      @NonNull Chip chipStatusPending, @NonNull Chip chipStatusRejected,
      @NonNull Spinner spFilterMonth, @NonNull Spinner spFilterYear) {
    this.rootView = rootView;
    this.btnDialogFilterApply = btnDialogFilterApply;
    this.btnDialogFilterCancel = btnDialogFilterCancel;
    this.btnDialogFilterClear = btnDialogFilterClear;
    this.chipGroupPayout = chipGroupPayout;
    this.chipGroupStatus = chipGroupStatus;
    this.chipPayoutAll = chipPayoutAll;
    this.chipPayoutBank = chipPayoutBank;
    this.chipPayoutUpi = chipPayoutUpi;
    this.chipStatusAll = chipStatusAll;
    this.chipStatusPaid = chipStatusPaid;
    this.chipStatusPending = chipStatusPending;
    this.chipStatusRejected = chipStatusRejected;
    this.spFilterMonth = spFilterMonth;
    this.spFilterYear = spFilterYear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no layout params from a parent and stays unattached until
   * the caller adds it.
   */
  @NonNull
  public static DialogWithdrawalFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflating, not by the inflater, so that bind always gets
   * the layout root instead of the parent. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static DialogWithdrawalFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params here even though the inflater is told not to attach.
    View root = inflater.inflate(R.layout.dialog_withdrawal_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id before searching for it, so on a break the id left behind is the one
   * that failed. For example, if btnDialogFilterClear and spFilterMonth were both missing, the
   * error names only btnDialogFilterClear, because the search stops there.
   */
  @NonNull
  public static DialogWithdrawalFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDialogFilterApply;
      MaterialButton btnDialogFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFilterApply == null) {
        break missingId;
      }

      id = R.id.btnDialogFilterCancel;
      MaterialButton btnDialogFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFilterCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogFilterClear;
      MaterialButton btnDialogFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogFilterClear == null) {
        break missingId;
      }

      id = R.id.chipGroupPayout;
      ChipGroup chipGroupPayout = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPayout == null) {
        break missingId;
      }

      id = R.id.chipGroupStatus;
      ChipGroup chipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatus == null) {
        break missingId;
      }

      id = R.id.chipPayoutAll;
      Chip chipPayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (chipPayoutAll == null) {
        break missingId;
      }

      id = R.id.chipPayoutBank;
      Chip chipPayoutBank = ViewBindings.findChildViewById(rootView, id);
      if (chipPayoutBank == null) {
        break missingId;
      }

      id = R.id.chipPayoutUpi;
      Chip chipPayoutUpi = ViewBindings.findChildViewById(rootView, id);
      if (chipPayoutUpi == null) {
        break missingId;
      }

      id = R.id.chipStatusAll;
      Chip chipStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (chipStatusAll == null) {
        break missingId;
      }

      id = R.id.chipStatusPaid;
      Chip chipStatusPaid = ViewBindings.findChildViewById(rootView, id);
      if (chipStatusPaid == null) {
        break missingId;
      }

      id = R.id.chipStatusPending;
      Chip chipStatusPending = ViewBindings.findChildViewById(rootView, id);
      if (chipStatusPending == null) {
        break missingId;
      }

      id = R.id.chipStatusRejected;
      Chip chipStatusRejected = ViewBindings.findChildViewById(rootView, id);
      if (chipStatusRejected == null) {
        break missingId;
      }

      id = R.id.spFilterMonth;
      Spinner spFilterMonth = ViewBindings.findChildViewById(rootView, id);
      if (spFilterMonth == null) {
        break missingId;
      }

      id = R.id.spFilterYear;
      Spinner spFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (spFilterYear == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups pass, and throws ClassCastException if the
      // root is some other view type.
      return new DialogWithdrawalFiltersBinding((ScrollView) rootView, btnDialogFilterApply,
          btnDialogFilterCancel, btnDialogFilterClear, chipGroupPayout, chipGroupStatus,
          chipPayoutAll, chipPayoutBank, chipPayoutUpi, chipStatusAll, chipStatusPaid,
          chipStatusPending, chipStatusRejected, spFilterMonth, spFilterYear);
    }
    // Only a break reaches this line. The resource name gives a readable identifier in place of
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
