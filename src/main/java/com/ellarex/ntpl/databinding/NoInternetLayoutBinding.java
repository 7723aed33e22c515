/*
 * Holds typed references to the no-internet overlay's try-again and open-Wi-Fi buttons, its image,
 * progress bar, pulse ring view and the overlay root. Both inflate overloads pass the view tree to
 * bind, which checks that each required child exists before constructing the holder, so every
 * public field is set to a found view. The root FrameLayout is stored both as rootView for getRoot
 * and as rootNoInternetOverlay.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;

public final class NoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnNoInternetTryAgain;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ProgressBar progressRefresh;

  @NonNull
  public final View pulseRing;

  @NonNull
  public final FrameLayout rootNoInternetOverlay;

  @NonNull
  public final MaterialButton tvNoInternetOpenWifi;

  private NoInternetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnNoInternetTryAgain, @NonNull ImageView ivNoInternet,
      @NonNull ProgressBar progressRefresh, @NonNull View pulseRing,
      @NonNull FrameLayout rootNoInternetOverlay, @NonNull MaterialButton tvNoInternetOpenWifi) {
    this.rootView = rootView;
    this.btnNoInternetTryAgain = btnNoInternetTryAgain;
    this.ivNoInternet = ivNoInternet;
    this.progressRefresh = progressRefresh;
    this.pulseRing = pulseRing;
    this.rootNoInternetOverlay = rootNoInternetOverlay;
    this.tvNoInternetOpenWifi = tvNoInternetOpenWifi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout instead of View, narrowing the ViewBinding return type so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied afterward with addView; when it is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing ID breaks out and skips the constructor,
    // reaching the throw with id still naming that child.
    missingId: {
      id = R.id.btnNoInternetTryAgain;
      MaterialButton btnNoInternetTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnNoInternetTryAgain == null) {
        break missingId;
      }

      id = R.id.ivNoInternet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }

      id = R.id.progressRefresh;
      ProgressBar progressRefresh = ViewBindings.findChildViewById(rootView, id);
      if (progressRefresh == null) {
        break missingId;
      }

      id = R.id.pulseRing;
      // Bound as a plain View, so only View methods are available on this field without a cast.
      View pulseRing = ViewBindings.findChildViewById(rootView, id);
      if (pulseRing == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById looks only below
      // the root; the cast fails if the root is not a FrameLayout.
      FrameLayout rootNoInternetOverlay = (FrameLayout) rootView;

      id = R.id.tvNoInternetOpenWifi;
      MaterialButton tvNoInternetOpenWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInternetOpenWifi == null) {
        break missingId;
      }

      return new NoInternetLayoutBinding((FrameLayout) rootView, btnNoInternetTryAgain, ivNoInternet,
          progressRefresh, pulseRing, rootNoInternetOverlay, tvNoInternetOpenWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying the resource name, so a missing progressRefresh
    // yields a message ending in id/progressRefresh.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
