/*
 * Holds typed references to the icon, menu icon, and the date, name and package texts of one
 * inflated item_app_manager row. inflate builds the view tree and passes its root to bind, which
 * finds all five children by id in a fixed order. bind returns a binding only when none is
 * missing; otherwise it throws naming the first absent one.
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
 * Binding for item_app_manager, an installed app row.
 */
public final class ItemAppManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imv;

  @NonNull
  public final AppCompatImageView imvMenu;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPackage;

  /**
   * Private: bind is the only caller, and it passes views it has already found.
   */
  private ItemAppManagerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imv,
      @NonNull AppCompatImageView imvMenu, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPackage) {
    this.rootView = rootView;
    this.imv = imv;
    this.imvMenu = imvMenu;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPackage = tvPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is inflated detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row's own root; attaching happens
    // next, by hand.
    View root = inflater.inflate(R.layout.item_app_manager, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppManagerBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order; the first null saves its id and breaks out, so later views are
    // never searched.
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
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        id = R.id.tvDate;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      AppCompatTextView tvPackage = ViewBindings.findChildViewById(rootView, R.id.tvPackage);
      if (tvPackage == null) {
        id = R.id.tvPackage;
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemAppManagerBinding((ConstraintLayout) rootView, imv, imvMenu, tvDate, tvName,
          tvPackage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
