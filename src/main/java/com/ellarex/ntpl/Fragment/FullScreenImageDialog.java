/*
 * Shows one image URL full screen in a zoomable PhotoView. Callers go through showIfPresent, which
 * skips empty URLs and avoids stacking a second copy. The URL travels in the fragment arguments.
 * onViewCreated loads it with Glide, keeping the view invisible until the load fades it in or
 * fails. onStart stretches the window to full size on a black background with no dim behind it.
 */
package com.ellarex.ntpl.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.ellarex.ntpl.R;

public class FullScreenImageDialog extends DialogFragment {

    private static final String ARG_IMAGE_URL = "image_url";
    public static final String FRAGMENT_TAG = "full_image";

    /**
     * A null URL leaves the argument unset, so onViewCreated reads null and closes the dialog.
     */
    public static FullScreenImageDialog newInstance(String imageUrl) {
        FullScreenImageDialog dialog = new FullScreenImageDialog();
        Bundle args = new Bundle();
        if (imageUrl != null) args.putString(ARG_IMAGE_URL, imageUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public static void showIfPresent(@NonNull FragmentManager fragmentManager, @Nullable String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        // The tag check means repeated taps while a viewer is already in the manager do not open
        // another one.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null) return;
        newInstance(imageUrl).show(fragmentManager, FRAGMENT_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_full_screen_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String imageUrl = getArguments() != null ? getArguments().getString(ARG_IMAGE_URL) : null;
        // With no URL there is nothing to show, so it closes without throwing even if state has
        // already been saved.
        if (TextUtils.isEmpty(imageUrl)) {
            dismissAllowingStateLoss();
            return;
        }

        PhotoView photoView = view.findViewById(R.id.photoView);
        ImageButton btnClose = view.findViewById(R.id.btnCloseFullImage);

        btnClose.setOnClickListener(v -> dismiss());
        // Tapping outside the drawn photo closes the viewer, the same as the close button.
        photoView.setOnOutsidePhotoTapListener(imageView -> dismiss());
        // Starts hidden so a half-loaded image is not shown; one of the two listener callbacks
        // below restores it.
        photoView.setAlpha(0f);

        Glide.with(this)
                .load(imageUrl)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                @Nullable Object model,
                                                @NonNull Target<Drawable> target,
                                                boolean isFirstResource) {
                        // On failure it becomes visible at once without a fade. Returning false
                        // lets Glide carry on with its normal failure handling for the target.
                        photoView.setAlpha(1f);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource,
                                                   @NonNull Object model,
                                                   Target<Drawable> target,
                                                   @NonNull DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Fades in over 220 ms. Returning false lets Glide still set the drawable
                        // into the PhotoView.
                        photoView.animate().alpha(1f)
                                .setDuration(220L)
                                .start();
                        return false;
                    }
                })
                .into(photoView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here rather than in onCreateView, because the dialog and its window
        // exist by the time onStart runs.
        if (getDialog() == null || getDialog().getWindow() == null) return;

        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
