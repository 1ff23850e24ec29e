/*
 * Holds typed references to a LinearLayout row containing a check box, an edit text, an image, an
 * inner container and four text views. Instances come only from the constructor, which stores each
 * view as given without checking it, so the caller must supply non-null views that belong to the
 * same inflated layout. getRoot returns the outer LinearLayout, which is a separate field from
 * container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link LinearLayout}.
 */
public final class CheckBoxEditBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView hintView;

  @NonNull
  public final AppCompatTextView actionView;

  /**
   * Parameter order differs from field declaration order, with container fifth and the four text
   * views last; because several arguments share a type, a swapped order still compiles and would
   * silently mix up the views.
   */
  public CheckBoxEditBinding(@NonNull final LinearLayout root,
      @NonNull final AppCompatCheckBox checkBox, @NonNull final AppCompatEditText editText,
      @NonNull final AppCompatImageView imageView, @NonNull final LinearLayout container,
      @NonNull final AppCompatTextView titleView, @NonNull final AppCompatTextView subtitleView,
      @NonNull final AppCompatTextView hintView, @NonNull final AppCompatTextView actionView) {
    this.root = root;
    this.checkBox = checkBox;
    this.editText = editText;
    this.imageView = imageView;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
