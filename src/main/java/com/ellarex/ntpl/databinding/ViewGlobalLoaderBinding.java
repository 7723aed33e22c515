/*
 * Binds the view_global_loader layout, whose FrameLayout root holds a contentLayout LinearLayout
 * and a loadingOverlay FrameLayout somewhere beneath it. inflate builds the hierarchy and passes
 * it to bind. bind looks up contentLayout, then loadingOverlay, and takes rootLayout from the root
 * itself without any search, so only the first two can be reported as missing.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

public final class ViewGlobalLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Same object as rootView and getRoot(); the root cannot be found by findChildViewById, which
   * only looks below the view it is given.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ViewGlobalLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout loadingOverlay,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingOverlay = loadingOverlay;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the inflated FrameLayout rather than parent,
    // with attachment handled just below.
    View root = inflater.inflate(R.layout.view_global_loader, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalLoaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If contentLayout is absent, the search stops there and loadingOverlay is never checked, so
    // the message names only contentLayout.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Casting here fails with ClassCastException when the root is not a FrameLayout, before the
      // constructor runs.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ViewGlobalLoaderBinding((FrameLayout) rootView, contentLayout, loadingOverlay,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
