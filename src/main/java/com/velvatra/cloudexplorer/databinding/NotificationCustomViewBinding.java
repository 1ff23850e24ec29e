/*
 * Binds the RelativeLayout inflated from notification_custom_view and exposes four children: one
 * Button, one ImageView and two TextViews. inflate delegates to bind, which resolves the children
 * in a fixed order. bind returns a binding only when every child is present; otherwise it throws
 * NullPointerException naming the first missing id. getRoot returns the root the caller places or
 * displays.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class NotificationCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDrinkNotifier;

  @NonNull
  public final ImageView imgPopup;

  @NonNull
  public final TextView tvNotifierContent;

  @NonNull
  public final TextView tvNotifierTitle;

  private NotificationCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDrinkNotifier, @NonNull ImageView imgPopup,
      @NonNull TextView tvNotifierContent, @NonNull TextView tvNotifierTitle) {
    this.rootView = rootView;
    this.btnDrinkNotifier = btnDrinkNotifier;
    this.imgPopup = imgPopup;
    this.tvNotifierContent = tvNotifierContent;
    this.tvNotifierTitle = tvNotifierTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only supplies layout parameters. addView
    // below needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.notification_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Order is btn_drink_notifier, img_popup, tv_notifier_content, then tv_notifier_title. If both
    // text views are missing, only tv_notifier_content is reported, because the break happens at
    // the first failure.
    missingId: {
      id = R.id.btn_drink_notifier;
      Button btnDrinkNotifier = ViewBindings.findChildViewById(rootView, id);
      if (btnDrinkNotifier == null) {
        break missingId;
      }

      id = R.id.img_popup;
      ImageView imgPopup = ViewBindings.findChildViewById(rootView, id);
      if (imgPopup == null) {
        break missingId;
      }

      id = R.id.tv_notifier_content;
      // A view with this id but of a non-TextView class fails with ClassCastException at this
      // assignment.
      TextView tvNotifierContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifierContent == null) {
        break missingId;
      }

      id = R.id.tv_notifier_title;
      TextView tvNotifierTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifierTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout.
      return new NotificationCustomViewBinding((RelativeLayout) rootView, btnDrinkNotifier,
          imgPopup, tvNotifierContent, tvNotifierTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
