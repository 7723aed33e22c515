/*
 * Holds typed references to the views of the bottom_sheet_credit_check_method layout: a cancel
 * button, two MaterialCardView choices and a title TextView under a LinearLayout root. An instance
 * exists only after bind has found every one of these IDs. inflate is a shortcut that builds the
 * layout and then calls bind, and it attaches the root to a parent only when asked.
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

public final class BottomSheetCreditCheckMethodBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot exposes it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreditMethodCancel;

  /**
   * Typed as MaterialCardView. A view of another class under this ID would throw
   * ClassCastException at its assignment in bind, because findChildViewById is generic.
   */
  @NonNull
  public final MaterialCardView cardProceedPayment;

  @NonNull
  public final MaterialCardView cardSkipPayment;

  @NonNull
  public final TextView tvCreditMethodTitle;

  private BottomSheetCreditCheckMethodBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreditMethodCancel,
      @NonNull MaterialCardView cardProceedPayment, @NonNull MaterialCardView cardSkipPayment,
      @NonNull TextView tvCreditMethodTitle) {
    this.rootView = rootView;
    this.btnCreditMethodCancel = btnCreditMethodCancel;
    this.cardProceedPayment = cardProceedPayment;
    this.cardSkipPayment = cardSkipPayment;
    this.tvCreditMethodTitle = tvCreditMethodTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without a parent to build its layout
   * params from.
   */
  @NonNull
  public static BottomSheetCreditCheckMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCreditCheckMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params, then attaches the root explicitly. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_credit_check_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four IDs are looked up in a fixed order, and the first null breaks out of the labeled
   * block with id still set to it. For example, if cardSkipPayment is missing, the error names it,
   * and tvCreditMethodTitle is never looked up.
   */
  @NonNull
  public static BottomSheetCreditCheckMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCreditMethodCancel;
      MaterialButton btnCreditMethodCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditMethodCancel == null) {
        break missingId;
      }

      id = R.id.cardProceedPayment;
      MaterialCardView cardProceedPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardProceedPayment == null) {
        break missingId;
      }

      id = R.id.cardSkipPayment;
      MaterialCardView cardSkipPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardSkipPayment == null) {
        break missingId;
      }

      id = R.id.tvCreditMethodTitle;
      TextView tvCreditMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditMethodTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new BottomSheetCreditCheckMethodBinding((LinearLayout) rootView,
          btnCreditMethodCancel, cardProceedPayment, cardSkipPayment, tvCreditMethodTitle);
    }
    // Turns the numeric ID into its package:id/entry resource name, so the exception text
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
