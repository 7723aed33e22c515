/*
 * Gives typed access to the six views of the profile edit layout, which has a MaterialCardView as
 * its root. inflate creates the tree from R.layout.dialog_user_profile_edit and hands it to bind,
 * which finds each view by ID and throws if any is absent. The field names differ from the IDs:
 * dupBtnCancel, for example, is looked up as R.id.dup_btnCancel, so search by the ID form when
 * changing the layout.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

public final class DialogUserProfileEditBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to MaterialCardView in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The public fields are final and non-null once bind has returned.
   */
  @NonNull
  public final MaterialButton dupBtnCancel;

  @NonNull
  public final ImageButton dupBtnEditPhoto;

  @NonNull
  public final MaterialButton dupBtnSave;

  @NonNull
  public final TextInputEditText dupEtUsername;

  @NonNull
  public final ImageView dupIvPreview;

  @NonNull
  public final TextInputLayout dupTilUsername;

  /**
   * Only bind calls this, after checking all six views.
   */
  private DialogUserProfileEditBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton dupBtnCancel, @NonNull ImageButton dupBtnEditPhoto,
      @NonNull MaterialButton dupBtnSave, @NonNull TextInputEditText dupEtUsername,
      @NonNull ImageView dupIvPreview, @NonNull TextInputLayout dupTilUsername) {
    this.rootView = rootView;
    this.dupBtnCancel = dupBtnCancel;
    this.dupBtnEditPhoto = dupBtnEditPhoto;
    this.dupBtnSave = dupBtnSave;
    this.dupEtUsername = dupEtUsername;
    this.dupIvPreview = dupIvPreview;
    this.dupTilUsername = dupTilUsername;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below only when asked.
    View root = inflater.inflate(R.layout.dialog_user_profile_edit, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserProfileEditBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, for the error message.
    int id;
    // A failed lookup breaks to the throw; success for all six reaches the return.
    missingId: {
      id = R.id.dup_btnCancel;
      MaterialButton dupBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dupBtnCancel == null) {
        break missingId;
      }

      id = R.id.dup_btnEditPhoto;
      ImageButton dupBtnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dupBtnEditPhoto == null) {
        break missingId;
      }

      id = R.id.dup_btnSave;
      MaterialButton dupBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (dupBtnSave == null) {
        break missingId;
      }

      id = R.id.dup_etUsername;
      TextInputEditText dupEtUsername = ViewBindings.findChildViewById(rootView, id);
      if (dupEtUsername == null) {
        break missingId;
      }

      id = R.id.dup_ivPreview;
      ImageView dupIvPreview = ViewBindings.findChildViewById(rootView, id);
      if (dupIvPreview == null) {
        break missingId;
      }

      id = R.id.dup_tilUsername;
      TextInputLayout dupTilUsername = ViewBindings.findChildViewById(rootView, id);
      if (dupTilUsername == null) {
        break missingId;
      }

      return new DialogUserProfileEditBinding((MaterialCardView) rootView, dupBtnCancel,
          dupBtnEditPhoto, dupBtnSave, dupEtUsername, dupIvPreview, dupTilUsername);
    }
    // If dup_etUsername is the first ID not found, id still holds R.id.dup_etUsername here, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
