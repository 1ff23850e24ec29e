/*
 * Holds direct references to the LinearLayout root, the image and the two text views of the
 * item_intro layout, so an intro page can fill them without repeated lookups. Both inflate methods
 * build the tree and hand it to bind. bind looks up each required child by id and throws as soon
 * as one is missing. getRoot gives back the root for a pager or parent to attach.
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
 * Binding for item_intro, one intro page.
 */
public final class ItemIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imvIntro;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIntroBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imvIntro,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imvIntro = imvIntro;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so that its layout params apply to the root, while the view is never
    // attached at this point. Attaching happens only in the next step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first absent id breaks out with that id, so the
    // NullPointerException names the first missing view only.
    missingId: {
      AppCompatImageView imvIntro = ViewBindings.findChildViewById(rootView, R.id.imvIntro);
      if (imvIntro == null) {
        id = R.id.imvIntro;
        break missingId;
      }
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, R.id.tvDetail);
      if (tvDetail == null) {
        id = R.id.tvDetail;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new ItemIntroBinding((LinearLayout) rootView, imvIntro, tvDetail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
