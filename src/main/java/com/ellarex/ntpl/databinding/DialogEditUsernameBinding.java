/*
 * Holds typed references to the views of the dialog_edit_username layout: a LinearLayout root
 * holding a TextInputEditText, an ImageView and a TextInputLayout. Both inflate overloads funnel
 * into bind, which builds an instance only when all three children are found under the root and
 * otherwise throws naming the first absent one.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

public final class DialogEditUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final ImageView ivDialogProfileImage;

  @NonNull
  public final TextInputLayout tilUsername;

  private DialogEditUsernameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etUsername, @NonNull ImageView ivDialogProfileImage,
      @NonNull TextInputLayout tilUsername) {
    this.rootView = rootView;
    this.etUsername = etUsername;
    this.ivDialogProfileImage = ivDialogProfileImage;
    this.tilUsername = tilUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching happens below through addView,
    // which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_edit_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditUsernameBinding bind(@NonNull View rootView) {
    // Resolves each required child view; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.etUsername;
      // If the view with this ID is not a TextInputEditText, the assignment throws
      // ClassCastException instead of reaching the missing-ID exception.
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ivDialogProfileImage;
      ImageView ivDialogProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogProfileImage == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a LinearLayout.
      return new DialogEditUsernameBinding((LinearLayout) rootView, etUsername, ivDialogProfileImage,
          tilUsername);
    }
    // For example, if ivDialogProfileImage is missing, id is R.id.ivDialogProfileImage and
    // tilUsername is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
