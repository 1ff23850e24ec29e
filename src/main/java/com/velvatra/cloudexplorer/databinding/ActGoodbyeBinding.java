/*
 * Binds the act_goodbye layout by inflating it and then looking up the animation view, the
 * thank-you text and its container by id, keeping each as a final field. The lookups run in a
 * fixed order, and the first missing view stops binding with a NullPointerException naming its id,
 * so a binding that is returned never holds null views.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velvatra.cloudexplorer.R;

public final class ActGoodbyeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextView tvThankyou2;

  @NonNull
  public final LinearLayout tvThankyouContainer;

  private ActGoodbyeBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animView,
      @NonNull TextView tvThankyou2, @NonNull LinearLayout tvThankyouContainer) {
    this.rootView = rootView;
    this.animView = animView;
    this.tvThankyou2 = tvThankyou2;
    this.tvThankyouContainer = tvThankyouContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGoodbyeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGoodbyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_goodbye, parent, false);
    // The parent is used by inflate only for layout params, and attaching is done by hand here;
    // passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGoodbyeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.animView;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.tv_thankyou_2;
      TextView tvThankyou2 = ViewBindings.findChildViewById(rootView, id);
      if (tvThankyou2 == null) {
        break missingId;
      }

      id = R.id.tv_thankyou_container;
      LinearLayout tvThankyouContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvThankyouContainer == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout; binding any other view throws
      // a ClassCastException instead.
      return new ActGoodbyeBinding((RelativeLayout) rootView, animView, tvThankyou2,
          tvThankyouContainer);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
