/*
 * Gives typed access to the seven text views of the item_withdrawal_row card layout. The inflate
 * overloads create the view tree and pass its root to bind. bind checks each expected id in a
 * fixed order and either returns a binding around the card root or throws naming the first missing
 * view. Fields are final, so one binding stays tied to one inflated row.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class ItemWithdrawalRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvWdAmount;

  @NonNull
  public final TextView tvWdDate;

  @NonNull
  public final TextView tvWdDestination;

  @NonNull
  public final TextView tvWdId;

  @NonNull
  public final TextView tvWdNote;

  @NonNull
  public final TextView tvWdProcessedDate;

  @NonNull
  public final TextView tvWdStatus;

  /**
   * Private, reached only from bind once every lookup has produced a view.
   */
  private ItemWithdrawalRowBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvWdAmount,
      @NonNull TextView tvWdDate, @NonNull TextView tvWdDestination, @NonNull TextView tvWdId,
      @NonNull TextView tvWdNote, @NonNull TextView tvWdProcessedDate,
      @NonNull TextView tvWdStatus) {
    this.rootView = rootView;
    this.tvWdAmount = tvWdAmount;
    this.tvWdDate = tvWdDate;
    this.tvWdDestination = tvWdDestination;
    this.tvWdId = tvWdId;
    this.tvWdNote = tvWdNote;
    this.tvWdProcessedDate = tvWdProcessedDate;
    this.tvWdStatus = tvWdStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawalRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutParams from the root's layout_ attributes are not created;
    // the three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and never attached here; addView follows when
    // asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_withdrawal_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawalRowBinding bind(@NonNull View rootView) {

      int id;
      // Each step sets id, looks up the child and breaks on null, so id ends on the first missing
      // view; tvWdAmount is checked first and tvWdStatus last.
      missingId: {
        id = R.id.tvWdAmount;
        TextView tvWdAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvWdAmount == null) {
          break missingId;
        }

        id = R.id.tvWdDate;
        TextView tvWdDate = ViewBindings.findChildViewById(rootView, id);
        if (tvWdDate == null) {
          break missingId;
        }

        id = R.id.tvWdDestination;
        TextView tvWdDestination = ViewBindings.findChildViewById(rootView, id);
        if (tvWdDestination == null) {
          break missingId;
        }

        id = R.id.tvWdId;
        TextView tvWdId = ViewBindings.findChildViewById(rootView, id);
        if (tvWdId == null) {
          break missingId;
        }

        id = R.id.tvWdNote;
        TextView tvWdNote = ViewBindings.findChildViewById(rootView, id);
        if (tvWdNote == null) {
          break missingId;
        }

        id = R.id.tvWdProcessedDate;
        TextView tvWdProcessedDate = ViewBindings.findChildViewById(rootView, id);
        if (tvWdProcessedDate == null) {
          break missingId;
        }

        id = R.id.tvWdStatus;
        TextView tvWdStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvWdStatus == null) {
          break missingId;
        }

        // The root is cast to MaterialCardView only after all seven lookups succeed; a different
        // root type throws ClassCastException here.
        return new ItemWithdrawalRowBinding((MaterialCardView) rootView, tvWdAmount, tvWdDate,
            tvWdDestination, tvWdId, tvWdNote, tvWdProcessedDate, tvWdStatus);
      }
      // Only reached by a break; the id's resource name makes the message show which view the
      // layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view always ends in this exception, so callers never get a binding with a null
      // field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
