/*
 * Binds the activity_additional_setting layout, whose LinearLayout root holds a custom action bar
 * and five ItemSetting rows. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each view by id in a fixed order; the first id not found ends binding with a
 * NullPointerException that carries its resource name. As a result, every public field of a
 * returned binding is non-null.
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
import com.velvatra.cloudexplorer.customview.MyActionBar;

public final class ActivityAdditionalSettingBinding implements ViewBinding {
  /**
   * getRoot returns this field; it is the inflated view itself, not the result of a lookup, so it
   * needs no null check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final ItemSetting itemFolderSize;

  @NonNull
  public final ItemSetting itemFullDate;

  @NonNull
  public final ItemSetting itemFullName;

  @NonNull
  public final ItemSetting itemOriginSrc;

  @NonNull
  public final ItemSetting itemRecentDayLimit;

  private ActivityAdditionalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MyActionBar actionbar, @NonNull ItemSetting itemFolderSize, @NonNull
      ItemSetting itemFullDate, @NonNull ItemSetting itemFullName, @NonNull ItemSetting itemOriginSrc,
      @NonNull ItemSetting itemRecentDayLimit) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.itemFolderSize = itemFolderSize;
    this.itemFullDate = itemFullDate;
    this.itemFullName = itemFullName;
    this.itemOriginSrc = itemOriginSrc;
    this.itemRecentDayLimit = itemRecentDayLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment; layout_ attributes on the root are then not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call and is done by hand below, so a null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_additional_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.actionbar;
      // findChildViewById searches the root's descendants; the five rows share the ItemSetting
      // type, so only their ids tell them apart.
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.item_folder_size;
      ItemSetting itemFolderSize = ViewBindings.findChildViewById(rootView, id);
      if (itemFolderSize == null) {
        break missingId;
      }

      id = R.id.item_full_date;
      ItemSetting itemFullDate = ViewBindings.findChildViewById(rootView, id);
      if (itemFullDate == null) {
        break missingId;
      }

      id = R.id.item_full_name;
      ItemSetting itemFullName = ViewBindings.findChildViewById(rootView, id);
      if (itemFullName == null) {
        break missingId;
      }

      id = R.id.item_origin_src;
      ItemSetting itemOriginSrc = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginSrc == null) {
        break missingId;
      }

      id = R.id.item_recent_day_limit;
      ItemSetting itemRecentDayLimit = ViewBindings.findChildViewById(rootView, id);
      if (itemRecentDayLimit == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the top of the layout; any other root throws a
      // ClassCastException rather than the missing-view error.
      return new ActivityAdditionalSettingBinding((LinearLayout) rootView, actionbar, itemFolderSize,
          itemFullDate, itemFullName, itemOriginSrc, itemRecentDayLimit);
    }
    // For example, if item_full_date is absent, actionbar and item_folder_size are found first, id
    // still holds R.id.item_full_date, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
