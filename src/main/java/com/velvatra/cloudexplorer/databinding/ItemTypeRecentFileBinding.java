/*
 * Binds the item_type_recent_file row, whose ConstraintLayout root contains an AppCompatImageView
 * imvClose and an AppCompatTextView tvName. These are the same pair and IDs as the file-type row,
 * but read from a different layout resource. Callers either inflate a fresh row or pass an
 * existing root to bind; both paths return a holder only when every child is present.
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

public final class ItemTypeRecentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private: instances come only from bind, so the fields are set once and are never null.
   */
  private ItemTypeRecentFileBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTypeRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeRecentFileBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The generic lookup returns whatever view carries this ID. If that view is not an
      // AppCompatImageView, the assignment fails with ClassCastException rather than the
      // missing-view error.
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
      // The root cast likewise requires the layout's top element to be a ConstraintLayout.
      return new ItemTypeRecentFileBinding((ConstraintLayout) rootView, imvClose, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
