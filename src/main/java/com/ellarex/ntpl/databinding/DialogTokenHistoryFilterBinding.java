/*
 * Binds the token history filter layout to typed fields for its month and year text inputs, its
 * chip group, three chips and a LinearLayout. Callers use inflate to create the view tree from
 * R.layout.dialog_token_history_filter, or bind to wrap a tree that already exists. In both cases
 * bind finds all seven views or throws, so every field of a returned instance is set.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ellarex.ntpl.R;

public final class DialogTokenHistoryFilterBinding implements ViewBinding {
  /**
   * The top view of the layout, which bind casts to ScrollView. If the layout's root is another
   * type, binding fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are final and never null once the constructor has run.
   */
  @NonNull
  public final AutoCompleteTextView actvTokenHistoryMonth;

  @NonNull
  public final AutoCompleteTextView actvTokenHistoryYear;

  @NonNull
  public final ChipGroup chipGroupTokenHistoryTime;

  @NonNull
  public final Chip chipTokenHistoryLast1Month;

  @NonNull
  public final Chip chipTokenHistoryLast3Months;

  @NonNull
  public final Chip chipTokenHistoryMonthYear;

  @NonNull
  public final LinearLayout llTokenHistoryMonthYear;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private DialogTokenHistoryFilterBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvTokenHistoryMonth,
      @NonNull AutoCompleteTextView actvTokenHistoryYear,
      @NonNull ChipGroup chipGroupTokenHistoryTime, @NonNull Chip chipTokenHistoryLast1Month,
      @NonNull Chip chipTokenHistoryLast3Months, @NonNull Chip chipTokenHistoryMonthYear,
      @NonNull LinearLayout llTokenHistoryMonthYear) {
    this.rootView = rootView;
    this.actvTokenHistoryMonth = actvTokenHistoryMonth;
    this.actvTokenHistoryYear = actvTokenHistoryYear;
    this.chipGroupTokenHistoryTime = chipGroupTokenHistoryTime;
    this.chipTokenHistoryLast1Month = chipTokenHistoryLast1Month;
    this.chipTokenHistoryLast3Months = chipTokenHistoryLast3Months;
    this.chipTokenHistoryMonthYear = chipTokenHistoryMonthYear;
    this.llTokenHistoryMonthYear = llTokenHistoryMonthYear;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTokenHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTokenHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, because attaching is
    // always false here and is handled separately.
    View root = inflater.inflate(R.layout.dialog_token_history_filter, parent, false);
    // parent has to be non-null in this branch, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTokenHistoryFilterBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up, so the error message can name it after a failed lookup.
    int id;
    // Each null result jumps past the return to the code that builds the error.
    missingId: {
      id = R.id.actvTokenHistoryMonth;
      AutoCompleteTextView actvTokenHistoryMonth = ViewBindings.findChildViewById(rootView, id);
      if (actvTokenHistoryMonth == null) {
        break missingId;
      }

      id = R.id.actvTokenHistoryYear;
      AutoCompleteTextView actvTokenHistoryYear = ViewBindings.findChildViewById(rootView, id);
      if (actvTokenHistoryYear == null) {
        break missingId;
      }

      id = R.id.chipGroupTokenHistoryTime;
      ChipGroup chipGroupTokenHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTokenHistoryTime == null) {
        break missingId;
      }

      id = R.id.chipTokenHistoryLast1Month;
      Chip chipTokenHistoryLast1Month = ViewBindings.findChildViewById(rootView, id);
      if (chipTokenHistoryLast1Month == null) {
        break missingId;
      }

      id = R.id.chipTokenHistoryLast3Months;
      Chip chipTokenHistoryLast3Months = ViewBindings.findChildViewById(rootView, id);
      if (chipTokenHistoryLast3Months == null) {
        break missingId;
      }

      id = R.id.chipTokenHistoryMonthYear;
      Chip chipTokenHistoryMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (chipTokenHistoryMonthYear == null) {
        break missingId;
      }

      id = R.id.llTokenHistoryMonthYear;
      LinearLayout llTokenHistoryMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (llTokenHistoryMonthYear == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DialogTokenHistoryFilterBinding((ScrollView) rootView, actvTokenHistoryMonth,
          actvTokenHistoryYear, chipGroupTokenHistoryTime, chipTokenHistoryLast1Month,
          chipTokenHistoryLast3Months, chipTokenHistoryMonthYear, llTokenHistoryMonthYear);
    }
    // getResourceName turns the integer ID into a readable name, so the exception shows, for
    // example, the name of chipGroupTokenHistoryTime instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
