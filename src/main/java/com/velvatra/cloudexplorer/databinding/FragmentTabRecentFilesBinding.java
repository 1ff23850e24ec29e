/*
 * Exposes the recent-files tab layout as non-null fields on a holder whose root is a
 * ConstraintLayout: an empty-state image, the recent list and a SwipeRefreshLayout. Inflation and
 * binding are separate steps. The inflate overloads build the view tree, and bind then resolves
 * each child beneath it, failing fast on the first one not present.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class FragmentTabRecentFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvRecentFile;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; its only caller is bind, after every child reference has been checked for null.
   */
  private FragmentTabRecentFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvRecentFile,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.rcvRecentFile = rcvRecentFile;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabRecentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching, which gives a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. Attaching is left to the check below, so
    // the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_tab_recent_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabRecentFilesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.imvEmpty;
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.rcvRecentFile;
      RecyclerView rcvRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecentFile == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTabRecentFilesBinding((ConstraintLayout) rootView, imvEmpty,
          rcvRecentFile, swipeRefreshLayout);
    }
    // If imvEmpty was absent, id is still R.id.imvEmpty and the NullPointerException names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
