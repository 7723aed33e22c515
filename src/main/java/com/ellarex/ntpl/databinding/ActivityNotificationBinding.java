/*
 * Gives typed access to the activity_notification layout, whose LinearLayout root holds an
 * empty-state LinearLayout, a RecyclerView and a MaterialToolbar. Both inflate overloads inflate
 * that layout and pass the root to bind. bind finds each child by id and throws
 * NullPointerException naming the first one it could not find. The root is also exposed as main.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ellarex.ntpl.R;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNotificationsEmpty;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final MaterialToolbar toolbarNotifications;

  /**
   * Private, so every instance comes from bind after all three child lookups have returned
   * non-null views.
   */
  private ActivityNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNotificationsEmpty, @NonNull LinearLayout main,
      @NonNull RecyclerView rvNotifications, @NonNull MaterialToolbar toolbarNotifications) {
    this.rootView = rootView;
    this.layoutNotificationsEmpty = layoutNotificationsEmpty;
    this.main = main;
    this.rvNotifications = rvNotifications;
    this.toolbarNotifications = toolbarNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the binding wraps the layout root; attachToParent true with a
   * null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutNotificationsEmpty;
      LinearLayout layoutNotificationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationsEmpty == null) {
        break missingId;
      }

      // This cast runs after layoutNotificationsEmpty is found, so a root that is not a
      // LinearLayout but has that child fails here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.toolbarNotifications;
      MaterialToolbar toolbarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotifications == null) {
        break missingId;
      }

      return new ActivityNotificationBinding((LinearLayout) rootView, layoutNotificationsEmpty,
          main, rvNotifications, toolbarNotifications);
    }
    // id holds the id whose lookup returned null; for example, it is R.id.rvNotifications when
    // only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
