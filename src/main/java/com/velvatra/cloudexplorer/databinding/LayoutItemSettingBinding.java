/*
 * Binds the layout_item_setting row, a ConstraintLayout with a forward arrow icon, a SwitchCompat
 * toggle, and title and description labels. bind resolves the four children in order and returns a
 * holder; the first absent one aborts with its resource name. The containerTargetApp field needs
 * no lookup because it is the root itself.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class LayoutItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, just exposed publicly; getRoot and this field return identical
   * references.
   */
  @NonNull
  public final ConstraintLayout containerTargetApp;

  @NonNull
  public final AppCompatImageView imvNext;

  /**
   * Toggle switch found by R.id.sw. The holder neither reads nor sets its checked state.
   */
  @NonNull
  public final SwitchCompat sw;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerTargetApp, @NonNull AppCompatImageView imvNext,
      @NonNull SwitchCompat sw, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.containerTargetApp = containerTargetApp;
    this.imvNext = imvNext;
    this.sw = sw;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout_item_setting without attaching; any attachment follows through addView.
    View root = inflater.inflate(R.layout.layout_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSettingBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // No lookup or null check: the root view is the container. This line can only fail, with
      // ClassCastException, if the layout root is not a ConstraintLayout.
      ConstraintLayout containerTargetApp = (ConstraintLayout) rootView;
      AppCompatImageView imvNext = ViewBindings.findChildViewById(rootView, R.id.imvNext);
      if (imvNext == null) {
        id = R.id.imvNext;
        break missingId;
      }
      // Checked second. For instance, a layout lacking both sw and tvTitle reports sw, because the
      // chain stops here.
      SwitchCompat sw = ViewBindings.findChildViewById(rootView, R.id.sw);
      if (sw == null) {
        id = R.id.sw;
        break missingId;
      }
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      // The root appears twice in the arguments, once as rootView and once as containerTargetApp.
      return new LayoutItemSettingBinding((ConstraintLayout) rootView, containerTargetApp, imvNext,
          sw, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
