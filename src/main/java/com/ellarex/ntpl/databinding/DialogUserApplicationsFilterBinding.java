/*
 * Holds typed references to the ten views of the user applications filter layout: two chip groups
 * and eight chips. inflate builds the tree from R.layout.dialog_user_applications_filter and
 * passes its root to bind. bind finds each view by ID in a fixed order and only constructs the
 * binding after all of them are present; otherwise it throws naming the first ID it failed to
 * find. bind checks only that each ID exists somewhere under the root, not that a chip sits inside
 * a particular ChipGroup.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ellarex.ntpl.R;

public final class DialogUserApplicationsFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to ScrollView, so it must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null for the life of the
   * binding.
   */
  @NonNull
  public final ChipGroup chipGroupUserAppDate;

  @NonNull
  public final ChipGroup chipGroupUserAppStatus;

  @NonNull
  public final Chip chipUserAppDate30;

  @NonNull
  public final Chip chipUserAppDate7;

  @NonNull
  public final Chip chipUserAppDateAll;

  @NonNull
  public final Chip chipUserAppDateToday;

  @NonNull
  public final Chip chipUserAppStatusAll;

  @NonNull
  public final Chip chipUserAppStatusApproved;

  @NonNull
  public final Chip chipUserAppStatusDisbursed;

  @NonNull
  public final Chip chipUserAppStatusPending;

  /**
   * Called only by bind once all ten lookups have returned non-null views, so the constructor
   * itself makes no checks.
   */
  private DialogUserApplicationsFilterBinding(@NonNull ScrollView rootView,
      @NonNull ChipGroup chipGroupUserAppDate, @NonNull ChipGroup chipGroupUserAppStatus,
      @NonNull Chip chipUserAppDate30, @NonNull Chip chipUserAppDate7,
      @NonNull Chip chipUserAppDateAll, @NonNull Chip chipUserAppDateToday,
      @NonNull Chip chipUserAppStatusAll, @NonNull Chip chipUserAppStatusApproved,
      @NonNull Chip chipUserAppStatusDisbursed, @NonNull Chip chipUserAppStatusPending) {
    this.rootView = rootView;
    this.chipGroupUserAppDate = chipGroupUserAppDate;
    this.chipGroupUserAppStatus = chipGroupUserAppStatus;
    this.chipUserAppDate30 = chipUserAppDate30;
    this.chipUserAppDate7 = chipUserAppDate7;
    this.chipUserAppDateAll = chipUserAppDateAll;
    this.chipUserAppDateToday = chipUserAppDateToday;
    this.chipUserAppStatusAll = chipUserAppStatusAll;
    this.chipUserAppStatusApproved = chipUserAppStatusApproved;
    this.chipUserAppStatusDisbursed = chipUserAppStatusDisbursed;
    this.chipUserAppStatusPending = chipUserAppStatusPending;
  }

  /**
   * Returns the root stored at bind time, typed as ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserApplicationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attaching off, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserApplicationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the returned root is always
    // the layout's own top view and the manual addView below is the only attach step.
    View root = inflater.inflate(R.layout.dialog_user_applications_filter, parent, false);
    // With attachToParent true, a null parent would make addView throw, so callers must supply one
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserApplicationsFilterBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it still holds the ID that returned null.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, so bind never
    // returns a partly bound object.
    missingId: {
      id = R.id.chipGroupUserAppDate;
      // Looks up by ID beneath rootView; a view carrying the right ID but a different class would
      // fail at the assignment with ClassCastException rather than being reported as missing.
      ChipGroup chipGroupUserAppDate = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupUserAppDate == null) {
        break missingId;
      }

      id = R.id.chipGroupUserAppStatus;
      ChipGroup chipGroupUserAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupUserAppStatus == null) {
        break missingId;
      }

      id = R.id.chipUserAppDate30;
      Chip chipUserAppDate30 = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppDate30 == null) {
        break missingId;
      }

      id = R.id.chipUserAppDate7;
      Chip chipUserAppDate7 = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppDate7 == null) {
        break missingId;
      }

      id = R.id.chipUserAppDateAll;
      Chip chipUserAppDateAll = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppDateAll == null) {
        break missingId;
      }

      id = R.id.chipUserAppDateToday;
      Chip chipUserAppDateToday = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppDateToday == null) {
        break missingId;
      }

      id = R.id.chipUserAppStatusAll;
      Chip chipUserAppStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppStatusAll == null) {
        break missingId;
      }

      id = R.id.chipUserAppStatusApproved;
      Chip chipUserAppStatusApproved = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppStatusApproved == null) {
        break missingId;
      }

      id = R.id.chipUserAppStatusDisbursed;
      Chip chipUserAppStatusDisbursed = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppStatusDisbursed == null) {
        break missingId;
      }

      id = R.id.chipUserAppStatusPending;
      Chip chipUserAppStatusPending = ViewBindings.findChildViewById(rootView, id);
      if (chipUserAppStatusPending == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast happens only now, after the child views were found.
      return new DialogUserApplicationsFilterBinding((ScrollView) rootView, chipGroupUserAppDate,
          chipGroupUserAppStatus, chipUserAppDate30, chipUserAppDate7, chipUserAppDateAll,
          chipUserAppDateToday, chipUserAppStatusAll, chipUserAppStatusApproved,
          chipUserAppStatusDisbursed, chipUserAppStatusPending);
    }
    // For example, if both chip groups are found but chipUserAppDate30 is missing, this yields the
    // full resource name of that chip's ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
