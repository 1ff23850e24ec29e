/*
 * Holds typed references to the icon and file-name text of one inflated item_bookmarks cell, whose
 * root is a LinearLayout. inflate builds the view tree and passes its root to bind. bind finds
 * both children by id, or throws naming the first one that is absent.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_bookmarks, a bookmark cell: icon over the name.
 */
public final class ItemBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * Private, so every instance comes from bind with both views found.
   */
  private ItemBookmarksBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the cell itself, so bind gets the view that holds
    // these ids. Attaching follows only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarksBinding bind(@NonNull View rootView) {
    int id;
    // ivIcon is checked before tvFileName, so a cell lacking both reports ivIcon.
    missingId: {
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, R.id.tvFileName);
      if (tvFileName == null) {
        id = R.id.tvFileName;
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemBookmarksBinding((LinearLayout) rootView, ivIcon, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
