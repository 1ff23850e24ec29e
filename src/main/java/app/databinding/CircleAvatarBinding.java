/*
 * Holds typed references to an avatar row: a circular image, an icon, a badge image, an inner
 * container, and title and summary texts under a ConstraintLayout root. The only way to build it
 * is the constructor, which stores each view unchecked, so the caller supplies views from one
 * inflated layout. getRoot returns the outer layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link ConstraintLayout}.
 */
public final class CircleAvatarBinding implements ViewBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView badgeView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView summaryView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * iconView and badgeView share a type, as do titleView and summaryView, so swapping either pair
   * in a call still compiles but binds the wrong views.
   */
  public CircleAvatarBinding(@NonNull final ConstraintLayout root,
      @NonNull final CircleImageView avatar, @NonNull final AppCompatImageView iconView,
      @NonNull final AppCompatImageView badgeView, @NonNull final ConstraintLayout container,
      @NonNull final AppCompatTextView titleView, @NonNull final AppCompatTextView summaryView) {
    this.root = root;
    this.avatar = avatar;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.container = container;
    this.titleView = titleView;
    this.summaryView = summaryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
