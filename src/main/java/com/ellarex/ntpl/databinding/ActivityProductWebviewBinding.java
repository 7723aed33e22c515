/*
 * Binds the product web view screen. inflate builds R.layout.activity_product_webview and passes
 * it to bind, which collects an apply button, a progress bar and a WebView. bind returns a binding
 * only when all three exist. Here main is the root view itself rather than a child.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ellarex.ntpl.R;

public final class ActivityProductWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnWebApply;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressProductWeb;

  @NonNull
  public final WebView webViewProduct;

  private ActivityProductWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnWebApply, @NonNull ConstraintLayout main,
      @NonNull ProgressBar progressProductWeb, @NonNull WebView webViewProduct) {
    this.rootView = rootView;
    this.btnWebApply = btnWebApply;
    this.main = main;
    this.progressProductWeb = progressProductWeb;
    this.webViewProduct = webViewProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, and parent only informs layout parameters. Passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnWebApply;
      MaterialButton btnWebApply = ViewBindings.findChildViewById(rootView, id);
      if (btnWebApply == null) {
        break missingId;
      }

      // main is the root cast to ConstraintLayout, not a lookup, so getRoot and main return the
      // same object and this step never breaks out.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressProductWeb;
      ProgressBar progressProductWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressProductWeb == null) {
        break missingId;
      }

      id = R.id.webViewProduct;
      WebView webViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (webViewProduct == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast again for the private
      // field.
      return new ActivityProductWebviewBinding((ConstraintLayout) rootView, btnWebApply, main,
          progressProductWeb, webViewProduct);
    }
    // id holds the first of the three lookups that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
