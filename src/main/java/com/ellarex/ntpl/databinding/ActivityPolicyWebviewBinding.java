/*
 * Gives typed access to the activity_policy_webview layout, whose LinearLayout root holds a
 * ProgressBar, a MaterialToolbar and a WebView. Both inflate overloads inflate that layout and
 * pass the root to bind. bind finds each child by id and throws NullPointerException naming the
 * first missing one. The root is also exposed as main.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ellarex.ntpl.R;

public final class ActivityPolicyWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressPolicyWeb;

  @NonNull
  public final MaterialToolbar toolbarPolicy;

  @NonNull
  public final WebView webViewPolicy;

  /**
   * Private, so every instance comes from bind after all three child lookups have returned
   * non-null views.
   */
  private ActivityPolicyWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull ProgressBar progressPolicyWeb,
      @NonNull MaterialToolbar toolbarPolicy, @NonNull WebView webViewPolicy) {
    this.rootView = rootView;
    this.main = main;
    this.progressPolicyWeb = progressPolicyWeb;
    this.toolbarPolicy = toolbarPolicy;
    this.webViewPolicy = webViewPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the binding wraps the layout root; attachToParent true
   * requires a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyWebviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Here the cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists, and id is never read.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressPolicyWeb;
      ProgressBar progressPolicyWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressPolicyWeb == null) {
        break missingId;
      }

      id = R.id.toolbarPolicy;
      MaterialToolbar toolbarPolicy = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPolicy == null) {
        break missingId;
      }

      id = R.id.webViewPolicy;
      WebView webViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (webViewPolicy == null) {
        break missingId;
      }

      return new ActivityPolicyWebviewBinding((LinearLayout) rootView, main, progressPolicyWeb,
          toolbarPolicy, webViewPolicy);
    }
    // id holds the child id whose lookup returned null; for example, if only the WebView is
    // absent, it is R.id.webViewPolicy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
