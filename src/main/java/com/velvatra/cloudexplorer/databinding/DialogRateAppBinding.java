/*
 * Gives typed access to the dialog_rate_app views: three text views used as good, not-good and
 * later buttons, a message text view, a Lottie animation view, and a FrameLayout named as a native
 * ad media container. Both inflate overloads inflate the layout and pass the root to bind. bind
 * requires all six children and throws a NullPointerException naming the first missing one. This
 * class starts no animation and adds nothing to the container.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velvatra.cloudexplorer.R;

public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGood;

  @NonNull
  public final TextView btnLate;

  @NonNull
  public final TextView btnNotGood;

  @NonNull
  public final LottieAnimationView ivAdsBig;

  @NonNull
  public final FrameLayout nativeAdMediaContainer;

  @NonNull
  public final TextView rdMsg;

  private DialogRateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGood,
      @NonNull TextView btnLate, @NonNull TextView btnNotGood,
      @NonNull LottieAnimationView ivAdsBig, @NonNull FrameLayout nativeAdMediaContainer,
      @NonNull TextView rdMsg) {
    this.rootView = rootView;
    this.btnGood = btnGood;
    this.btnLate = btnLate;
    this.btnNotGood = btnNotGood;
    this.ivAdsBig = ivAdsBig;
    this.nativeAdMediaContainer = nativeAdMediaContainer;
    this.rdMsg = rdMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back. Attaching, if requested, goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run btn_good, btn_late, btn_not_good, ivAdsBig, native_ad_media_container, then
    // rd_msg. For example, with both btn_late and rd_msg missing, only R.id.btn_late is reported.
    missingId: {
      id = R.id.btn_good;
      TextView btnGood = ViewBindings.findChildViewById(rootView, id);
      if (btnGood == null) {
        break missingId;
      }

      id = R.id.btn_late;
      TextView btnLate = ViewBindings.findChildViewById(rootView, id);
      if (btnLate == null) {
        break missingId;
      }

      id = R.id.btn_not_good;
      TextView btnNotGood = ViewBindings.findChildViewById(rootView, id);
      if (btnNotGood == null) {
        break missingId;
      }

      id = R.id.ivAdsBig;
      LottieAnimationView ivAdsBig = ViewBindings.findChildViewById(rootView, id);
      if (ivAdsBig == null) {
        break missingId;
      }

      id = R.id.native_ad_media_container;
      FrameLayout nativeAdMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMediaContainer == null) {
        break missingId;
      }

      id = R.id.rd_msg;
      TextView rdMsg = ViewBindings.findChildViewById(rootView, id);
      if (rdMsg == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast needs a LinearLayout root.
      return new DialogRateAppBinding((LinearLayout) rootView, btnGood, btnLate, btnNotGood,
          ivAdsBig, nativeAdMediaContainer, rdMsg);
    }
    // The message carries the full resource name of the ID, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
