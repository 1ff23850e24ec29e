/*
 * Wraps a layout_textview_file_data inflation whose root is itself an AppCompatTextView, so the
 * binding has no child fields. inflate creates the view and passes it to bind, which null-checks
 * and casts it.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velvatra.cloudexplorer.R;

public final class LayoutTextviewFileDataBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LayoutTextviewFileDataBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextviewFileDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextviewFileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; addView below does that and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_textview_file_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextviewFileDataBinding bind(@NonNull View rootView) {
    // NonNull is only an annotation, so this explicit check turns a null root into an immediate
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other kind of view.
    return new LayoutTextviewFileDataBinding((AppCompatTextView) rootView);
  }
}
