/*
 * Binds the LinearLayout inflated from layout_setting_interface and exposes its five ItemSetting
 * children as final fields. inflate creates the root and passes it to bind. bind resolves the
 * children one at a time and either returns a complete binding or throws naming a missing id, so a
 * caller never receives a binding with a null field. getRoot hands back the root view for
 * placement in an activity or container.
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

public final class LayoutSettingInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSetting itemAdditional;

  @NonNull
  public final ItemSetting itemShowAppIcon;

  @NonNull
  public final ItemSetting itemShowBookmark;

  @NonNull
  public final ItemSetting itemShowDividers;

  @NonNull
  public final ItemSetting itemShowRecent;

  private LayoutSettingInterfaceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSetting itemAdditional, @NonNull ItemSetting itemShowAppIcon,
      @NonNull ItemSetting itemShowBookmark, @NonNull ItemSetting itemShowDividers,
      @NonNull ItemSetting itemShowRecent) {
    this.rootView = rootView;
    this.itemAdditional = itemAdditional;
    this.itemShowAppIcon = itemShowAppIcon;
    this.itemShowBookmark = itemShowBookmark;
    this.itemShowDividers = itemShowDividers;
    this.itemShowRecent = itemShowRecent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while the parent still shapes its
    // layout parameters. Attachment is done manually below and fails on a null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_setting_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingInterfaceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // The order of the five lookups decides which id is reported. For example, if only
    // item_show_recent is missing, the first four succeed and id ends as R.id.item_show_recent.
    missingId: {
      id = R.id.item_additional;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of returning null.
      ItemSetting itemAdditional = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditional == null) {
        break missingId;
      }

      id = R.id.item_show_app_icon;
      ItemSetting itemShowAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemShowAppIcon == null) {
        break missingId;
      }

      id = R.id.item_show_bookmark;
      ItemSetting itemShowBookmark = ViewBindings.findChildViewById(rootView, id);
      if (itemShowBookmark == null) {
        break missingId;
      }

      id = R.id.item_show_dividers;
      ItemSetting itemShowDividers = ViewBindings.findChildViewById(rootView, id);
      if (itemShowDividers == null) {
        break missingId;
      }

      id = R.id.item_show_recent;
      ItemSetting itemShowRecent = ViewBindings.findChildViewById(rootView, id);
      if (itemShowRecent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element has to be that class.
      return new LayoutSettingInterfaceBinding((LinearLayout) rootView, itemAdditional,
          itemShowAppIcon, itemShowBookmark, itemShowDividers, itemShowRecent);
    }
    // The failure is raised as NullPointerException with the resource name appended, not as a
    // resource lookup error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
