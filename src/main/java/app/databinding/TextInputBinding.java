/*
 * Holds typed references to a labelled text-input row: a text field, its surrounding input layout,
 * and title, summary and hint texts in a LinearLayout root. The constructor is its only factory
 * and stores the views unchecked, so the caller supplies them from one inflated layout. getRoot
 * returns that LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link LinearLayout}.
 */
public final class TextInputBinding implements ViewBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView summaryView;

  @NonNull
  public final AppCompatTextView hintView;

  /**
   * The three text views share a type and come in title, summary, hint order; swapping them
   * compiles but misbinds the views.
   */
  public TextInputBinding(@NonNull final LinearLayout root,
      @NonNull final TextInputEditText input, @NonNull final TextInputLayout inputLayout,
      @NonNull final AppCompatTextView titleView, @NonNull final AppCompatTextView summaryView,
      @NonNull final AppCompatTextView hintView) {
    this.root = root;
    this.input = input;
    this.inputLayout = inputLayout;
    this.titleView = titleView;
    this.summaryView = summaryView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
