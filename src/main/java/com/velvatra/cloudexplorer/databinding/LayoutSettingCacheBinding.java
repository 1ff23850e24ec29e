/*
 * Binds the layout_setting_cache section, a LinearLayout holding one ItemSetting custom view with
 * ID item_clean_cache. inflate builds the tree from layout_setting_cache, and bind looks up that
 * single child. bind either returns the holder or throws with the ID's resource name.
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

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.ItemSetting;

public final class LayoutSettingCacheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view from the app's customview package; it is only located here, never configured.
   */
  @NonNull
  public final ItemSetting itemCleanCache;

  private LayoutSettingCacheBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSetting itemCleanCache) {
    this.rootView = rootView;
    this.itemCleanCache = itemCleanCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_setting_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingCacheBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // With a single lookup, the missing-ID path can only ever name item_clean_cache.
      ItemSetting itemCleanCache = ViewBindings.findChildViewById(rootView, R.id.item_clean_cache);
      if (itemCleanCache == null) {
        id = R.id.item_clean_cache;
        break missingId;
      }
      return new LayoutSettingCacheBinding((LinearLayout) rootView, itemCleanCache);
    }
    // Reached solely through the break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
