/*
 * Binds the ConstraintLayout inflated from main_layout and exposes two children: a MyActionBar and
 * a NestedScrollView. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * both children by id and throws naming the first absent one, so both fields are non-null on any
 * returned binding.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyActionBar actionBar;

  @NonNull
  public final NestedScrollView containerDashboard;

  private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MyActionBar actionBar,
      @NonNull NestedScrollView containerDashboard) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.containerDashboard = containerDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attachment happens through addView below,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // actionBar is checked before container_dashboard, so if both are missing the message names
    // actionBar.
    missingId: {
      id = R.id.actionBar;
      MyActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.container_dashboard;
      // A view with this id that is not a NestedScrollView causes a ClassCastException at this
      // assignment.
      NestedScrollView containerDashboard = ViewBindings.findChildViewById(rootView, id);
      if (containerDashboard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new MainLayoutBinding((ConstraintLayout) rootView, actionBar, containerDashboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
