/*
 * Holds typed references to the rounded image and the count and name texts of one inflated
 * item_image_bucket card, whose root is a LinearLayout. inflate builds the view tree and passes
 * its root to bind. bind finds each child by id and returns a binding, or throws naming the first
 * one that is missing.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for item_image_bucket, a photo or video folder card.
 */
public final class ItemImageBucketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under this id is assigned to a RoundedImageView, so it must be one, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView imv;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemImageBucketBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imv,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imv = imv;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the card itself. Attaching happens below only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_image_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBucketBinding bind(@NonNull View rootView) {
    int id;
    // imv, tvCount and tvName are checked in that order, so a card lacking both tvCount and tvName
    // reports tvCount.
    missingId: {
      RoundedImageView imv = ViewBindings.findChildViewById(rootView, R.id.imv);
      if (imv == null) {
        id = R.id.imv;
        break missingId;
      }
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount);
      if (tvCount == null) {
        id = R.id.tvCount;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ItemImageBucketBinding((LinearLayout) rootView, imv, tvCount, tvName);
    }
    // getResourceName gives the saved id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
