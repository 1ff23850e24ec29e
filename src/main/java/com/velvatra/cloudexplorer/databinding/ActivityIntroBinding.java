/*
 * Holds the views of the activity_intro layout: a text button, a TabLayout and a ViewPager2 inside
 * a ConstraintLayout root. inflate builds the tree from the layout resource, and bind then finds
 * the three views by id and hands them to the private constructor. A lookup that fails raises an
 * exception instead of returning a partial binding.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_intro, the intro pager; the indicator is a TabLayout showing one dot per page.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull TabLayout indicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, and then the root is inflated without layout params from a parent.
    // A non-null parent is needed only when attachToParent is true, for the addView below.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // btnNext, indicator and viewpager are searched in that order. The first absent one sets id
    // and leaves the block, skipping the later lookups and the constructor.
    missingId: {
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext);
      if (btnNext == null) {
        id = R.id.btnNext;
        break missingId;
      }
      // If the view with this id is not a TabLayout, the assignment throws ClassCastException
      // rather than reaching the null check.
      TabLayout indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        id = R.id.viewpager;
        break missingId;
      }
      // A root of any class other than ConstraintLayout fails this cast with ClassCastException,
      // even though all three children were found.
      return new ActivityIntroBinding((ConstraintLayout) rootView, btnNext, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
