/*
 * Binds the item_type_of_file row, a ConstraintLayout holding a close icon and a name label.
 * inflate builds the view tree from the layout and hands it to bind, which resolves both children
 * in a fixed order, imvClose then tvName, and stops at the first one that is absent. The resulting
 * holder keeps the views for the caller to fill and wire up.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class ItemTypeOfFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close icon, R.id.imvClose. It is checked first, so when both views are missing the error names
   * this one.
   */
  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemTypeOfFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvClose, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeOfFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeOfFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. With a null parent, as in the one-argument
    // inflate, the root gets no parent layout params.
    View root = inflater.inflate(R.layout.item_type_of_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeOfFileBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, R.id.imvClose);
      if (imvClose == null) {
        id = R.id.imvClose;
        break missingId;
      }
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      return new ItemTypeOfFileBinding((ConstraintLayout) rootView, imvClose, tvName);
    }
    // Resolves the ID to a readable resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
