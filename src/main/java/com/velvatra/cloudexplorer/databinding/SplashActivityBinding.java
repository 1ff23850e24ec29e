/*
 * Binds the RelativeLayout inflated from splash_activity and exposes two children: a Lottie
 * animation view and an AppCompatImageView. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves ic_anim before ic_icon and throws naming the first one not
 * found. The returned binding's getRoot is the view a caller sets as its content.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velvatra.cloudexplorer.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView icAnim;

  @NonNull
  public final AppCompatImageView icIcon;

  private SplashActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView icAnim, @NonNull AppCompatImageView icIcon) {
    this.rootView = rootView;
    this.icAnim = icAnim;
    this.icIcon = icIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // ic_anim is looked up first, so if both children are missing the message names ic_anim rather
    // than ic_icon.
    missingId: {
      id = R.id.ic_anim;
      LottieAnimationView icAnim = ViewBindings.findChildViewById(rootView, id);
      if (icAnim == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      AppCompatImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root class throws ClassCastException.
      return new SplashActivityBinding((RelativeLayout) rootView, icAnim, icIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
