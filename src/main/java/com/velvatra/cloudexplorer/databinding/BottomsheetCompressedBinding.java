/*
 * Binds the bottomsheet_compressed layout: nine text views under a FrameLayout root. inflate turns
 * the layout resource into views and hands the root to bind. bind looks up each text view by id in
 * a fixed order and builds the instance only when all nine are present. Because every field is
 * final and non-null, a caller can use any of them without null checks.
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

/**
 * Binding for bottomsheet_compressed, the actions of a compressed file.
 */
public final class BottomsheetCompressedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The nine text view fields are filled in the same order as the constructor's parameters and the
   * bind lookups.
   */
  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDeCompress;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvOpenWith;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSafeBox;

  /**
   * All nine parameters share one type, so a call with two of them swapped still compiles but
   * stores each view in the other's field.
   */
  private BottomsheetCompressedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvBookmark, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDeCompress, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvOpenWith,
      @NonNull AppCompatTextView tvProperties, @NonNull AppCompatTextView tvRename,
      @NonNull AppCompatTextView tvSafeBox) {
    this.rootView = rootView;
    this.tvBookmark = tvBookmark;
    this.tvCopy = tvCopy;
    this.tvDeCompress = tvDeCompress;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvOpenWith = tvOpenWith;
    this.tvProperties = tvProperties;
    this.tvRename = tvRename;
    this.tvSafeBox = tvSafeBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root; the nine text views lie beneath it.
    return rootView;
  }

  @NonNull
  public static BottomsheetCompressedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCompressedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with attachToParent true, the root is inflated unattached and added in the next step. A
    // null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottomsheet_compressed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCompressedBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in order from tvBookmark to tvSafeBox, and the first absent id breaks out.
    // A layout lacking both tvMove and tvSafeBox therefore reports tvMove only.
    missingId: {
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, R.id.tvBookmark);
      if (tvBookmark == null) {
        id = R.id.tvBookmark;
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
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, R.id.tvMove);
      if (tvMove == null) {
        id = R.id.tvMove;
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
      AppCompatTextView tvSafeBox = ViewBindings.findChildViewById(rootView, R.id.tvSafeBox);
      if (tvSafeBox == null) {
        id = R.id.tvSafeBox;
        break missingId;
      }
      // The FrameLayout cast is the last step, and a root of another class throws
      // ClassCastException here even though all views were found.
      return new BottomsheetCompressedBinding((FrameLayout) rootView, tvBookmark, tvCopy,
          tvDeCompress, tvDelete, tvMove, tvOpenWith, tvProperties, tvRename, tvSafeBox);
    }
    // id is assigned on every path reaching here, since each break follows an assignment. The
    // message uses the resource name, which ends in id/ followed by the view's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
