/*
 * Holds typed references to the fourteen AppCompatTextView entries of the bottomsheet_photo layout
 * under its FrameLayout root, so callers read fields instead of searching the view tree. Both
 * inflate overloads build the view hierarchy and hand it to bind, which can also be called
 * directly on an already inflated root. bind looks up every child by id in a fixed order and only
 * then calls the private constructor, so a returned object never holds a null field. A missing
 * view ends in a NullPointerException that names its id.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class BottomsheetPhotoBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root view to that class; getRoot returns this same
   * instance on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and the thirteen text views after it are found by bind under ids with the same names as
   * the fields.
   */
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

  /**
   * Private so every instance comes from bind, after all fourteen lookups have succeeded.
   */
  private BottomsheetPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvBookmark, @NonNull AppCompatTextView tvCompress,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDeCompress,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvHide,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvOpenWith,
      @NonNull AppCompatTextView tvProperties, @NonNull AppCompatTextView tvRename,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvSafeBox,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvShortcut) {
    this.rootView = rootView;
    this.tvBookmark = tvBookmark;
    this.tvCompress = tvCompress;
    this.tvCopy = tvCopy;
    this.tvDeCompress = tvDeCompress;
    this.tvDelete = tvDelete;
    this.tvHide = tvHide;
    this.tvMove = tvMove;
    this.tvOpenWith = tvOpenWith;
    this.tvProperties = tvProperties;
    this.tvRename = tvRename;
    this.tvRestore = tvRestore;
    this.tvSafeBox = tvSafeBox;
    this.tvShare = tvShare;
    this.tvShortcut = tvShortcut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false makes
    // inflate return the new root instead of parent, so attaching is done by hand. A null parent
    // is only valid with attachToParent false, since the next branch calls addView on it.
    View root = inflater.inflate(R.layout.bottomsheet_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id holds the view that was not
    // found. The search stops at the first miss: if tvCopy is absent, tvDeCompress and the later
    // ids are never looked up.
    missingId: {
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

      id = R.id.tvDeCompress;
      AppCompatTextView tvDeCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeCompress == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvHide;
      AppCompatTextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvOpenWith;
      AppCompatTextView tvOpenWith = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWith == null) {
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

      id = R.id.tvRestore;
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvSafeBox;
      AppCompatTextView tvSafeBox = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeBox == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShortcut;
      AppCompatTextView tvShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcut == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new BottomsheetPhotoBinding((FrameLayout) rootView, tvBookmark, tvCompress, tvCopy,
          tvDeCompress, tvDelete, tvHide, tvMove, tvOpenWith, tvProperties, tvRename, tvRestore,
          tvSafeBox, tvShare, tvShortcut);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // exception message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
