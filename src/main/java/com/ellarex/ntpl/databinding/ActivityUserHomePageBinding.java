/*
 * Holds typed references to the views of the activity_user_home_page layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves each required child by id and hands them all to the private constructor. bind can
 * also be called directly on a tree inflated elsewhere. Every reference is final and fixed at
 * construction, so an instance reflects only the tree it was bound to. A layout lacking any
 * expected id makes bind throw rather than return a partly filled object.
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

public final class ActivityUserHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerUser;

  @NonNull
  public final ImageView icUserApplications;

  @NonNull
  public final ImageView icUserCredit;

  @NonNull
  public final ImageView icUserHome;

  @NonNull
  public final ImageView icUserProfile;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout navUserApplications;

  @NonNull
  public final LinearLayout navUserCredit;

  @NonNull
  public final LinearLayout navUserHome;

  @NonNull
  public final LinearLayout navUserProfile;

  @NonNull
  public final TextView tvUserApplicationsNav;

  @NonNull
  public final TextView tvUserCreditNav;

  @NonNull
  public final TextView tvUserHomeNav;

  @NonNull
  public final TextView tvUserProfileNav;

  @NonNull
  public final LinearLayout userBottomNavBar;

  @NonNull
  public final View userDividerLine;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null before calling here.
   */
  private ActivityUserHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainerUser, @NonNull ImageView icUserApplications,
      @NonNull ImageView icUserCredit, @NonNull ImageView icUserHome,
      @NonNull ImageView icUserProfile, @NonNull RelativeLayout main,
      @NonNull LinearLayout navUserApplications, @NonNull LinearLayout navUserCredit,
      @NonNull LinearLayout navUserHome, @NonNull LinearLayout navUserProfile,
      @NonNull TextView tvUserApplicationsNav, @NonNull TextView tvUserCreditNav,
      @NonNull TextView tvUserHomeNav, @NonNull TextView tvUserProfileNav,
      @NonNull LinearLayout userBottomNavBar, @NonNull View userDividerLine) {
    this.rootView = rootView;
    this.fragmentContainerUser = fragmentContainerUser;
    this.icUserApplications = icUserApplications;
    this.icUserCredit = icUserCredit;
    this.icUserHome = icUserHome;
    this.icUserProfile = icUserProfile;
    this.main = main;
    this.navUserApplications = navUserApplications;
    this.navUserCredit = navUserCredit;
    this.navUserHome = navUserHome;
    this.navUserProfile = navUserProfile;
    this.tvUserApplicationsNav = tvUserApplicationsNav;
    this.tvUserCreditNav = tvUserCreditNav;
    this.tvUserHomeNav = tvUserHomeNav;
    this.tvUserProfileNav = tvUserProfileNav;
    this.userBottomNavBar = userBottomNavBar;
    this.userDividerLine = userDividerLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that was given to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityUserHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached, so the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout parameters
    // here and the add happens in the next step.
    View root = inflater.inflate(R.layout.activity_user_home_page, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here;
      // a null parent with true fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHomePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its id is reported.
    int id;
    // id always holds the id most recently tried, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.fragmentContainerUser;
      // ViewBindings.findChildViewById searches the root's children and their descendants and
      // returns null when none has the id; the root's own id is not matched.
      FrameLayout fragmentContainerUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerUser == null) {
        break missingId;
      }

      id = R.id.icUserApplications;
      ImageView icUserApplications = ViewBindings.findChildViewById(rootView, id);
      if (icUserApplications == null) {
        break missingId;
      }

      id = R.id.icUserCredit;
      ImageView icUserCredit = ViewBindings.findChildViewById(rootView, id);
      if (icUserCredit == null) {
        break missingId;
      }

      id = R.id.icUserHome;
      ImageView icUserHome = ViewBindings.findChildViewById(rootView, id);
      if (icUserHome == null) {
        break missingId;
      }

      id = R.id.icUserProfile;
      ImageView icUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (icUserProfile == null) {
        break missingId;
      }

      // The root itself is this field, so it is cast rather than searched for; a root that is not
      // a RelativeLayout throws ClassCastException here, and only after the first five lookups
      // have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.navUserApplications;
      LinearLayout navUserApplications = ViewBindings.findChildViewById(rootView, id);
      if (navUserApplications == null) {
        break missingId;
      }

      id = R.id.navUserCredit;
      LinearLayout navUserCredit = ViewBindings.findChildViewById(rootView, id);
      if (navUserCredit == null) {
        break missingId;
      }

      id = R.id.navUserHome;
      LinearLayout navUserHome = ViewBindings.findChildViewById(rootView, id);
      if (navUserHome == null) {
        break missingId;
      }

      id = R.id.navUserProfile;
      LinearLayout navUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (navUserProfile == null) {
        break missingId;
      }

      id = R.id.tvUserApplicationsNav;
      TextView tvUserApplicationsNav = ViewBindings.findChildViewById(rootView, id);
      if (tvUserApplicationsNav == null) {
        break missingId;
      }

      id = R.id.tvUserCreditNav;
      TextView tvUserCreditNav = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCreditNav == null) {
        break missingId;
      }

      id = R.id.tvUserHomeNav;
      TextView tvUserHomeNav = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHomeNav == null) {
        break missingId;
      }

      id = R.id.tvUserProfileNav;
      TextView tvUserProfileNav = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProfileNav == null) {
        break missingId;
      }

      id = R.id.userBottomNavBar;
      LinearLayout userBottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (userBottomNavBar == null) {
        break missingId;
      }

      id = R.id.userDividerLine;
      View userDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (userDividerLine == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityUserHomePageBinding((RelativeLayout) rootView, fragmentContainerUser,
          icUserApplications, icUserCredit, icUserHome, icUserProfile, main, navUserApplications,
          navUserCredit, navUserHome, navUserProfile, tvUserApplicationsNav, tvUserCreditNav,
          tvUserHomeNav, tvUserProfileNav, userBottomNavBar, userDividerLine);
    }
    // Turns the numeric id into its full resource name, for example
    // com.ellarex.ntpl:id/navUserHome when navUserHome is absent. Lookups stop at the first miss,
    // so if icUserCredit and navUserHome were both absent, only icUserCredit is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view with a NullPointerException instead of returning null, so callers
    // never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
