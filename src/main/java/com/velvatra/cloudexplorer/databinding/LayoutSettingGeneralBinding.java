/*
 * Holds the LinearLayout inflated from layout_setting_general together with direct references to
 * its four ItemSetting children, so callers use fields instead of repeating id lookups. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by id
 * in a fixed order and builds the instance only when all four are found; otherwise it throws.
 * getRoot returns the same view that bind received.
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

public final class LayoutSettingGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSetting itemChangeLanguage;

  @NonNull
  public final ItemSetting itemChangeSafeBoxPassword;

  @NonNull
  public final ItemSetting itemFileSize;

  @NonNull
  public final ItemSetting itemHiddenFile;

  private LayoutSettingGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSetting itemChangeLanguage, @NonNull ItemSetting itemChangeSafeBoxPassword,
      @NonNull ItemSetting itemFileSize, @NonNull ItemSetting itemHiddenFile) {
    this.rootView = rootView;
    this.itemChangeLanguage = itemChangeLanguage;
    this.itemChangeSafeBoxPassword = itemChangeSafeBoxPassword;
    this.itemFileSize = itemFileSize;
    this.itemHiddenFile = itemHiddenFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout parameters here.
    // Attaching happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_setting_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingGeneralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // id is set before each lookup, so it still holds the failing id when a break happens. Lookups
    // run in field order: if both item_file_size and item_hidden_file are absent, the message
    // names item_file_size.
    missingId: {
      id = R.id.item_change_language;
      ItemSetting itemChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeLanguage == null) {
        break missingId;
      }

      id = R.id.item_change_safe_box_password;
      ItemSetting itemChangeSafeBoxPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSafeBoxPassword == null) {
        break missingId;
      }

      id = R.id.item_file_size;
      ItemSetting itemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (itemFileSize == null) {
        break missingId;
      }

      id = R.id.item_hidden_file;
      ItemSetting itemHiddenFile = ViewBindings.findChildViewById(rootView, id);
      if (itemHiddenFile == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new LayoutSettingGeneralBinding((LinearLayout) rootView, itemChangeLanguage,
          itemChangeSafeBoxPassword, itemFileSize, itemHiddenFile);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
