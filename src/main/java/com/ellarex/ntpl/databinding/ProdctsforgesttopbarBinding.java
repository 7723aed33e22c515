/*
 * Binds a top bar with title, login and register text views inside a LinearLayout root. inflate
 * builds the bar and calls bind; bind first takes the root as topBarRoot and then requires all
 * three text views, throwing with the first missing ID. rootView and topBarRoot are the same
 * object.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

public final class ProdctsforgesttopbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBarRoot;

  @NonNull
  public final TextView tvTopBarLogin;

  @NonNull
  public final TextView tvTopBarRegister;

  @NonNull
  public final TextView tvTopBarTitle;

  private ProdctsforgesttopbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topBarRoot, @NonNull TextView tvTopBarLogin,
      @NonNull TextView tvTopBarRegister, @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.tvTopBarLogin = tvTopBarLogin;
    this.tvTopBarRegister = tvTopBarRegister;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProdctsforgesttopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the bar with no parent, leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProdctsforgesttopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured only after inflation via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.prodctsforgesttopbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProdctsforgesttopbarBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when all child views are present.
    LinearLayout topBarRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      // Storing the ID first lets the shared throw below report whichever text view was not found.
      id = R.id.tvTopBarLogin;
      TextView tvTopBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarLogin == null) {
        break missingId;
      }

      id = R.id.tvTopBarRegister;
      TextView tvTopBarRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarRegister == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      return new ProdctsforgesttopbarBinding((LinearLayout) rootView, topBarRoot, tvTopBarLogin,
          tvTopBarRegister, tvTopBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
