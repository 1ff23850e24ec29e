/*
 * Wraps the activity_videos layout in typed references to five of its views. inflate builds the
 * tree from the layout resource, optionally attaches it, and passes the root to bind. bind finds
 * each required child by ID and hands them all to the private constructor. A binding therefore
 * exists only when every view was found; otherwise bind throws.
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

public final class ActivityVideosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvVideo;

  @NonNull
  public final RelativeLayout rltNative;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityVideosBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvVideo,
      @NonNull RelativeLayout rltNative, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imvEmpty = imvEmpty;
    this.rcvVideo = rcvVideo;
    this.rltNative = rltNative;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // is left to the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideosBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the first absent view, in the order actionbar, imvEmpty, rcvVideo, rlt_native,
    // swipeRefreshLayout.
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

      id = R.id.rcvVideo;
      RecyclerView rcvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideo == null) {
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

      // The cast requires the bound root itself to be a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityVideosBinding((RelativeLayout) rootView, actionbar, imvEmpty, rcvVideo,
          rltNative, swipeRefreshLayout);
    }
    // Only reached by a break; getResourceName converts the numeric ID into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
