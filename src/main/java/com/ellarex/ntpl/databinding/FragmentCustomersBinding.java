/*
 * Gives typed access to the views of the fragment_customers layout, whose root must be a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind, which finds each
 * view by id, stops at the first absent one, and otherwise calls the private constructor. The
 * layoutNoData entry is stored as a nested binding built from the view with that id, not as a
 * view.
 */
package com.ellarex.ntpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ellarex.ntpl.R;

public final class FragmentCustomersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView btnAddCustomer;

  @NonNull
  public final EditText etSearchCustomer;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Holds a nested binding rather than a view, so callers reach the included layout's views
   * through its fields.
   */
  @NonNull
  public final LayoutEmptyStatePremiumBinding layoutNoData;

  @NonNull
  public final RecyclerView rvCustomerList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCustomers;

  @NonNull
  public final TextView tvTotalCustomers;

  private FragmentCustomersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnAddCustomer, @NonNull EditText etSearchCustomer,
      @NonNull ImageView ivFilter, @NonNull ImageView ivSearch,
      @NonNull LayoutEmptyStatePremiumBinding layoutNoData, @NonNull RecyclerView rvCustomerList,
      @NonNull SwipeRefreshLayout swipeRefreshCustomers, @NonNull TextView tvTotalCustomers) {
    this.rootView = rootView;
    this.btnAddCustomer = btnAddCustomer;
    this.etSearchCustomer = etSearchCustomer;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.layoutNoData = layoutNoData;
    this.rvCustomerList = rvCustomerList;
    this.swipeRefreshCustomers = swipeRefreshCustomers;
    this.tvTotalCustomers = tvTotalCustomers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAddCustomer;
      MaterialCardView btnAddCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomer == null) {
        break missingId;
      }

      id = R.id.etSearchCustomer;
      EditText etSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCustomer == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      // Found as a plain View because only its presence is checked here; its contents are handled
      // by the nested bind.
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // Runs right after the presence check, while id still holds R.id.layoutNoData; nothing here
      // catches what this call throws, so such an exception leaves bind directly instead of
      // through the missing-id path.
      LayoutEmptyStatePremiumBinding binding_layoutNoData = LayoutEmptyStatePremiumBinding.bind(layoutNoData);

      id = R.id.rvCustomerList;
      RecyclerView rvCustomerList = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshCustomers;
      SwipeRefreshLayout swipeRefreshCustomers = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCustomers == null) {
        break missingId;
      }

      id = R.id.tvTotalCustomers;
      TextView tvTotalCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCustomers == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw layoutNoData view; the cast requires the root to be
      // a LinearLayout.
      return new FragmentCustomersBinding((LinearLayout) rootView, btnAddCustomer, etSearchCustomer,
          ivFilter, ivSearch, binding_layoutNoData, rvCustomerList, swipeRefreshCustomers,
          tvTotalCustomers);
    }
    // id still holds the failed lookup's id, so if only rvCustomerList were missing, that entry is
    // named and tvTotalCustomers is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
