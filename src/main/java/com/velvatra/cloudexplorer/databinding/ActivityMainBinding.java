/*
 * Binds the activity_main layout, whose root is itself a DrawerLayout holding an included layout
 * and a NavigationView. bind casts the root, finds the included view and binds it through
 * MainLayoutBinding.bind into a nested binding, then finds the NavigationView. The constructor
 * stores the root twice: once as rootView and again, as the same object, as drawerLayout.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_main, the main screen: a drawer around the included main_layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, kept as its own field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding over the included view rather than a View; its own fields reach the included
   * layout's children.
   */
  @NonNull
  public final MainLayoutBinding mainLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MainLayoutBinding mainLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainLayout = mainLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      View mainLayoutView = ViewBindings.findChildViewById(rootView, R.id.main_layout);
      if (mainLayoutView == null) {
        id = R.id.main_layout;
        break missingId;
      }
      // Any exception thrown by the nested bind propagates before nav_view is searched. In that
      // case an absent nav_view is never reported.
      MainLayoutBinding binding_mainLayout = MainLayoutBinding.bind(mainLayoutView);
      NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
      if (navView == null) {
        id = R.id.nav_view;
        break missingId;
      }
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_mainLayout,
          navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
