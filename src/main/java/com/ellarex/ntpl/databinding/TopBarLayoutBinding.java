/*
 * Binds the main top bar: a LinearLayout root with a notifications image, a notification badge, a
 * title and a marketplace text view. Both inflate overloads funnel into bind, which checks for
 * each child by ID in turn and builds the holder only when all are found. The root is stored
 * twice, privately as rootView and publicly as topBarRoot.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

public final class TopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTopBarNotifications;

  @NonNull
  public final LinearLayout topBarRoot;

  @NonNull
  public final TextView tvTopBarMarketplace;

  @NonNull
  public final TextView tvTopBarNotificationBadge;

  @NonNull
  public final TextView tvTopBarTitle;

  private TopBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnTopBarNotifications, @NonNull LinearLayout topBarRoot,
      @NonNull TextView tvTopBarMarketplace, @NonNull TextView tvTopBarNotificationBadge,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.btnTopBarNotifications = btnTopBarNotifications;
    this.topBarRoot = topBarRoot;
    this.tvTopBarMarketplace = tvTopBarMarketplace;
    this.tvTopBarNotificationBadge = tvTopBarNotificationBadge;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the bar stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.top_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The notifications image is checked first, so if it and the badge are both absent the error
      // names only the notifications view.
      id = R.id.btnTopBarNotifications;
      ImageView btnTopBarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnTopBarNotifications == null) {
        break missingId;
      }

      // Unlike the children, the root is cast rather than searched; the cast sits between lookups,
      // so a missing notifications view is reported before a wrong root type would be.
      LinearLayout topBarRoot = (LinearLayout) rootView;

      id = R.id.tvTopBarMarketplace;
      TextView tvTopBarMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarMarketplace == null) {
        break missingId;
      }

      id = R.id.tvTopBarNotificationBadge;
      TextView tvTopBarNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarNotificationBadge == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      return new TopBarLayoutBinding((LinearLayout) rootView, btnTopBarNotifications, topBarRoot,
          tvTopBarMarketplace, tvTopBarNotificationBadge, tvTopBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the full resource name of the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
