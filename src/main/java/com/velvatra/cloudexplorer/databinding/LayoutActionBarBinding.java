/*
 * Binds the layout_action_bar header: a ConstraintLayout root containing a remove-ads FrameLayout,
 * left and right icons, a nested toolbar ConstraintLayout, a title, and an included search box.
 * bind resolves these in order and, for the search box, delegates to LayoutSearchBinding.bind so
 * its edit field and icon come already resolved. A holder is returned only if all six views and
 * the nested ones are found.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class LayoutActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnRemoveAds;

  @NonNull
  public final AppCompatImageView imvLeft;

  @NonNull
  public final AppCompatImageView imvRight;

  /**
   * Nested binding rather than a plain view: the included layout_search subtree is wrapped so
   * callers reach edtSearch and imvSearch through it.
   */
  @NonNull
  public final LayoutSearchBinding layoutSearch;

  /**
   * A second ConstraintLayout under the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnRemoveAds, @NonNull AppCompatImageView imvLeft,
      @NonNull AppCompatImageView imvRight, @NonNull LayoutSearchBinding layoutSearch,
      @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRemoveAds = btnRemoveAds;
    this.imvLeft = imvLeft;
    this.imvRight = imvRight;
    this.layoutSearch = layoutSearch;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionBarBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The Java name btnRemoveAds maps to the snake_case resource ID btn_remove_ads, so a rename
      // must change both the layout ID and this lookup.
      FrameLayout btnRemoveAds = ViewBindings.findChildViewById(rootView, R.id.btn_remove_ads);
      if (btnRemoveAds == null) {
        id = R.id.btn_remove_ads;
        break missingId;
      }
      AppCompatImageView imvLeft = ViewBindings.findChildViewById(rootView, R.id.imvLeft);
      if (imvLeft == null) {
        id = R.id.imvLeft;
        break missingId;
      }
      AppCompatImageView imvRight = ViewBindings.findChildViewById(rootView, R.id.imvRight);
      if (imvRight == null) {
        id = R.id.imvRight;
        break missingId;
      }
      // Found as a plain View because its concrete type is checked by the nested bind call.
      View layoutSearch = ViewBindings.findChildViewById(rootView, R.id.layout_search);
      if (layoutSearch == null) {
        id = R.id.layout_search;
        break missingId;
      }
      // If the included layout lacks edtSearch or imvSearch, LayoutSearchBinding.bind throws its
      // own missing-view error naming that inner ID. This happens before toolbar and tvTitle are
      // examined.
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      return new LayoutActionBarBinding((ConstraintLayout) rootView, btnRemoveAds, imvLeft, imvRight,
          binding_layoutSearch, toolbar, tvTitle);
    }
    // Only reached after a break, when id holds the first missing view among the six direct
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
