/*
 * Binds the user_fragment_credit layout, exposing its tab strip and paging view once both are
 * found under a LinearLayout root. The inflate overloads inflate, optionally attach to a parent,
 * then bind. bind checks creditTabLayout first and creditViewPager second, and throws naming the
 * first one absent.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ellarex.ntpl.R;

public final class UserFragmentCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout creditTabLayout;

  @NonNull
  public final ViewPager2 creditViewPager;

  private UserFragmentCreditBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout creditTabLayout, @NonNull ViewPager2 creditViewPager) {
    this.rootView = rootView;
    this.creditTabLayout = creditTabLayout;
    this.creditViewPager = creditViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static UserFragmentCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that attachment happens once, below, and the returned view is the
    // inflated root, not parent.
    View root = inflater.inflate(R.layout.user_fragment_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentCreditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If both views are absent, id still holds R.id.creditTabLayout at the break, so only that
    // name appears in the message.
    missingId: {
      id = R.id.creditTabLayout;
      TabLayout creditTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditTabLayout == null) {
        break missingId;
      }

      id = R.id.creditViewPager;
      ViewPager2 creditViewPager = ViewBindings.findChildViewById(rootView, id);
      if (creditViewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when a root that is not a LinearLayout is passed
      // in.
      return new UserFragmentCreditBinding((LinearLayout) rootView, creditTabLayout, creditViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
