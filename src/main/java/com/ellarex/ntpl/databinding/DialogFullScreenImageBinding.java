/*
 * Wraps the dialog_full_screen_image layout: a FrameLayout root with an ImageButton and a
 * PhotoView. inflate delegates to bind, which looks up both children and builds the instance only
 * if both exist; otherwise it throws with the first missing ID.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.ellarex.ntpl.R;

public final class DialogFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnCloseFullImage;

  @NonNull
  public final PhotoView photoView;

  private DialogFullScreenImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnCloseFullImage, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnCloseFullImage = btnCloseFullImage;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenImageBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.btnCloseFullImage;
      // A view under this ID of another type makes this assignment throw ClassCastException, not
      // the missing-ID exception.
      ImageButton btnCloseFullImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFullImage == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a FrameLayout fails this cast.
      return new DialogFullScreenImageBinding((FrameLayout) rootView, btnCloseFullImage, photoView);
    }
    // If btnCloseFullImage is missing, id names it and photoView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
