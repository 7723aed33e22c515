/*
 * Binds the views of R.layout.fragment_token_plan_list, whose root is a NestedScrollView, to final
 * fields: a summary card, a plan list and several text views. inflate builds the tree and hands it
 * to bind. bind finds each required ID under the root and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class FragmentTokenPlanListBinding implements ViewBinding {
  /**
   * The scroll view at the top of the bound tree, returned unchanged by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardTokenTypeSummary;

  @NonNull
  public final RecyclerView rvTokenPlans;

  @NonNull
  public final TextView tvAvailableTokenCount;

  @NonNull
  public final TextView tvAvailableTokenLabel;

  @NonNull
  public final TextView tvEmptyPlans;

  @NonNull
  public final TextView tvTokenTypeBadge;

  @NonNull
  public final TextView tvTokenTypeHighlight;

  @NonNull
  public final TextView tvTokenTypeSubtitle;

  @NonNull
  public final TextView tvTokenTypeTitle;

  /**
   * Called only from bind with views already checked for null, so every public field stays set for
   * the life of the object.
   */
  private FragmentTokenPlanListBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardTokenTypeSummary, @NonNull RecyclerView rvTokenPlans,
      @NonNull TextView tvAvailableTokenCount, @NonNull TextView tvAvailableTokenLabel,
      @NonNull TextView tvEmptyPlans, @NonNull TextView tvTokenTypeBadge,
      @NonNull TextView tvTokenTypeHighlight, @NonNull TextView tvTokenTypeSubtitle,
      @NonNull TextView tvTokenTypeTitle) {
    this.rootView = rootView;
    this.cardTokenTypeSummary = cardTokenTypeSummary;
    this.rvTokenPlans = rvTokenPlans;
    this.tvAvailableTokenCount = tvAvailableTokenCount;
    this.tvAvailableTokenLabel = tvAvailableTokenLabel;
    this.tvEmptyPlans = tvEmptyPlans;
    this.tvTokenTypeBadge = tvTokenTypeBadge;
    this.tvTokenTypeHighlight = tvTokenTypeHighlight;
    this.tvTokenTypeSubtitle = tvTokenTypeSubtitle;
    this.tvTokenTypeTitle = tvTokenTypeTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the caller receives an unattached root with no
   * layout params taken from a parent.
   */
  @NonNull
  public static FragmentTokenPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTokenPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated root and not parent;
    // when parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_token_plan_list, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView, as the cast on the success path requires, or that cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentTokenPlanListBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one ends the lookup.
    int id;
    // Breaking out leaves id at the failed lookup's ID. For example, if only tvEmptyPlans is
    // absent, the four lookups before it succeed, id becomes R.id.tvEmptyPlans, and the message
    // names that entry.
    missingId: {
      id = R.id.cardTokenTypeSummary;
      MaterialCardView cardTokenTypeSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardTokenTypeSummary == null) {
        break missingId;
      }

      id = R.id.rvTokenPlans;
      RecyclerView rvTokenPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvTokenPlans == null) {
        break missingId;
      }

      id = R.id.tvAvailableTokenCount;
      TextView tvAvailableTokenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTokenCount == null) {
        break missingId;
      }

      id = R.id.tvAvailableTokenLabel;
      TextView tvAvailableTokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTokenLabel == null) {
        break missingId;
      }

      id = R.id.tvEmptyPlans;
      TextView tvEmptyPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPlans == null) {
        break missingId;
      }

      id = R.id.tvTokenTypeBadge;
      TextView tvTokenTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTypeBadge == null) {
        break missingId;
      }

      id = R.id.tvTokenTypeHighlight;
      TextView tvTokenTypeHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTypeHighlight == null) {
        break missingId;
      }

      id = R.id.tvTokenTypeSubtitle;
      TextView tvTokenTypeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTypeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTokenTypeTitle;
      TextView tvTokenTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTypeTitle == null) {
        break missingId;
      }

      return new FragmentTokenPlanListBinding((NestedScrollView) rootView, cardTokenTypeSummary,
          rvTokenPlans, tvAvailableTokenCount, tvAvailableTokenLabel, tvEmptyPlans, tvTokenTypeBadge,
          tvTokenTypeHighlight, tvTokenTypeSubtitle, tvTokenTypeTitle);
    }
    // The ID is resolved to a resource name only on the failure path, so a successful bind does no
    // string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
