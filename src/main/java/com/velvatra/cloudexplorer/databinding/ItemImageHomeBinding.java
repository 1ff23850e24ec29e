/*
 * Holds direct references to the root and the two image views of the item_image_home layout, so
 * callers reach them without repeated lookups. Either inflate method builds the view tree and
 * passes it to bind. bind finds each required child by id and fails at once when one is absent.
 * getRoot hands back the root so an adapter or parent can attach it.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_image_home, a recent photo on the home screen, with a select mark.
 */
public final class ItemImageHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imv;

  @NonNull
  public final AppCompatImageView imvChecked;

  private ItemImageHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imv,
      @NonNull AppCompatImageView imvChecked) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvChecked = imvChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root, and attaching is left
    // to the next step. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageHomeBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order, and the first id not found jumps out of this
    // block with that id, so the error names only that view.
    missingId: {
      AppCompatImageView imv = ViewBindings.findChildViewById(rootView, R.id.imv);
      if (imv == null) {
        id = R.id.imv;
        break missingId;
      }
      AppCompatImageView imvChecked = ViewBindings.findChildViewById(rootView, R.id.imvChecked);
      if (imvChecked == null) {
        id = R.id.imvChecked;
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new ItemImageHomeBinding((ConstraintLayout) rootView, imv, imvChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
