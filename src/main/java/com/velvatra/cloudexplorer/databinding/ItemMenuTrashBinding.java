/*
 * Binds the item_menu_trash layout: a ConstraintLayout root with an image view and two text views,
 * exposed as public fields. bind resolves each child by id in a fixed order and either builds the
 * binding with all three or throws naming the first id that was not found; the inflate overloads
 * only create the view and delegate to bind.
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

public final class ItemMenuTrashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imv;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final AppCompatTextView tvSize;

  private ItemMenuTrashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imv,
      @NonNull AppCompatTextView tv, @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imv = imv;
    this.tv = tv;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the conditional addView is the only attach; attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_menu_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuTrashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break it still names the view that was
      // missing.
      id = R.id.imv;
      AppCompatImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemMenuTrashBinding((ConstraintLayout) rootView, imv, tv, tvSize);
    }
    // Example: imv and tv found, tvSize absent, so id keeps R.id.tvSize and getResourceName turns
    // it into that resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
