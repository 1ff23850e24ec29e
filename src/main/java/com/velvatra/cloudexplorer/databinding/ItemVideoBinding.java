/*
 * Binds the item_video row: a ConstraintLayout root holding a rounded thumbnail, a menu icon and
 * three text labels for name, description and duration. inflate creates the tree from item_video
 * and passes it to bind, which checks five children in the order imv, imvMenu, tvDescription,
 * tvDuration, tvName. A missing child aborts the chain at that point, so later children are not
 * looked up and the error names only the first gap.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Thumbnail image, a RoundedImageView from an external library, looked up by R.id.imv.
   */
  @NonNull
  public final RoundedImageView imv;

  /**
   * Menu icon. This class only exposes it and sets no listeners on it.
   */
  @NonNull
  public final AppCompatImageView imvMenu;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView imv,
      @NonNull AppCompatImageView imvMenu, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvMenu = imvMenu;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      RoundedImageView imv = ViewBindings.findChildViewById(rootView, R.id.imv);
      if (imv == null) {
        id = R.id.imv;
        break missingId;
      }
      AppCompatImageView imvMenu = ViewBindings.findChildViewById(rootView, R.id.imvMenu);
      if (imvMenu == null) {
        id = R.id.imvMenu;
        break missingId;
      }
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }
      // Example: if tvDuration is absent but the first three views exist, id becomes
      // R.id.tvDuration and tvName is never searched.
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tvDuration);
      if (tvDuration == null) {
        id = R.id.tvDuration;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      // The constructor argument order matches the field order. Swapping two same-typed text views
      // here would still compile but would silently mislabel them.
      return new ItemVideoBinding((ConstraintLayout) rootView, imv, imvMenu, tvDescription,
          tvDuration, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
