/*
 * Binds the dialog_applications_filters layout, whose root is a ScrollView, to typed fields. bind
 * finds fifteen children (five MaterialButtons, three Chips, a ChipGroup, two LinearLayouts, a
 * Spinner and three TextViews) and hands them to the private constructor. Both inflate overloads
 * go through bind, so an instance holds all fifteen. Callers reach the content through the public
 * final fields and attach getRoot.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ellarex.ntpl.R;

/**
 * The constructor is private, so bind is the only way to build one, and no field of an instance is
 * null.
 */
public final class DialogApplicationsFiltersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnFilterApply;

  @NonNull
  public final MaterialButton btnFilterReset;

  @NonNull
  public final MaterialButton btnPickRangeEnd;

  @NonNull
  public final MaterialButton btnPickRangeStart;

  @NonNull
  public final MaterialButton btnPickSingleDate;

  @NonNull
  public final Chip chipDateAll;

  @NonNull
  public final Chip chipDateRange;

  @NonNull
  public final Chip chipDateSingle;

  @NonNull
  public final ChipGroup chipGroupDateMode;

  @NonNull
  public final LinearLayout layoutDateRange;

  @NonNull
  public final LinearLayout layoutDateSingle;

  @NonNull
  public final Spinner spApplicationCategory;

  @NonNull
  public final TextView tvDateRangeEnd;

  @NonNull
  public final TextView tvDateRangeStart;

  @NonNull
  public final TextView tvDateSingleValue;

  private DialogApplicationsFiltersBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnFilterApply, @NonNull MaterialButton btnFilterReset,
      @NonNull MaterialButton btnPickRangeEnd, @NonNull MaterialButton btnPickRangeStart,
      @NonNull MaterialButton btnPickSingleDate, @NonNull Chip chipDateAll,
      @NonNull Chip chipDateRange, @NonNull Chip chipDateSingle, @NonNull ChipGroup chipGroupDateMode,
      @NonNull LinearLayout layoutDateRange, @NonNull LinearLayout layoutDateSingle,
      @NonNull Spinner spApplicationCategory, @NonNull TextView tvDateRangeEnd,
      @NonNull TextView tvDateRangeStart, @NonNull TextView tvDateSingleValue) {
    this.rootView = rootView;
    this.btnFilterApply = btnFilterApply;
    this.btnFilterReset = btnFilterReset;
    this.btnPickRangeEnd = btnPickRangeEnd;
    this.btnPickRangeStart = btnPickRangeStart;
    this.btnPickSingleDate = btnPickSingleDate;
    this.chipDateAll = chipDateAll;
    this.chipDateRange = chipDateRange;
    this.chipDateSingle = chipDateSingle;
    this.chipGroupDateMode = chipGroupDateMode;
    this.layoutDateRange = layoutDateRange;
    this.layoutDateSingle = layoutDateSingle;
    this.spApplicationCategory = spApplicationCategory;
    this.tvDateRangeEnd = tvDateRangeEnd;
    this.tvDateRangeStart = tvDateRangeStart;
    this.tvDateSingleValue = tvDateSingleValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received; the fifteen child fields sit inside it, so
    // attaching this view attaches all of them.
    return rootView;
  }

  @NonNull
  public static DialogApplicationsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplicationsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true; a non-null parent only
    // shapes the root's layout params, and attaching happens through addView next. A true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_applications_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, bind throws while the root stays
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogApplicationsFiltersBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.btnFilterApply;
      // The lookup is generic: if a view with this ID exists but is not a MaterialButton, the
      // assignment throws ClassCastException rather than breaking to the missing-ID path. The same
      // applies to every lookup below.
      MaterialButton btnFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterApply == null) {
        break missingId;
      }

      id = R.id.btnFilterReset;
      MaterialButton btnFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterReset == null) {
        break missingId;
      }

      id = R.id.btnPickRangeEnd;
      MaterialButton btnPickRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnPickRangeEnd == null) {
        break missingId;
      }

      id = R.id.btnPickRangeStart;
      MaterialButton btnPickRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (btnPickRangeStart == null) {
        break missingId;
      }

      id = R.id.btnPickSingleDate;
      MaterialButton btnPickSingleDate = ViewBindings.findChildViewById(rootView, id);
      if (btnPickSingleDate == null) {
        break missingId;
      }

      id = R.id.chipDateAll;
      Chip chipDateAll = ViewBindings.findChildViewById(rootView, id);
      if (chipDateAll == null) {
        break missingId;
      }

      id = R.id.chipDateRange;
      Chip chipDateRange = ViewBindings.findChildViewById(rootView, id);
      if (chipDateRange == null) {
        break missingId;
      }

      id = R.id.chipDateSingle;
      Chip chipDateSingle = ViewBindings.findChildViewById(rootView, id);
      if (chipDateSingle == null) {
        break missingId;
      }

      // Each lookup starts again from the root, so the group and the three chips are each required
      // on their own; finding the chips does not stand in for finding the group.
      id = R.id.chipGroupDateMode;
      ChipGroup chipGroupDateMode = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDateMode == null) {
        break missingId;
      }

      id = R.id.layoutDateRange;
      LinearLayout layoutDateRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateRange == null) {
        break missingId;
      }

      id = R.id.layoutDateSingle;
      LinearLayout layoutDateSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateSingle == null) {
        break missingId;
      }

      id = R.id.spApplicationCategory;
      Spinner spApplicationCategory = ViewBindings.findChildViewById(rootView, id);
      if (spApplicationCategory == null) {
        break missingId;
      }

      id = R.id.tvDateRangeEnd;
      TextView tvDateRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRangeEnd == null) {
        break missingId;
      }

      id = R.id.tvDateRangeStart;
      TextView tvDateRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRangeStart == null) {
        break missingId;
      }

      id = R.id.tvDateSingleValue;
      TextView tvDateSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSingleValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; if the root passed to bind is not a
      // ScrollView, this cast throws ClassCastException after every child was already found.
      return new DialogApplicationsFiltersBinding((ScrollView) rootView, btnFilterApply,
          btnFilterReset, btnPickRangeEnd, btnPickRangeStart, btnPickSingleDate, chipDateAll,
          chipDateRange, chipDateSingle, chipGroupDateMode, layoutDateRange, layoutDateSingle,
          spApplicationCategory, tvDateRangeEnd, tvDateRangeStart, tvDateSingleValue);
    }
    // id holds the ID set just before the failing lookup. Example: if chipDateAll is missing, the
    // five button lookups succeed, id is R.id.chipDateAll, and the message ends with its name in
    // package:id/chipDateAll form; the nine lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
