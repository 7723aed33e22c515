/*
 * Gives typed access to the seven text views of the item_token_usage_history card layout. Either
 * inflate overload inflates the layout and hands the root to bind. bind resolves the children one
 * by one in a fixed order and builds the binding only when all seven exist; otherwise it throws
 * with the name of the first one missing. The fields are final and set once, so a binding always
 * points at one view tree.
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

public final class ItemTokenUsageHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvUsageBureau;

  @NonNull
  public final TextView tvUsageCommission;

  @NonNull
  public final TextView tvUsageDate;

  @NonNull
  public final TextView tvUsageName;

  @NonNull
  public final TextView tvUsageReference;

  @NonNull
  public final TextView tvUsageScore;

  @NonNull
  public final TextView tvUsageType;

  private ItemTokenUsageHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvUsageBureau, @NonNull TextView tvUsageCommission,
      @NonNull TextView tvUsageDate, @NonNull TextView tvUsageName,
      @NonNull TextView tvUsageReference, @NonNull TextView tvUsageScore,
      @NonNull TextView tvUsageType) {
    this.rootView = rootView;
    this.tvUsageBureau = tvUsageBureau;
    this.tvUsageCommission = tvUsageCommission;
    this.tvUsageDate = tvUsageDate;
    this.tvUsageName = tvUsageName;
    this.tvUsageReference = tvUsageReference;
    this.tvUsageScore = tvUsageScore;
    this.tvUsageType = tvUsageType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenUsageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and its layout_
    // attributes are ignored; the three-argument form keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenUsageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only shapes the layout params; attaching
    // happens below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_token_usage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenUsageHistoryBinding bind(@NonNull View rootView) {

      int id;
      // A labeled block in place of nested ifs: each failed lookup breaks out with id still set to
      // that view's id, so only the first gap is reported, for example tvUsageBureau when every
      // view is missing.
      missingId: {
        id = R.id.tvUsageBureau;
        TextView tvUsageBureau = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageBureau == null) {
          break missingId;
        }

        id = R.id.tvUsageCommission;
        TextView tvUsageCommission = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageCommission == null) {
          break missingId;
        }

        id = R.id.tvUsageDate;
        TextView tvUsageDate = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageDate == null) {
          break missingId;
        }

        id = R.id.tvUsageName;
        TextView tvUsageName = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageName == null) {
          break missingId;
        }

        id = R.id.tvUsageReference;
        TextView tvUsageReference = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageReference == null) {
          break missingId;
        }

        id = R.id.tvUsageScore;
        TextView tvUsageScore = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageScore == null) {
          break missingId;
        }

        id = R.id.tvUsageType;
        TextView tvUsageType = ViewBindings.findChildViewById(rootView, id);
        if (tvUsageType == null) {
          break missingId;
        }

        // The root is cast here, after all lookups, so a root that is not a MaterialCardView
        // throws ClassCastException only when every child was found.
        return new ItemTokenUsageHistoryBinding((MaterialCardView) rootView, tvUsageBureau,
            tvUsageCommission, tvUsageDate, tvUsageName, tvUsageReference, tvUsageScore,
            tvUsageType);
      }
      // getResourceName gives the full name, e.g. "com.ellarex.ntpl:id/tvUsageBureau", so the
      // message pinpoints which id the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      // The binding is never returned partly filled; a missing view always ends in this exception.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
