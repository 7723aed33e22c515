/*
 * Binds the app-lock card: a MaterialCardView root holding a switch and two text views. inflate
 * produces the card from its layout and calls bind, which resolves the three children by ID and
 * fails fast with the name of the first missing one.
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
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ellarex.ntpl.R;

public final class PartialAppLockCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialSwitch switchAppLock;

  @NonNull
  public final TextView tvAppLockDescription;

  @NonNull
  public final TextView tvAppLockTitle;

  private PartialAppLockCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialSwitch switchAppLock, @NonNull TextView tvAppLockDescription,
      @NonNull TextView tvAppLockTitle) {
    this.rootView = rootView;
    this.switchAppLock = switchAppLock;
    this.tvAppLockDescription = tvAppLockDescription;
    this.tvAppLockTitle = tvAppLockTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Exposes the card root as MaterialCardView rather than a plain View.
    return rootView;
  }

  @NonNull
  public static PartialAppLockCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAppLockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the view is added to parent
    // afterward, which must then be non-null.
    View root = inflater.inflate(R.layout.partial_app_lock_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAppLockCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the throw below can name which of the three views was
    // missing; the switch is checked first, then the description, then the title.
    missingId: {
      id = R.id.switchAppLock;
      MaterialSwitch switchAppLock = ViewBindings.findChildViewById(rootView, id);
      if (switchAppLock == null) {
        break missingId;
      }

      id = R.id.tvAppLockDescription;
      TextView tvAppLockDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLockDescription == null) {
        break missingId;
      }

      id = R.id.tvAppLockTitle;
      TextView tvAppLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLockTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView and throws ClassCastException
      // otherwise.
      return new PartialAppLockCardBinding((MaterialCardView) rootView, switchAppLock,
          tvAppLockDescription, tvAppLockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
