/*
 * Holds typed references to the container, menu icon and name text of one inflated item_album
 * card, whose root is a FrameLayout. inflate builds the view tree and hands its root to bind. bind
 * checks each child by id, then either returns a binding or throws naming the first missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_album, an album card.
 */
public final class ItemAlbumBinding implements ViewBinding {
  /**
   * The FrameLayout root; container is a separate ConstraintLayout found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imvMenu;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemAlbumBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView imvMenu, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.imvMenu = imvMenu;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the card itself. It is added to parent by hand only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, imvMenu, tvName; a missing container stops the search before the
    // other two are tried.
    missingId: {
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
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
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemAlbumBinding((FrameLayout) rootView, container, imvMenu, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
