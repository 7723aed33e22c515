/*
 * Exposes the views of the dialog_customer_filter layout as typed fields: a LinearLayout root with
 * three TextInputEditTexts and one Spinner. inflate delegates to bind, which resolves the four
 * children in order and builds the instance only if all are present, so each public field is
 * non-null.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ellarex.ntpl.R;

public final class DialogCustomerFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etFilterYear;

  @NonNull
  public final TextInputEditText etMaxScore;

  @NonNull
  public final TextInputEditText etMinScore;

  @NonNull
  public final Spinner spFilterMonth;

  private DialogCustomerFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etFilterYear, @NonNull TextInputEditText etMaxScore,
      @NonNull TextInputEditText etMinScore, @NonNull Spinner spFilterMonth) {
    this.rootView = rootView;
    this.etFilterYear = etFilterYear;
    this.etMaxScore = etMaxScore;
    this.etMinScore = etMinScore;
    this.spFilterMonth = spFilterMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, the root is added by addView below, which
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_customer_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerFilterBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.etFilterYear;
      // A view found under this ID that is not a TextInputEditText makes this assignment throw
      // ClassCastException; the same holds for the other three lookups.
      TextInputEditText etFilterYear = ViewBindings.findChildViewById(rootView, id);
      if (etFilterYear == null) {
        break missingId;
      }

      id = R.id.etMaxScore;
      TextInputEditText etMaxScore = ViewBindings.findChildViewById(rootView, id);
      if (etMaxScore == null) {
        break missingId;
      }

      id = R.id.etMinScore;
      TextInputEditText etMinScore = ViewBindings.findChildViewById(rootView, id);
      if (etMinScore == null) {
        break missingId;
      }

      id = R.id.spFilterMonth;
      Spinner spFilterMonth = ViewBindings.findChildViewById(rootView, id);
      if (spFilterMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayout.
      return new DialogCustomerFilterBinding((LinearLayout) rootView, etFilterYear, etMaxScore,
          etMinScore, spFilterMonth);
    }
    // id is the ID of the first child not found. For example, if etMaxScore is missing,
    // etFilterYear was already found, id is R.id.etMaxScore, and etMinScore and spFilterMonth are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
