/*
 * Binds the activity_document layout to typed fields: an action bar, a RecyclerView with id
 * rcvFilter and a ViewPager2, all under a RelativeLayout root. inflate creates the tree and always
 * defers to bind, which resolves each view by id. bind then either builds the instance or throws,
 * so a returned binding never holds null views.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * Binding for activity_document, the documents screen: type filter chips over a pager of document lists.
 */
public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final RecyclerView rcvFilter;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityDocumentBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull RecyclerView rcvFilter, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.rcvFilter = rcvFilter;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, and the root is added
    // afterwards. bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view: if actionbar is absent, rcvFilter and viewpager are
    // never searched.
    missingId: {
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      RecyclerView rcvFilter = ViewBindings.findChildViewById(rootView, R.id.rcvFilter);
      if (rcvFilter == null) {
        id = R.id.rcvFilter;
        break missingId;
      }
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        id = R.id.viewpager;
        break missingId;
      }
      // A root that is not a RelativeLayout fails this cast with ClassCastException, and only once
      // all three children were found.
      return new ActivityDocumentBinding((RelativeLayout) rootView, actionbar, rcvFilter,
          viewpager);
    }
    // The thrown NullPointerException carries the resource name, so a layout lacking viewpager
    // reports an id ending in id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
