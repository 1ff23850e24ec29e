/*
 * Wraps the activity_compressed layout: inflate creates the views from the layout resource and
 * hands the root to bind. bind finds the action bar, empty image, RecyclerView and
 * SwipeRefreshLayout beneath the root and passes them, with the root, to the private constructor.
 * The four public fields are final and set once, so callers read them directly, and getRoot
 * returns the RelativeLayout that holds them.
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

/**
 * Binding for activity_compressed, the list of compressed files.
 */
public final class ActivityCompressedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvCompressed;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityCompressedBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvCompressed,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imvEmpty = imvEmpty;
    this.rcvCompressed = rcvCompressed;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompressedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When a parent is given, it only shapes the
    // root's layout params, and attaching happens just below.
    View root = inflater.inflate(R.layout.activity_compressed, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressedBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children and their descendants, not the root itself.
    // The four ids are checked in field order, and the first one not found ends the block.
    missingId: {
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, R.id.imvEmpty);
      if (imvEmpty == null) {
        id = R.id.imvEmpty;
        break missingId;
      }
      RecyclerView rcvCompressed = ViewBindings.findChildViewById(rootView, R.id.rcvCompressed);
      if (rcvCompressed == null) {
        id = R.id.rcvCompressed;
        break missingId;
      }
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipeRefreshLayout;
        break missingId;
      }
      return new ActivityCompressedBinding((RelativeLayout) rootView, actionbar, imvEmpty,
          rcvCompressed, swipeRefreshLayout);
    }
    // This is reached only through a break, so id is always set. The message names just that one
    // view, for example swipeRefreshLayout when it is the only one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
