/*
 * Binds the bottomsheet_album layout so that a rounded image, a close icon and ten text views
 * become final public fields of one immutable object. Callers either inflate the layout, which
 * then delegates to bind, or call bind on a view tree they already hold. bind checks the views one
 * by one and stops at the first missing one, throwing a NullPointerException that names its
 * resource, so a constructed binding never holds a null view. The FrameLayout root is kept
 * privately and exposed through getRoot.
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

/**
 * Field order matches both the constructor parameters and the lookup order in bind, so adding a
 * view means changing all three places.
 */
public final class BottomsheetAlbumBinding implements ViewBinding {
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

  private BottomsheetAlbumBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView imv,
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
  public static BottomsheetAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the returned root is detached and has no
    // container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. The parent only contributes layout params, and addView below does the
    // attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: id is updated before each lookup, so after
    // a break it still holds the ID that was not found. If imvClose and tvMove are both missing,
    // for example, the message names imvClose because it is checked first.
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

      // Casting the root assumes the top-level view of bottomsheet_album is a FrameLayout; passing
      // another view type to bind throws ClassCastException.
      return new BottomsheetAlbumBinding((FrameLayout) rootView, imv, imvClose, tvBookmark,
          tvCompress, tvCopy, tvDelete, tvMove, tvName, tvProperties, tvRename, tvSafeBox,
          tvShortcut);
    }
    // getResourceName yields the full package:type/name string for the failed ID, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
