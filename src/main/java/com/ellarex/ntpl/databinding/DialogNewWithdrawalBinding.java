/*
 * Wraps the withdrawal dialog layout so callers reach its views through typed fields instead of
 * repeated findViewById calls. A caller gets an instance from one of the inflate overloads, which
 * inflate R.layout.dialog_new_withdrawal and pass the result to bind, or calls bind directly on a
 * view that is already inflated. bind looks up all thirteen child views by ID and either returns a
 * fully filled instance or throws, so a half-filled binding never exists. Every field is final and
 * set once, in the private constructor.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

public final class DialogNewWithdrawalBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out through getRoot. bind casts it to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null in any instance, because bind throws before construction if
   * one of them is absent.
   */
  @NonNull
  public final MaterialButton btnSubmitClaim;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etIFSC;

  @NonNull
  public final TextInputEditText etUPIID;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final LinearLayout layoutUPI;

  @NonNull
  public final MaterialRadioButton rbBankTransfer;

  @NonNull
  public final MaterialRadioButton rbUPI;

  @NonNull
  public final RadioGroup rgPayoutMethod;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final LinearLayout withdrawalDialogContent;

  @NonNull
  public final NestedScrollView withdrawalDialogScroll;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DialogNewWithdrawalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmitClaim, @NonNull TextInputEditText etAccountNumber,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etIFSC,
      @NonNull TextInputEditText etUPIID, @NonNull LinearLayout layoutBank,
      @NonNull LinearLayout layoutUPI, @NonNull MaterialRadioButton rbBankTransfer,
      @NonNull MaterialRadioButton rbUPI, @NonNull RadioGroup rgPayoutMethod,
      @NonNull TextView tvAvailableBalance, @NonNull LinearLayout withdrawalDialogContent,
      @NonNull NestedScrollView withdrawalDialogScroll) {
    this.rootView = rootView;
    this.btnSubmitClaim = btnSubmitClaim;
    this.etAccountNumber = etAccountNumber;
    this.etAmount = etAmount;
    this.etIFSC = etIFSC;
    this.etUPIID = etUPIID;
    this.layoutBank = layoutBank;
    this.layoutUPI = layoutUPI;
    this.rbBankTransfer = rbBankTransfer;
    this.rbUPI = rbUPI;
    this.rgPayoutMethod = rgPayoutMethod;
    this.tvAvailableBalance = tvAvailableBalance;
    this.withdrawalDialogContent = withdrawalDialogContent;
    this.withdrawalDialogScroll = withdrawalDialogScroll;
  }

  /**
   * Returns the same view given to bind, typed as LinearLayout rather than the plain View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so parent only supplies layout params for the root and
    // the returned view is the layout root itself, not parent. Attaching, if wanted, is done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_new_withdrawal, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewWithdrawalBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this block to the throw below; the return inside it is reached
    // only when all thirteen views are found.
    missingId: {
      id = R.id.btnSubmitClaim;
      // findChildViewById searches the views beneath rootView. Lookups run in this fixed order and
      // stop at the first miss, so only one missing ID is reported even if several are absent.
      MaterialButton btnSubmitClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitClaim == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etIFSC;
      TextInputEditText etIFSC = ViewBindings.findChildViewById(rootView, id);
      if (etIFSC == null) {
        break missingId;
      }

      id = R.id.etUPIID;
      TextInputEditText etUPIID = ViewBindings.findChildViewById(rootView, id);
      if (etUPIID == null) {
        break missingId;
      }

      id = R.id.layoutBank;
      LinearLayout layoutBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layoutUPI;
      LinearLayout layoutUPI = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPI == null) {
        break missingId;
      }

      id = R.id.rbBankTransfer;
      MaterialRadioButton rbBankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rbBankTransfer == null) {
        break missingId;
      }

      id = R.id.rbUPI;
      MaterialRadioButton rbUPI = ViewBindings.findChildViewById(rootView, id);
      if (rbUPI == null) {
        break missingId;
      }

      id = R.id.rgPayoutMethod;
      RadioGroup rgPayoutMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgPayoutMethod == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      id = R.id.withdrawalDialogContent;
      LinearLayout withdrawalDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalDialogContent == null) {
        break missingId;
      }

      id = R.id.withdrawalDialogScroll;
      NestedScrollView withdrawalDialogScroll = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalDialogScroll == null) {
        break missingId;
      }

      return new DialogNewWithdrawalBinding((LinearLayout) rootView, btnSubmitClaim,
          etAccountNumber, etAmount, etIFSC, etUPIID, layoutBank, layoutUPI, rbBankTransfer, rbUPI,
          rgPayoutMethod, tvAvailableBalance, withdrawalDialogContent, withdrawalDialogScroll);
    }
    // For example, if every view before etAmount is found but etAmount is not, id still equals
    // R.id.etAmount here, and the message ends with that ID's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
