/*
 * Binds the bottomsheet_file_detail layout into eighteen typed views under a FrameLayout root: two
 * image views and sixteen text views, among them tvName and tvSize. inflate builds the tree from
 * the layout resource and always continues into bind. bind resolves all eighteen ids one after
 * another and only then calls the private constructor. The first absent id stops the lookups and
 * turns into a NullPointerException naming it, so a returned binding never holds a null field. The
 * fields are public and final and are read directly.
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

/**
 * Binding for bottomsheet_file_detail, the actions of one file, under its icon, name and size.
 */
public final class BottomsheetFileDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * If the view with this id is not an AppCompatImageView, bind fails with ClassCastException at
   * its lookup instead of reaching the null check.
   */
  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final AppCompatTextView tvCompress;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDeCompress;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvHide;

  @NonNull
  public final AppCompatTextView tvMove;

  /**
   * tvName and tvSize are looked up like the other text views, and this class sets no text on
   * them.
   */
  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOpenWith;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvRename;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvSafeBox;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvShortcut;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * The parameters follow the ids in alphabetical order, imvClose first and tvSize last, which is
   * also the order bind searches in. Adding a view means inserting it at matching positions in the
   * fields, this constructor, the assignments and bind.
   */
  private BottomsheetFileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imvClose, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvBookmark, @NonNull AppCompatTextView tvCompress,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDeCompress,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvHide,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOpenWith, @NonNull AppCompatTextView tvProperties,
      @NonNull AppCompatTextView tvRename, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvSafeBox, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvShortcut, @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.ivIcon = ivIcon;
    this.tvBookmark = tvBookmark;
    this.tvCompress = tvCompress;
    this.tvCopy = tvCopy;
    this.tvDeCompress = tvDeCompress;
    this.tvDelete = tvDelete;
    this.tvHide = tvHide;
    this.tvMove = tvMove;
    this.tvName = tvName;
    this.tvOpenWith = tvOpenWith;
    this.tvProperties = tvProperties;
    this.tvRename = tvRename;
    this.tvRestore = tvRestore;
    this.tvSafeBox = tvSafeBox;
    this.tvShare = tvShare;
    this.tvShortcut = tvShortcut;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // that root is what bind and getRoot expect. Attaching follows separately.
    View root = inflater.inflate(R.layout.bottomsheet_file_detail, parent, false);
    if (attachToParent) {
      // This requires a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetFileDetailBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in constructor order, and the labeled block is left by break at the
    // first absent id. With tvHide and tvSize both absent, only tvHide is reported and the later
    // lookups never run.
    missingId: {
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, R.id.imvClose);
      if (imvClose == null) {
        id = R.id.imvClose;
        break missingId;
      }
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, R.id.tvBookmark);
      if (tvBookmark == null) {
        id = R.id.tvBookmark;
        break missingId;
      }
      AppCompatTextView tvCompress = ViewBindings.findChildViewById(rootView, R.id.tvCompress);
      if (tvCompress == null) {
        id = R.id.tvCompress;
        break missingId;
      }
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, R.id.tvCopy);
      if (tvCopy == null) {
        id = R.id.tvCopy;
        break missingId;
      }
      AppCompatTextView tvDeCompress = ViewBindings.findChildViewById(rootView, R.id.tvDeCompress);
      if (tvDeCompress == null) {
        id = R.id.tvDeCompress;
        break missingId;
      }
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tvDelete);
      if (tvDelete == null) {
        id = R.id.tvDelete;
        break missingId;
      }
      AppCompatTextView tvHide = ViewBindings.findChildViewById(rootView, R.id.tvHide);
      if (tvHide == null) {
        id = R.id.tvHide;
        break missingId;
      }
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, R.id.tvMove);
      if (tvMove == null) {
        id = R.id.tvMove;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      AppCompatTextView tvOpenWith = ViewBindings.findChildViewById(rootView, R.id.tvOpenWith);
      if (tvOpenWith == null) {
        id = R.id.tvOpenWith;
        break missingId;
      }
      AppCompatTextView tvProperties = ViewBindings.findChildViewById(rootView, R.id.tvProperties);
      if (tvProperties == null) {
        id = R.id.tvProperties;
        break missingId;
      }
      AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, R.id.tvRename);
      if (tvRename == null) {
        id = R.id.tvRename;
        break missingId;
      }
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, R.id.tvRestore);
      if (tvRestore == null) {
        id = R.id.tvRestore;
        break missingId;
      }
      AppCompatTextView tvSafeBox = ViewBindings.findChildViewById(rootView, R.id.tvSafeBox);
      if (tvSafeBox == null) {
        id = R.id.tvSafeBox;
        break missingId;
      }
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, R.id.tvShare);
      if (tvShare == null) {
        id = R.id.tvShare;
        break missingId;
      }
      AppCompatTextView tvShortcut = ViewBindings.findChildViewById(rootView, R.id.tvShortcut);
      if (tvShortcut == null) {
        id = R.id.tvShortcut;
        break missingId;
      }
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tvSize);
      if (tvSize == null) {
        id = R.id.tvSize;
        break missingId;
      }
      // Sixteen of the arguments share the type AppCompatTextView, so their positions must match
      // the constructor exactly. A swap compiles and silently exchanges two fields.
      return new BottomsheetFileDetailBinding((FrameLayout) rootView, imvClose, ivIcon, tvBookmark,
          tvCompress, tvCopy, tvDeCompress, tvDelete, tvHide, tvMove, tvName, tvOpenWith,
          tvProperties, tvRename, tvRestore, tvSafeBox, tvShare, tvShortcut, tvSize);
    }
    // Turns the recorded id into its resource name, ending in id/ plus the view's id name, then
    // throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
