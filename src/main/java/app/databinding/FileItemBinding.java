/*
 * Binds an already inflated file row to typed fields for its icon, more button, size and title
 * texts and divider line. bind runs its lookups inside a labelled block. Any lookup that returns
 * null records its ID and breaks out, skipping the rest. The code after the block turns that ID
 * into a resource name and throws NullPointerException. The constructor is reached only when every
 * lookup succeeds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link ConstraintLayout}.
 */
public final class FileItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView titleView;

  public FileItemBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatImageView icon, @NonNull final AppCompatImageView moreButton,
      @NonNull final AppCompatTextView sizeView, @NonNull final AppCompatTextView titleView,
      @NonNull final View divider) {
    this.root = root;
    this.icon = icon;
    this.moreButton = moreButton;
    this.sizeView = sizeView;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }

  /**
   * Nothing is inflated here; rootView must be the row's ConstraintLayout root, inflated
   * elsewhere.
   */
  @NonNull
  public static FileItemBinding bind(@NonNull final View rootView) {
    final ConstraintLayout content;
    final AppCompatImageView icon;
    final AppCompatImageView moreButton;
    final ConstraintLayout root;
    final AppCompatTextView sizeView;
    final AppCompatTextView titleView;
    final View divider;
    // id is assigned only just before each break, and every break assigns it, which is what lets
    // the code after the block read it legally.
    int id;
    missingId: {
      content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      icon = ViewBindings.findChildViewById(rootView, com.velvatra.cloudexplorer.R.id.im_icon);
      if (icon == null) {
        id = com.velvatra.cloudexplorer.R.id.im_icon;
        break missingId;
      }

      moreButton = ViewBindings.findChildViewById(rootView,
          com.velvatra.cloudexplorer.R.id.im_more);
      if (moreButton == null) {
        id = com.velvatra.cloudexplorer.R.id.im_more;
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout; because three lookups
      // come first, a missing icon or more button is reported before a wrong root type.
      root = (ConstraintLayout) rootView;

      sizeView = ViewBindings.findChildViewById(rootView,
          com.velvatra.cloudexplorer.R.id.tv_size);
      if (sizeView == null) {
        id = com.velvatra.cloudexplorer.R.id.tv_size;
        break missingId;
      }

      titleView = ViewBindings.findChildViewById(rootView,
          com.velvatra.cloudexplorer.R.id.tv_title);
      if (titleView == null) {
        id = com.velvatra.cloudexplorer.R.id.tv_title;
        break missingId;
      }

      divider = ViewBindings.findChildViewById(rootView,
          com.velvatra.cloudexplorer.R.id.view_line);
      if (divider == null) {
        id = com.velvatra.cloudexplorer.R.id.view_line;
        break missingId;
      }

      // With several views missing, lookup order decides the report: the first absent one in the
      // sequence is named.
      return new FileItemBinding(root, icon, moreButton, sizeView, titleView, divider);
    }
    // Only the break paths reach here, so id always holds the ID of the failed lookup.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
