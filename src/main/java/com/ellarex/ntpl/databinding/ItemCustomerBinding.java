/*
 * Wraps the item_customer layout in an object that holds its card root together with three
 * buttons, a LinearLayout and ten text views. The views cover the customer's contact details, PAN,
 * CIBIL score and credit history. inflate creates the views and forwards the root to bind, which
 * finds each of the fourteen children in declared order. It then constructs the object through the
 * private constructor, so a returned binding always carries every view. If any child is absent,
 * bind throws instead of returning a partial binding.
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

public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnDownloadPdf;

  @NonNull
  public final MaterialButton btnViewPdf;

  /**
   * The container of the PDF buttons is kept as its own field, so callers can change the group as
   * a whole rather than each button.
   */
  @NonNull
  public final LinearLayout layoutPdfActions;

  @NonNull
  public final TextView tvActiveAccounts;

  @NonNull
  public final TextView tvCheckedAt;

  @NonNull
  public final TextView tvCibilScore;

  @NonNull
  public final TextView tvCreditAge;

  @NonNull
  public final TextView tvCustomerEmail;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvCustomerPan;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvEnquiries;

  @NonNull
  public final TextView tvLatePayments;

  private ItemCustomerBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnApply,
      @NonNull MaterialButton btnDownloadPdf, @NonNull MaterialButton btnViewPdf,
      @NonNull LinearLayout layoutPdfActions, @NonNull TextView tvActiveAccounts,
      @NonNull TextView tvCheckedAt, @NonNull TextView tvCibilScore, @NonNull TextView tvCreditAge,
      @NonNull TextView tvCustomerEmail, @NonNull TextView tvCustomerName,
      @NonNull TextView tvCustomerPan, @NonNull TextView tvCustomerPhone,
      @NonNull TextView tvEnquiries, @NonNull TextView tvLatePayments) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnViewPdf = btnViewPdf;
    this.layoutPdfActions = layoutPdfActions;
    this.tvActiveAccounts = tvActiveAccounts;
    this.tvCheckedAt = tvCheckedAt;
    this.tvCibilScore = tvCibilScore;
    this.tvCreditAge = tvCreditAge;
    this.tvCustomerEmail = tvCustomerEmail;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerPan = tvCustomerPan;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvEnquiries = tvEnquiries;
    this.tvLatePayments = tvLatePayments;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the card is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; it must not attach, because the card
    // rather than the parent has to reach bind. Attaching is then done by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below, and id is updated before each one, so after a break it names
    // the first view that was missing. For example, if the three buttons and layoutPdfActions
    // exist but tvActiveAccounts does not, the message names tvActiveAccounts and the remaining
    // nine IDs are not checked.
    missingId: {
      id = R.id.btnApply;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. An
      // ID placed on a different kind of view throws ClassCastException here rather than being
      // treated as missing.
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDownloadPdf;
      MaterialButton btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnViewPdf;
      MaterialButton btnViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPdf == null) {
        break missingId;
      }

      id = R.id.layoutPdfActions;
      LinearLayout layoutPdfActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdfActions == null) {
        break missingId;
      }

      id = R.id.tvActiveAccounts;
      TextView tvActiveAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveAccounts == null) {
        break missingId;
      }

      id = R.id.tvCheckedAt;
      TextView tvCheckedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedAt == null) {
        break missingId;
      }

      id = R.id.tvCibilScore;
      TextView tvCibilScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCibilScore == null) {
        break missingId;
      }

      id = R.id.tvCreditAge;
      TextView tvCreditAge = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditAge == null) {
        break missingId;
      }

      id = R.id.tvCustomerEmail;
      TextView tvCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerEmail == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvCustomerPan;
      TextView tvCustomerPan = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPan == null) {
        break missingId;
      }

      id = R.id.tvCustomerPhone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tvEnquiries;
      TextView tvEnquiries = ViewBindings.findChildViewById(rootView, id);
      if (tvEnquiries == null) {
        break missingId;
      }

      id = R.id.tvLatePayments;
      TextView tvLatePayments = ViewBindings.findChildViewById(rootView, id);
      if (tvLatePayments == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, and the root must be a MaterialCardView
      // or the cast fails.
      return new ItemCustomerBinding((MaterialCardView) rootView, btnApply, btnDownloadPdf,
          btnViewPdf, layoutPdfActions, tvActiveAccounts, tvCheckedAt, tvCibilScore, tvCreditAge,
          tvCustomerEmail, tvCustomerName, tvCustomerPan, tvCustomerPhone, tvEnquiries,
          tvLatePayments);
    }
    // The exception message carries the full resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
