/*
 * Wraps one gallery page, a FrameLayout root holding a single ImageView, so callers reach the
 * image without a lookup. inflate builds the page and hands it to bind. bind returns the binding
 * only when the image view is found and otherwise throws NullPointerException naming the missing
 * id.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

/**
 * Row binding for {@code res/layout/item_product_gallery_page.xml}.
 */
public final class ItemProductGalleryPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGallerySlide;

  private ItemProductGalleryPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGallerySlide) {
    this.rootView = rootView;
    this.ivGallerySlide = ivGallerySlide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductGalleryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGalleryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_product_gallery_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductGalleryPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivGallerySlide;
      ImageView ivGallerySlide = ViewBindings.findChildViewById(rootView, id);
      if (ivGallerySlide == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type raises ClassCastException here instead
      // of the missing-view error.
      return new ItemProductGalleryPageBinding((FrameLayout) rootView, ivGallerySlide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
