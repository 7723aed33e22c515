/*
 * Gives typed access to the icon, title, description and impact chip of one score-factor card.
 * inflate builds the card from item_score_factor and passes it to bind. bind finds the four
 * children in turn and returns a binding only if all exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

/**
 * Row binding for {@code res/layout/item_score_factor.xml}.
 */
public final class ItemScoreFactorBinding implements ViewBinding {
  /**
   * Private and returned from getRoot as the card type, so callers can change card styling without
   * a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgFactorIcon;

  @NonNull
  public final TextView tvFactorDesc;

  @NonNull
  public final TextView tvFactorTitle;

  @NonNull
  public final TextView tvImpactChip;

  private ItemScoreFactorBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgFactorIcon, @NonNull TextView tvFactorDesc,
      @NonNull TextView tvFactorTitle, @NonNull TextView tvImpactChip) {
    this.rootView = rootView;
    this.imgFactorIcon = imgFactorIcon;
    this.tvFactorDesc = tvFactorDesc;
    this.tvFactorTitle = tvFactorTitle;
    this.tvImpactChip = tvImpactChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScoreFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation; passing attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static ItemScoreFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is imgFactorIcon, tvFactorDesc, tvFactorTitle, tvImpactChip. A layout missing
   * both tvFactorTitle and tvImpactChip is reported as missing tvFactorTitle only.
   */
  @NonNull
  public static ItemScoreFactorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so it still names the failed id after a break out of
    // this block.
    missingId: {
      id = R.id.imgFactorIcon;
      ImageView imgFactorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFactorIcon == null) {
        break missingId;
      }

      id = R.id.tvFactorDesc;
      TextView tvFactorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFactorDesc == null) {
        break missingId;
      }

      id = R.id.tvFactorTitle;
      TextView tvFactorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFactorTitle == null) {
        break missingId;
      }

      id = R.id.tvImpactChip;
      TextView tvImpactChip = ViewBindings.findChildViewById(rootView, id);
      if (tvImpactChip == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws ClassCastException.
      return new ItemScoreFactorBinding((MaterialCardView) rootView, imgFactorIcon, tvFactorDesc,
          tvFactorTitle, tvImpactChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
