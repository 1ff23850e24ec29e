/*
 * View binding for the activity_app_manager layout, holding its LinearLayout root, an action bar,
 * a tab row and a ViewPager2. Both inflate variants end in bind, which looks up each required
 * child by id and builds the binding only when all three are found; otherwise it throws naming the
 * first missing id.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.tabs.TabLayout;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * Binding for activity_app_manager, the app manager screen: action bar, tabs and the pager of app lists.
 */
public final class ActivityAppManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityAppManagerBinding(@NonNull LinearLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so the
    // returned view is this layout's root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_app_manager, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view stores its id and breaks out of this labeled block, which skips the
    // return, so only the first missing id is reported.
    missingId: {
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        id = R.id.tabLayout;
        break missingId;
      }
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        id = R.id.viewpager;
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActivityAppManagerBinding((LinearLayout) rootView, actionbar, tabLayout,
          viewpager);
    }
    // Turns the numeric id into its resource name, such as package:id/tabLayout, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
