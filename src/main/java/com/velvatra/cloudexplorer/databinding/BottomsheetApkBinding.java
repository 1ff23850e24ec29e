/*
 * Turns the bottomsheet_apk layout into an object with one final field per required view: a
 * rounded image, a close icon and ten text views. inflate reads the layout resource, attaches the
 * root to a parent only on request, and forwards it to bind; bind may also be called directly on
 * an already inflated tree. bind looks the views up in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first absent ID. getRoot hands
 * back the FrameLayout the binding was made from.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BottomsheetApkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView imv;

  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final AppCompatTextView tvCompress;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSafeBox;

  @NonNull
  public final AppCompatTextView tvShortcut;

  /**
   * Private, so instances come only from bind after every view has been checked for null.
   */
  private BottomsheetApkBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView imv,
      @NonNull AppCompatImageView imvClose, @NonNull AppCompatTextView tvBookmark,
      @NonNull AppCompatTextView tvCompress, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvMove,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvProperties,
      @NonNull AppCompatTextView tvRename, @NonNull AppCompatTextView tvSafeBox,
      @NonNull AppCompatTextView tvShortcut) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvClose = imvClose;
    this.tvBookmark = tvBookmark;
    this.tvCompress = tvCompress;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvName = tvName;
    this.tvProperties = tvProperties;
    this.tvRename = tvRename;
    this.tvSafeBox = tvSafeBox;
    this.tvShortcut = tvShortcut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetApkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller must add getRoot() to a hierarchy, and the root
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent while still returning the root. When attachToParent is true, addView needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetApkBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup and the block is left by break on the first null, so id
    // identifies the missing view, and IDs after it are never searched.
    missingId: {
      id = R.id.imv;
      RoundedImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.imvClose;
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tvCompress;
      AppCompatTextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProperties;
      AppCompatTextView tvProperties = ViewBindings.findChildViewById(rootView, id);
      if (tvProperties == null) {
        break missingId;
      }

      id = R.id.tvRename;
      AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvSafeBox;
      AppCompatTextView tvSafeBox = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeBox == null) {
        break missingId;
      }

      id = R.id.tvShortcut;
      AppCompatTextView tvShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcut == null) {
        break missingId;
      }

      // bind throws ClassCastException here if the root passed in is not a FrameLayout, even when
      // every child was found.
      return new BottomsheetApkBinding((FrameLayout) rootView, imv, imvClose, tvBookmark, tvCompress,
          tvCopy, tvDelete, tvMove, tvName, tvProperties, tvRename, tvSafeBox, tvShortcut);
    }
    // Runs only after a break, turning the stored ID into its resource name so the exception says
    // which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
