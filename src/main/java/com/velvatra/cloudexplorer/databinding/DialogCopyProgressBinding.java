/*
 * Binds the dialog_copy_progress layout, a LinearLayout root with a ProgressBar and a status
 * AppCompatTextView. inflate passes the new root to bind, which finds both children by id. bind
 * throws a NullPointerException naming the first missing one, so a returned binding has both
 * fields set.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class DialogCopyProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain ProgressBar reference; its range and current value are whatever the layout and the
   * caller set, and nothing here updates it.
   */
  @NonNull
  public final ProgressBar progressCopy;

  @NonNull
  public final AppCompatTextView tvProgressStatus;

  private DialogCopyProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressCopy, @NonNull AppCompatTextView tvProgressStatus) {
    this.rootView = rootView;
    this.progressCopy = progressCopy;
    this.tvProgressStatus = tvProgressStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the root itself is returned and attached by hand below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_copy_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // progressCopy is searched first, so if both views are missing the message names progressCopy.
    missingId: {
      id = R.id.progressCopy;
      ProgressBar progressCopy = ViewBindings.findChildViewById(rootView, id);
      if (progressCopy == null) {
        break missingId;
      }

      id = R.id.tvProgressStatus;
      AppCompatTextView tvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogCopyProgressBinding((LinearLayout) rootView, progressCopy, tvProgressStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
