/*
 * Gives typed access to the views of the activity_main layout: a RelativeLayout root, a
 * LinearLayout named bottomNavBar, a divider View, a FrameLayout container, and four LinearLayout,
 * ImageView and TextView groups named for customers, dashboard, profile and token. Both inflate
 * overloads inflate that layout and pass its root to bind. A caller that already has an inflated
 * root can call bind directly. bind looks each child up by id, in a fixed order, and builds the
 * binding only when every lookup succeeds; otherwise it throws and names the first id it could not
 * find. Every field is final and set once, so a binding always describes the tree it was built
 * from.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as main, because bind casts the one rootView argument for both; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomNavBar;

  @NonNull
  public final View deviderline;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView icCustomers;

  @NonNull
  public final ImageView icDashboard;

  @NonNull
  public final ImageView icProfile;

  @NonNull
  public final ImageView icToken;

  /**
   * Points at the root itself rather than at a looked-up child, so it can never be the cause of a
   * missing-id failure.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout navCustomers;

  @NonNull
  public final LinearLayout navDashboard;

  @NonNull
  public final LinearLayout navProfile;

  @NonNull
  public final LinearLayout navToken;

  @NonNull
  public final TextView tvCustomers;

  @NonNull
  public final TextView tvDashboard;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvToken;

  /**
   * Private, so instances come only from bind; it stores the views without checking them and
   * relies on bind having already rejected every null lookup.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomNavBar, @NonNull View deviderline,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView icCustomers,
      @NonNull ImageView icDashboard, @NonNull ImageView icProfile, @NonNull ImageView icToken,
      @NonNull RelativeLayout main, @NonNull LinearLayout navCustomers,
      @NonNull LinearLayout navDashboard, @NonNull LinearLayout navProfile,
      @NonNull LinearLayout navToken, @NonNull TextView tvCustomers, @NonNull TextView tvDashboard,
      @NonNull TextView tvProfile, @NonNull TextView tvToken) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.deviderline = deviderline;
    this.fragmentContainer = fragmentContainer;
    this.icCustomers = icCustomers;
    this.icDashboard = icDashboard;
    this.icProfile = icProfile;
    this.icToken = icToken;
    this.main = main;
    this.navCustomers = navCustomers;
    this.navDashboard = navDashboard;
    this.navProfile = navProfile;
    this.navToken = navToken;
    this.tvCustomers = tvCustomers;
    this.tvDashboard = tvDashboard;
    this.tvProfile = tvProfile;
    this.tvToken = tvToken;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no parent layout params to apply to the root, and the result
   * stays detached until the caller places it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so bind receives the layout's own root rather than
   * the parent; when attachToParent is true the root is added by hand, and a null parent then
   * makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before the view is fetched, so when a null result breaks out of the block,
   * id still holds the id that failed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomNavBar;
      LinearLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.deviderline;
      View deviderline = ViewBindings.findChildViewById(rootView, id);
      if (deviderline == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.icCustomers;
      ImageView icCustomers = ViewBindings.findChildViewById(rootView, id);
      if (icCustomers == null) {
        break missingId;
      }

      id = R.id.icDashboard;
      ImageView icDashboard = ViewBindings.findChildViewById(rootView, id);
      if (icDashboard == null) {
        break missingId;
      }

      id = R.id.icProfile;
      ImageView icProfile = ViewBindings.findChildViewById(rootView, id);
      if (icProfile == null) {
        break missingId;
      }

      id = R.id.icToken;
      ImageView icToken = ViewBindings.findChildViewById(rootView, id);
      if (icToken == null) {
        break missingId;
      }

      // The root doubles as main; this cast runs only after the first seven lookups succeed, so a
      // root that is not a RelativeLayout throws ClassCastException here only if those children
      // exist.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.navCustomers;
      LinearLayout navCustomers = ViewBindings.findChildViewById(rootView, id);
      if (navCustomers == null) {
        break missingId;
      }

      id = R.id.navDashboard;
      LinearLayout navDashboard = ViewBindings.findChildViewById(rootView, id);
      if (navDashboard == null) {
        break missingId;
      }

      id = R.id.navProfile;
      LinearLayout navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = R.id.navToken;
      LinearLayout navToken = ViewBindings.findChildViewById(rootView, id);
      if (navToken == null) {
        break missingId;
      }

      id = R.id.tvCustomers;
      TextView tvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomers == null) {
        break missingId;
      }

      id = R.id.tvDashboard;
      TextView tvDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboard == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvToken;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavBar, deviderline,
          fragmentContainer, icCustomers, icDashboard, icProfile, icToken, main, navCustomers,
          navDashboard, navProfile, navToken, tvCustomers, tvDashboard, tvProfile, tvToken);
    }
    // Reached only through a break; if, say, navProfile is absent, id was last set to
    // R.id.navProfile, so the message names navProfile even though every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
