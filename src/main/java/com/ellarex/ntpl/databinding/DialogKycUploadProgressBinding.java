/*
 * Gives typed access to the views of the dialog_kyc_upload_progress layout: a MaterialCardView
 * root with a LinearProgressIndicator and two TextViews. inflate delegates to bind, which resolves
 * the three children in order and returns an instance only when each one is present, so callers
 * can update the indicator and both texts through the public fields without null checks.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ellarex.ntpl.R;

public final class DialogKycUploadProgressBinding implements ViewBinding {
  /**
   * The card itself is the root; getRoot returns it for attaching.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearProgressIndicator progressKycUpload;

  @NonNull
  public final TextView tvKycUploadPercent;

  @NonNull
  public final TextView tvKycUploadStatus;

  private DialogKycUploadProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearProgressIndicator progressKycUpload, @NonNull TextView tvKycUploadPercent,
      @NonNull TextView tvKycUploadStatus) {
    this.rootView = rootView;
    this.progressKycUpload = progressKycUpload;
    this.tvKycUploadPercent = tvKycUploadPercent;
    this.tvKycUploadStatus = tvKycUploadStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKycUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKycUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added by addView below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_kyc_upload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKycUploadProgressBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.progressKycUpload;
      // If this ID resolves to a view that is not a LinearProgressIndicator, the assignment throws
      // ClassCastException rather than breaking out.
      LinearProgressIndicator progressKycUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressKycUpload == null) {
        break missingId;
      }

      id = R.id.tvKycUploadPercent;
      TextView tvKycUploadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvKycUploadPercent == null) {
        break missingId;
      }

      id = R.id.tvKycUploadStatus;
      TextView tvKycUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKycUploadStatus == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a MaterialCardView.
      return new DialogKycUploadProgressBinding((MaterialCardView) rootView, progressKycUpload,
          tvKycUploadPercent, tvKycUploadStatus);
    }
    // For example, if tvKycUploadPercent is missing, the indicator was found, id is
    // R.id.tvKycUploadPercent, and tvKycUploadStatus is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
