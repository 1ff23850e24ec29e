/*
 * Holds typed references to the checkbox, icon, size text and title of one inflated
 * item_add_quick_access row. inflate builds the view tree from the layout and passes its root to
 * bind. bind looks up each child by id in a fixed order, then either returns a filled binding or
 * throws naming the first child that is absent.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_add_quick_access, a quick-access entry that can be ticked.
 */
public final class ItemAddQuickAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ItemAddQuickAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView imvIcon,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imvIcon = imvIcon;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddQuickAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddQuickAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root rather than parent, and that root
    // is the view bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_add_quick_access, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddQuickAccessBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block at the first absent view and saves its id in id; only a
    // complete set of views reaches the return.
    missingId: {
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
      if (checkbox == null) {
        id = R.id.checkbox;
        break missingId;
      }
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, R.id.imvIcon);
      if (imvIcon == null) {
        id = R.id.imvIcon;
        break missingId;
      }
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tvSize);
      if (tvSize == null) {
        id = R.id.tvSize;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      return new ItemAddQuickAccessBinding((ConstraintLayout) rootView, checkbox, imvIcon, tvSize,
          tvTitle);
    }
    // If both tvSize and tvTitle are absent, id holds tvSize because it is checked first;
    // getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
