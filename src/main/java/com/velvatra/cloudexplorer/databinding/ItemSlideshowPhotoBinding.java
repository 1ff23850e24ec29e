/*
 * Holds the item_slideshow_photo layout: a ConstraintLayout root with one PhotoView child, imv.
 * Both inflate overloads end in bind, which looks up imv and either builds the holder or throws an
 * error naming the missing ID.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ItemSlideshowPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Zoomable image view found under the root by R.id.imv; it is never null once bind returns.
   */
  @NonNull
  public final PhotoView imv;

  private ItemSlideshowPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView imv) {
    this.rootView = rootView;
    this.imv = imv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideshowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideshowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slideshow_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideshowPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    // Labeled block: a failed lookup stores its ID and breaks out to the throw below. Reaching the
    // return means every required view was found.
    missingId: {
      PhotoView imv = ViewBindings.findChildViewById(rootView, R.id.imv);
      if (imv == null) {
        id = R.id.imv;
        break missingId;
      }

      return new ItemSlideshowPhotoBinding((ConstraintLayout) rootView, imv);
    }
    // Turns the numeric ID into its resource name, of the form package:id/imv, so the error
    // message points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
