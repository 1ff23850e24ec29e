/*
 * Holds typed references to the image, menu icon, and name and size texts of one inflated
 * item_document row. inflate builds the view tree from the layout and hands its root to bind. bind
 * looks up each child by id and returns a binding only when all four are present; otherwise it
 * throws with the first missing view's name.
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

/**
 * Binding for item_document, a file row with a menu button.
 */
public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imv;

  @NonNull
  public final AppCompatImageView imvMenu;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSize;

  /**
   * Private: bind is the only way to build one, so every field is non-null.
   */
  private ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imv,
      @NonNull AppCompatImageView imvMenu, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSize) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvMenu = imvMenu;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside inflate makes it return the row's own root, which is the view bind
    // searches; parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imv, imvMenu, tvName, tvSize, so a row lacking both tvName and
    // tvSize fails on tvName.
    missingId: {
      AppCompatImageView imv = ViewBindings.findChildViewById(rootView, R.id.imv);
      if (imv == null) {
        id = R.id.imv;
        break missingId;
      }
      AppCompatImageView imvMenu = ViewBindings.findChildViewById(rootView, R.id.imvMenu);
      if (imvMenu == null) {
        id = R.id.imvMenu;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, R.id.tvSize);
      if (tvSize == null) {
        id = R.id.tvSize;
        break missingId;
      }
      return new ItemDocumentBinding((ConstraintLayout) rootView, imv, imvMenu, tvName, tvSize);
    }
    // getResourceName turns the saved int id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
