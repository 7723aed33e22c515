// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registries here), written
// from the callers in Fragment/FullScreenImageDialog.java and databinding/DialogFullScreenImageBinding.java.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told when the user taps the view outside the drawn image. */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
