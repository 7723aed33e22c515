// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registries here), written
// from the callers in Fragment/FullScreenImageDialog.java and databinding/DialogFullScreenImageBinding.java.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that reports taps outside the drawn image. The zoom and pan gestures of the
 * library are not rebuilt.
 */
public class PhotoView extends AppCompatImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (outsidePhotoTapListener == null) {
            return handled;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isOnImage(event.getX(), event.getY())) {
            outsidePhotoTapListener.onOutsidePhotoTap(this);
        }
        // Keeps the gesture so that the ACTION_UP arrives.
        return true;
    }

    /** The drawable's bounds as drawn (image matrix and padding applied); with no image, nothing is on it. */
    private boolean isOnImage(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        RectF drawn = new RectF(drawable.getBounds());
        getImageMatrix().mapRect(drawn);
        drawn.offset(getPaddingLeft(), getPaddingTop());
        return drawn.contains(x, y);
    }
}
