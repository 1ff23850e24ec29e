/*
 * Binds the dialog_advance_setting layout, a LinearLayout root holding four AppCompatCheckBox
 * views exposed as final fields. Both inflate overloads end in bind. bind finds each box by id and
 * throws a NullPointerException naming the first one that is missing, so a returned binding always
 * has all four.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class DialogAdvanceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked state is not read or stored here; the four boxes are plain view references that the
   * caller reads and sets.
   */
  @NonNull
  public final AppCompatCheckBox cbFileSize;

  @NonNull
  public final AppCompatCheckBox cbFolderSize;

  @NonNull
  public final AppCompatCheckBox cbFullName;

  @NonNull
  public final AppCompatCheckBox cbShow;

  private DialogAdvanceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbFileSize, @NonNull AppCompatCheckBox cbFolderSize,
      @NonNull AppCompatCheckBox cbFullName, @NonNull AppCompatCheckBox cbShow) {
    this.rootView = rootView;
    this.cbFileSize = cbFileSize;
    this.cbFolderSize = cbFolderSize;
    this.cbFullName = cbFullName;
    this.cbShow = cbShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root returned is the inflated view. It is attached
    // below when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_advance_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvanceSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Boxes are searched in the order cbFileSize, cbFolderSize, cbFullName, cbShow, with id
    // updated before each search, so a break reports the earliest missing one.
    missingId: {
      id = R.id.cbFileSize;
      AppCompatCheckBox cbFileSize = ViewBindings.findChildViewById(rootView, id);
      if (cbFileSize == null) {
        break missingId;
      }

      id = R.id.cbFolderSize;
      AppCompatCheckBox cbFolderSize = ViewBindings.findChildViewById(rootView, id);
      if (cbFolderSize == null) {
        break missingId;
      }

      id = R.id.cbFullName;
      AppCompatCheckBox cbFullName = ViewBindings.findChildViewById(rootView, id);
      if (cbFullName == null) {
        break missingId;
      }

      id = R.id.cbShow;
      AppCompatCheckBox cbShow = ViewBindings.findChildViewById(rootView, id);
      if (cbShow == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other class throws
      // ClassCastException here.
      return new DialogAdvanceSettingBinding((LinearLayout) rootView, cbFileSize, cbFolderSize,
          cbFullName, cbShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
