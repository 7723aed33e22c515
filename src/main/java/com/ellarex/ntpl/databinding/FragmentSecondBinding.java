/*
 * Binds the two views of fragment_second to typed fields under a NestedScrollView root, with
 * inflate building the layout and bind looking up the button and the text view. Instead of a
 * helper method, bind uses a labeled block: a null lookup breaks out to shared code that throws a
 * NullPointerException naming the missing ID. The return inside the block therefore runs only when
 * both views were found.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellarex.ntpl.R;

/**
 * Binding class for fragment_second.xml
 */

public final class FragmentSecondBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;

  @NonNull public final Button buttonSecond;

  @NonNull public final TextView textviewSecond;

  private FragmentSecondBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonSecond, @NonNull TextView textviewSecond) {
    this.rootView = rootView;
    this.buttonSecond = buttonSecond;
    this.textviewSecond = textviewSecond;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other binding, parent must be non-null when attachToParent is true. The root is
    // added by hand after inflating, so inflate returns the layout root itself.
    View root = inflater.inflate(R.layout.fragment_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID that failed. For example, if button_second is found but
    // textview_second is absent, id equals R.id.textview_second when the break runs, and the
    // message names that view.
    missingId: {
      id = R.id.button_second;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.textview_second;
      TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
      if (textviewSecond == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws after both lookups have
      // succeeded.
      return new FragmentSecondBinding((NestedScrollView) rootView, buttonSecond, textviewSecond);
    }
    // Reached only through a break, because the block otherwise ends with a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
