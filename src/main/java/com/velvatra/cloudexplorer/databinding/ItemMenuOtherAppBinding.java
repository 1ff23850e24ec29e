/*
 * Keeps the LinearLayout at the root of item_menu_other_app and returns it from getRoot; no child
 * ids are resolved, so bind only checks for null and casts.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvatra.cloudexplorer.R;

public final class ItemMenuOtherAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMenuOtherAppBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOtherAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; parent only contributes layout params, and the
    // conditional addView below handles attachment, failing with NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.item_menu_other_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOtherAppBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the bound root is not a LinearLayout.
    return new ItemMenuOtherAppBinding((LinearLayout) rootView);
  }
}
