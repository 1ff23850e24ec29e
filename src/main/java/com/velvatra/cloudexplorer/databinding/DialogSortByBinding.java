/*
 * Holds typed references to the widgets of the dialog_sort_by layout: a LinearLayout root, two
 * text views, a check box and four radio buttons. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind finds
 * all seven children by resource ID before the private constructor runs. An instance therefore
 * exists only when every child was found, and otherwise bind throws instead of returning.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class DialogSortByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAsc;

  @NonNull
  public final AppCompatTextView btnDesc;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final RadioButton rdLastModified;

  @NonNull
  public final RadioButton rdName;

  @NonNull
  public final RadioButton rdSize;

  @NonNull
  public final RadioButton rdType;

  private DialogSortByBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnAsc,
      @NonNull AppCompatTextView btnDesc, @NonNull AppCompatCheckBox checkbox,
      @NonNull RadioButton rdLastModified, @NonNull RadioButton rdName, @NonNull RadioButton rdSize,
      @NonNull RadioButton rdType) {
    this.rootView = rootView;
    this.btnAsc = btnAsc;
    this.btnDesc = btnDesc;
    this.checkbox = checkbox;
    this.rdLastModified = rdLastModified;
    this.rdName = rdName;
    this.rdSize = rdSize;
    this.rdType = rdType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that container, while
    // false stops it from attaching; attaching is done by hand below. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortByBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // A break leaves this labelled block and skips the constructor call, so control reaches the
    // throw below only when some lookup returned null.
    missingId: {
      id = R.id.btnAsc;
      AppCompatTextView btnAsc = ViewBindings.findChildViewById(rootView, id);
      if (btnAsc == null) {
        break missingId;
      }

      id = R.id.btnDesc;
      AppCompatTextView btnDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnDesc == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rdLastModified;
      RadioButton rdLastModified = ViewBindings.findChildViewById(rootView, id);
      if (rdLastModified == null) {
        break missingId;
      }

      id = R.id.rdName;
      RadioButton rdName = ViewBindings.findChildViewById(rootView, id);
      if (rdName == null) {
        break missingId;
      }

      id = R.id.rdSize;
      RadioButton rdSize = ViewBindings.findChildViewById(rootView, id);
      if (rdSize == null) {
        break missingId;
      }

      id = R.id.rdType;
      RadioButton rdType = ViewBindings.findChildViewById(rootView, id);
      if (rdType == null) {
        break missingId;
      }

      return new DialogSortByBinding((LinearLayout) rootView, btnAsc, btnDesc, checkbox,
          rdLastModified, rdName, rdSize, rdType);
    }
    // Turns the numeric ID into its full resource name, so the exception message names the layout
    // element instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
