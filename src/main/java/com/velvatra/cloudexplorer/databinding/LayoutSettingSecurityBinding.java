/*
 * Binds the LinearLayout inflated from layout_setting_security and exposes three ItemSetting
 * children through final fields. The inflate overloads inflate the layout and delegate to bind.
 * bind builds the binding only after all three lookups succeed, and otherwise throws with the name
 * of the first id not found. Callers get the same root back from getRoot for adding to their own
 * hierarchy.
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

public final class LayoutSettingSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSetting itemChangePassword;

  @NonNull
  public final ItemSetting itemPasswordApp;

  @NonNull
  public final ItemSetting itemVersion;

  private LayoutSettingSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSetting itemChangePassword, @NonNull ItemSetting itemPasswordApp,
      @NonNull ItemSetting itemVersion) {
    this.rootView = rootView;
    this.itemChangePassword = itemChangePassword;
    this.itemPasswordApp = itemPasswordApp;
    this.itemVersion = itemVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below. The parent passed here only contributes
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_setting_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingSecurityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Lookups run as item_change_password, then item_password_app, then item_version. If the first
    // two exist and item_version does not, the break leaves id at R.id.item_version, and that name
    // is reported.
    missingId: {
      id = R.id.item_change_password;
      ItemSetting itemChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (itemChangePassword == null) {
        break missingId;
      }

      id = R.id.item_password_app;
      ItemSetting itemPasswordApp = ViewBindings.findChildViewById(rootView, id);
      if (itemPasswordApp == null) {
        break missingId;
      }

      id = R.id.item_version;
      ItemSetting itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new LayoutSettingSecurityBinding((LinearLayout) rootView, itemChangePassword,
          itemPasswordApp, itemVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
