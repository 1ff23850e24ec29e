/*
 * Binds the activity_apk layout, which holds an action bar, an empty-state image, a RecyclerView,
 * an extra RelativeLayout container and a swipe-to-refresh wrapper. inflate builds the view tree
 * and hands it to bind. bind checks the ids one after another and throws a NullPointerException
 * with the resource name of the first one not found. On success, all five views and the
 * RelativeLayout root are kept as final fields.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

public final class ActivityApkBinding implements ViewBinding {
  /**
   * The root and rltNative are both RelativeLayouts, but only the root is the inflated view;
   * rltNative is a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvApk;

  @NonNull
  public final RelativeLayout rltNative;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityApkBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvApk,
      @NonNull RelativeLayout rltNative, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imvEmpty = imvEmpty;
    this.rcvApk = rcvApk;
    this.rltNative = rltNative;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_apk, parent, false);
    // parent must be non-null when attachToParent is true; inflate above uses it only for layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.actionbar;
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.imvEmpty;
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.rcvApk;
      // The order of these lookups decides which id is reported when several views are missing:
      // the first absent one in this sequence is named.
      RecyclerView rcvApk = ViewBindings.findChildViewById(rootView, id);
      if (rcvApk == null) {
        break missingId;
      }

      id = R.id.rlt_native;
      RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
      if (rltNative == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout depends on the layout's top element; any other root type throws
      // a ClassCastException here.
      return new ActivityApkBinding((RelativeLayout) rootView, actionbar, imvEmpty, rcvApk,
          rltNative, swipeRefreshLayout);
    }
    // The numeric id is converted to its resource name so the message names the view, for example
    // one ending in id/rcvApk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
