/*
 * Holds the views of the application list screen: a back row with its arrow, a search field inside
 * its input layout, a filter button, a list wrapped in a swipe-refresh layout, a count text, and
 * an empty-state block with a title and subtitle. inflate builds the layout and hands its root to
 * bind. bind checks eleven children by id in a fixed order and throws a NullPointerException
 * naming the first one missing. It then passes them, with the root, to the private constructor.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ellarex.ntpl.R;

/**
 * Holds no state beyond the view references; showing, hiding and filling these views is up to the
 * code that uses the binding.
 */
public final class ActivityApplicationPipelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack is a LinearLayout, not a Button subclass, so code that uses it gets only View and
   * LinearLayout methods.
   */
  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ImageButton btnFilterApplications;

  /**
   * etSearchApplications and tilSearchApplications are found by separate lookups, and both must
   * exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText etSearchApplications;

  @NonNull
  public final ImageView ivBackArrow;

  /**
   * layoutApplicationsEmpty and rvApplications are independent references; this class does not
   * switch between them.
   */
  @NonNull
  public final LinearLayout layoutApplicationsEmpty;

  /**
   * main is the root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvApplications;

  /**
   * Each lookup searches every child's whole subtree, so rvApplications is found even when it sits
   * inside swipeRefreshApplications.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshApplications;

  @NonNull
  public final TextInputLayout tilSearchApplications;

  @NonNull
  public final TextView tvApplicationsCount;

  @NonNull
  public final TextView tvApplicationsEmptySubtitle;

  @NonNull
  public final TextView tvApplicationsEmptyTitle;

  /**
   * Private; an instance exists only after bind has found every view, which keeps the NonNull
   * fields true.
   */
  private ActivityApplicationPipelineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull ImageButton btnFilterApplications,
      @NonNull TextInputEditText etSearchApplications, @NonNull ImageView ivBackArrow,
      @NonNull LinearLayout layoutApplicationsEmpty, @NonNull LinearLayout main,
      @NonNull RecyclerView rvApplications,
      @NonNull SwipeRefreshLayout swipeRefreshApplications,
      @NonNull TextInputLayout tilSearchApplications, @NonNull TextView tvApplicationsCount,
      @NonNull TextView tvApplicationsEmptySubtitle, @NonNull TextView tvApplicationsEmptyTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilterApplications = btnFilterApplications;
    this.etSearchApplications = etSearchApplications;
    this.ivBackArrow = ivBackArrow;
    this.layoutApplicationsEmpty = layoutApplicationsEmpty;
    this.main = main;
    this.rvApplications = rvApplications;
    this.swipeRefreshApplications = swipeRefreshApplications;
    this.tilSearchApplications = tilSearchApplications;
    this.tvApplicationsCount = tvApplicationsCount;
    this.tvApplicationsEmptySubtitle = tvApplicationsEmptySubtitle;
    this.tvApplicationsEmptyTitle = tvApplicationsEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplicationPipelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplicationPipelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here; with attachToParent true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_application_pipeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplicationPipelineBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return, so control reaches the throw with id
    // still holding the id that failed.
    missingId: {
      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilterApplications;
      ImageButton btnFilterApplications = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterApplications == null) {
        break missingId;
      }

      id = R.id.etSearchApplications;
      TextInputEditText etSearchApplications = ViewBindings.findChildViewById(rootView, id);
      if (etSearchApplications == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.layoutApplicationsEmpty;
      LinearLayout layoutApplicationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplicationsEmpty == null) {
        break missingId;
      }

      // Cast, not searched, because findChildViewById looks only below the root; a root of another
      // type throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rvApplications;
      RecyclerView rvApplications = ViewBindings.findChildViewById(rootView, id);
      if (rvApplications == null) {
        break missingId;
      }

      id = R.id.swipeRefreshApplications;
      // For example, if the layout lacked swipeRefreshApplications, this lookup would return null,
      // and the exception would name that id even though the five views before it were found.
      SwipeRefreshLayout swipeRefreshApplications = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshApplications == null) {
        break missingId;
      }

      id = R.id.tilSearchApplications;
      TextInputLayout tilSearchApplications = ViewBindings.findChildViewById(rootView, id);
      if (tilSearchApplications == null) {
        break missingId;
      }

      id = R.id.tvApplicationsCount;
      TextView tvApplicationsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationsCount == null) {
        break missingId;
      }

      id = R.id.tvApplicationsEmptySubtitle;
      TextView tvApplicationsEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationsEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvApplicationsEmptyTitle;
      TextView tvApplicationsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationsEmptyTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main.
      return new ActivityApplicationPipelineBinding((LinearLayout) rootView, btnBack,
          btnFilterApplications, etSearchApplications, ivBackArrow, layoutApplicationsEmpty, main,
          rvApplications, swipeRefreshApplications, tilSearchApplications, tvApplicationsCount,
          tvApplicationsEmptySubtitle, tvApplicationsEmptyTitle);
    }
    // getResourceName maps the numeric id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
