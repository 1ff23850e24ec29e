/*
 * Binds the layout_search box, a RelativeLayout holding an AppCompatEditText for query text and a
 * search icon. The layout can be inflated on its own or reached through an include, where the
 * action-bar binding calls this bind on the included view. Lookup goes edtSearch first, then
 * imvSearch.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Text input found by R.id.edtSearch. The holder attaches no watchers or listeners to it.
   */
  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView imvSearch;

  private LayoutSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull AppCompatImageView imvSearch) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imvSearch = imvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind is the shared entry point: both inflate overloads and LayoutActionBarBinding.bind call
   * it, so its checks apply on every path.
   */
  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, R.id.edtSearch);
      if (edtSearch == null) {
        id = R.id.edtSearch;
        break missingId;
      }
      AppCompatImageView imvSearch = ViewBindings.findChildViewById(rootView, R.id.imvSearch);
      if (imvSearch == null) {
        id = R.id.imvSearch;
        break missingId;
      }
      // The root cast requires the view passed in to be a RelativeLayout.
      return new LayoutSearchBinding((RelativeLayout) rootView, edtSearch, imvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
