/*
 * Wraps the wallet ledger filter dialog layout and keeps direct references to its apply and reset
 * buttons, its time and type chip groups with their chips, a month/year container and two
 * spinners. Both inflate overloads end in bind, and existing views can also go straight to bind.
 * bind resolves every view by id and stops at the first one that is absent. The root must be a
 * ScrollView. The object only holds references, so callers wire listeners and read selections
 * through the public fields after it is built.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * Implements ViewBinding so code that knows only that interface can still reach the root through
 * getRoot. Every view field is final and set once in the constructor, so a binding stays tied to
 * the tree it was built from.
 */
public final class DialogWalletLedgerFiltersBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with the narrower ScrollView return type rather than plain
   * View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnWalletFilterApply;

  @NonNull
  public final MaterialButton btnWalletFilterReset;

  /**
   * Both chip groups and each chip inside them are bound as separate fields, so callers can
   * address a group as a whole or any single chip directly.
   */
  @NonNull
  public final ChipGroup chipGroupLedgerTime;

  @NonNull
  public final ChipGroup chipGroupLedgerType;

  @NonNull
  public final Chip chipTime1m;

  @NonNull
  public final Chip chipTime3m;

  @NonNull
  public final Chip chipTimeAll;

  @NonNull
  public final Chip chipTimeCustom;

  @NonNull
  public final Chip chipTypeAll;

  @NonNull
  public final Chip chipTypeCredit;

  @NonNull
  public final Chip chipTypeDebit;

  @NonNull
  public final LinearLayout layoutCustomMonthYear;

  @NonNull
  public final Spinner spWalletFilterMonth;

  @NonNull
  public final Spinner spWalletFilterYear;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before it calls this.
   */
  private DialogWalletLedgerFiltersBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnWalletFilterApply, @NonNull MaterialButton btnWalletFilterReset,
      @NonNull ChipGroup chipGroupLedgerTime, @NonNull ChipGroup chipGroupLedgerType,
      @NonNull Chip chipTime1m, @NonNull Chip chipTime3m, @NonNull Chip chipTimeAll,
      @NonNull Chip chipTimeCustom, @NonNull Chip chipTypeAll, @NonNull Chip chipTypeCredit,
      @NonNull Chip chipTypeDebit, @NonNull LinearLayout layoutCustomMonthYear,
      @NonNull Spinner spWalletFilterMonth, @NonNull Spinner spWalletFilterYear) {
    this.rootView = rootView;
    this.btnWalletFilterApply = btnWalletFilterApply;
    this.btnWalletFilterReset = btnWalletFilterReset;
    this.chipGroupLedgerTime = chipGroupLedgerTime;
    this.chipGroupLedgerType = chipGroupLedgerType;
    this.chipTime1m = chipTime1m;
    this.chipTime3m = chipTime3m;
    this.chipTimeAll = chipTimeAll;
    this.chipTimeCustom = chipTimeCustom;
    this.chipTypeAll = chipTypeAll;
    this.chipTypeCredit = chipTypeCredit;
    this.chipTypeDebit = chipTypeDebit;
    this.layoutCustomMonthYear = layoutCustomMonthYear;
    this.spWalletFilterMonth = spWalletFilterMonth;
    this.spWalletFilterYear = spWalletFilterYear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent, so the root gets no parent-derived layout
   * params and is never attached.
   */
  @NonNull
  public static DialogWalletLedgerFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand, because LayoutInflater.inflate returns
   * the parent rather than the layout root when it attaches, and bind needs the root itself.
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static DialogWalletLedgerFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even with attaching off, still lets the inflater build layout params for the
    // root from that parent.
    View root = inflater.inflate(R.layout.dialog_wallet_ledger_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so after a break it holds exactly the view that came back
   * null, and views later in the sequence are not checked. For example, if chipTime1m and
   * spWalletFilterYear were both absent, the break happens at chipTime1m and only that name
   * reaches the message.
   */
  @NonNull
  public static DialogWalletLedgerFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnWalletFilterApply;
      MaterialButton btnWalletFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (btnWalletFilterApply == null) {
        break missingId;
      }

      id = R.id.btnWalletFilterReset;
      MaterialButton btnWalletFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (btnWalletFilterReset == null) {
        break missingId;
      }

      id = R.id.chipGroupLedgerTime;
      ChipGroup chipGroupLedgerTime = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupLedgerTime == null) {
        break missingId;
      }

      id = R.id.chipGroupLedgerType;
      ChipGroup chipGroupLedgerType = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupLedgerType == null) {
        break missingId;
      }

      id = R.id.chipTime1m;
      Chip chipTime1m = ViewBindings.findChildViewById(rootView, id);
      if (chipTime1m == null) {
        break missingId;
      }

      id = R.id.chipTime3m;
      Chip chipTime3m = ViewBindings.findChildViewById(rootView, id);
      if (chipTime3m == null) {
        break missingId;
      }

      id = R.id.chipTimeAll;
      Chip chipTimeAll = ViewBindings.findChildViewById(rootView, id);
      if (chipTimeAll == null) {
        break missingId;
      }

      id = R.id.chipTimeCustom;
      Chip chipTimeCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipTimeCustom == null) {
        break missingId;
      }

      id = R.id.chipTypeAll;
      Chip chipTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (chipTypeAll == null) {
        break missingId;
      }

      id = R.id.chipTypeCredit;
      Chip chipTypeCredit = ViewBindings.findChildViewById(rootView, id);
      if (chipTypeCredit == null) {
        break missingId;
      }

      id = R.id.chipTypeDebit;
      Chip chipTypeDebit = ViewBindings.findChildViewById(rootView, id);
      if (chipTypeDebit == null) {
        break missingId;
      }

      id = R.id.layoutCustomMonthYear;
      LinearLayout layoutCustomMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomMonthYear == null) {
        break missingId;
      }

      id = R.id.spWalletFilterMonth;
      Spinner spWalletFilterMonth = ViewBindings.findChildViewById(rootView, id);
      if (spWalletFilterMonth == null) {
        break missingId;
      }

      id = R.id.spWalletFilterYear;
      Spinner spWalletFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (spWalletFilterYear == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ScrollView, even if every
      // child id was found.
      return new DialogWalletLedgerFiltersBinding((ScrollView) rootView, btnWalletFilterApply,
          btnWalletFilterReset, chipGroupLedgerTime, chipGroupLedgerType, chipTime1m, chipTime3m,
          chipTimeAll, chipTimeCustom, chipTypeAll, chipTypeCredit, chipTypeDebit,
          layoutCustomMonthYear, spWalletFilterMonth, spWalletFilterYear);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
