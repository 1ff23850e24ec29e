/*
 * Wraps one inflated item_filter chip. bind does no id lookup, so it never throws for a missing
 * view.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.chip.Chip;

/**
 * Binding for item_filter, a filter chip; the chip is the root.
 */
public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * The same Chip object as rootView, exposed as a public field.
   */
  @NonNull
  public final Chip chip;

  private ItemFilterBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the chip itself; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a Chip.
    Chip chip = (Chip) rootView;
    return new ItemFilterBinding((Chip) rootView, chip);
  }
}
