/*
 * Holds typed references to the fragment_bottom_sheet_video layout: a FrameLayout root, a rounded
 * image view, a close image view and fourteen text views. Callers get an instance from one of the
 * two inflate methods, which both end in bind, or from bind itself when the root already exists.
 * bind looks up all sixteen children in the order the fields are declared and builds the object
 * only if every one is present, so no field of an instance is null. The first absent ID stops the
 * search with a NullPointerException that names it.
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

public final class FragmentBottomSheetVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it with that narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the rounded image view class from the makeramen library and not as a platform
   * ImageView, so that library must be on the classpath for this class to load.
   */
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
  public final AppCompatTextView tvHide;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOpenWith;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSafeBox;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvShortcut;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found. The arguments are stored as given, with no further checks.
   */
  private FragmentBottomSheetVideoBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView imv, @NonNull AppCompatImageView imvClose,
      @NonNull AppCompatTextView tvBookmark, @NonNull AppCompatTextView tvCompress,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvHide, @NonNull AppCompatTextView tvMove,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvOpenWith,
      @NonNull AppCompatTextView tvProperties, @NonNull AppCompatTextView tvRename,
      @NonNull AppCompatTextView tvSafeBox, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvShortcut, @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvClose = imvClose;
    this.tvBookmark = tvBookmark;
    this.tvCompress = tvCompress;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvHide = tvHide;
    this.tvMove = tvMove;
    this.tvName = tvName;
    this.tvOpenWith = tvOpenWith;
    this.tvProperties = tvProperties;
    this.tvRename = tvRename;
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
  public static FragmentBottomSheetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout parameters, and false keeps the inflater from
    // attaching. The manual addView below runs only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // With sixteen lookups, this block is left at the first null result, so a later missing view
    // is reported only once all earlier ones exist. For example, if both tvHide and tvSize were
    // absent, id would hold R.id.tvHide when the block is left, and the message would name tvHide
    // only.
    missingId: {
      id = R.id.imv;
      // findChildViewById takes its return type from the variable it is assigned to. A view of
      // some other class under this ID therefore fails with ClassCastException at this assignment,
      // not with the missing-view error.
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

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout. The argument order here
      // must match the private constructor's parameter order, because several adjacent parameters
      // share the AppCompatTextView type and a swap would still compile.
      return new FragmentBottomSheetVideoBinding((FrameLayout) rootView, imv, imvClose, tvBookmark,
          tvCompress, tvCopy, tvDelete, tvHide, tvMove, tvName, tvOpenWith, tvProperties, tvRename,
          tvSafeBox, tvShare, tvShortcut, tvSize);
    }
    // Reached only after a break. It converts the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
