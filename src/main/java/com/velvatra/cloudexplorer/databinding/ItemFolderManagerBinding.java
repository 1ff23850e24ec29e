/*
 * Holds typed references to the seven children of one inflated item_folder_manager row: icon, more
 * icon, radio button, the rnMore frame, date and title texts, and viewMask. inflate builds the
 * view tree and hands its root to bind, which finds each child by id in a fixed order. bind
 * returns a binding only if all seven are present; otherwise it throws with the first missing
 * view's name.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_folder_manager, a file or folder row of the browser; viewMask covers the row and takes its taps.
 */
public final class ItemFolderManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final RadioButton rdSelected;

  @NonNull
  public final FrameLayout rnMore;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as a plain View, so the lookup accepts any widget with this id.
   */
  @NonNull
  public final View viewMask;

  /**
   * Private; bind is the only caller, and it passes views it has found.
   */
  private ItemFolderManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivMore,
      @NonNull RadioButton rdSelected, @NonNull FrameLayout rnMore,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.rdSelected = rdSelected;
    this.rnMore = rnMore;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row comes back detached and without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root rather than parent; parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.item_folder_manager, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderManagerBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivIcon, ivMore, rdSelected, rnMore, tvDate, tvTitle, viewMask. A row missing
    // both rdSelected and viewMask reports rdSelected, and the four lookups after it are skipped.
    missingId: {
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.ivMore);
      if (ivMore == null) {
        id = R.id.ivMore;
        break missingId;
      }
      RadioButton rdSelected = ViewBindings.findChildViewById(rootView, R.id.rdSelected);
      if (rdSelected == null) {
        id = R.id.rdSelected;
        break missingId;
      }
      FrameLayout rnMore = ViewBindings.findChildViewById(rootView, R.id.rnMore);
      if (rnMore == null) {
        id = R.id.rnMore;
        break missingId;
      }
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        id = R.id.tvDate;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      View viewMask = ViewBindings.findChildViewById(rootView, R.id.viewMask);
      if (viewMask == null) {
        id = R.id.viewMask;
        break missingId;
      }
      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemFolderManagerBinding((ConstraintLayout) rootView, ivIcon, ivMore, rdSelected,
          rnMore, tvDate, tvTitle, viewMask);
    }
    // getResourceName turns the saved int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
