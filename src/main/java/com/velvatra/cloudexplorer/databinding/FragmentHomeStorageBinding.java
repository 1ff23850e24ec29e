/*
 * Binds the storage section layout, whose root is a LinearLayout, to sixteen typed child fields:
 * action rows, a pie chart and its containers, a progress bar, images and text views. bind
 * resolves every child in a fixed order and constructs the holder only after all sixteen lookups
 * succeed, so a partly bound instance is never returned. The two inflate overloads differ only in
 * where the new root ends up, and both hand it to bind. The public fields are final and set once,
 * so they stay tied to the tree that was bound.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.github.mikephil.charting.charts.PieChart;

public final class FragmentHomeStorageBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout so callers can use it without
   * a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClean;

  @NonNull
  public final LinearLayout btnDeleteDuplicate;

  /**
   * A PieChart from the MPAndroidChart library; binding only locates it and applies no data or
   * styling.
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final FrameLayout containerChart;

  @NonNull
  public final CardView containerInternalStorage;

  @NonNull
  public final LinearLayout containerValue;

  @NonNull
  public final RelativeLayout ctrStorage;

  @NonNull
  public final LinearLayout deviceCare;

  @NonNull
  public final FrameLayout frameMask;

  @NonNull
  public final AppCompatImageView ivFolder;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ProgressBar prgStorage;

  @NonNull
  public final RelativeLayout rltNative;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvUsed;

  /**
   * Private, so instances come only from bind. The arguments arrive in the same order the fields
   * are declared, and each is stored unchanged.
   */
  private FragmentHomeStorageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClean, @NonNull LinearLayout btnDeleteDuplicate,
      @NonNull PieChart chart, @NonNull FrameLayout containerChart,
      @NonNull CardView containerInternalStorage, @NonNull LinearLayout containerValue,
      @NonNull RelativeLayout ctrStorage, @NonNull LinearLayout deviceCare,
      @NonNull FrameLayout frameMask, @NonNull AppCompatImageView ivFolder,
      @NonNull AppCompatImageView ivNext, @NonNull ProgressBar prgStorage,
      @NonNull RelativeLayout rltNative, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitle1, @NonNull AppCompatTextView tvUsed) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.btnDeleteDuplicate = btnDeleteDuplicate;
    this.chart = chart;
    this.containerChart = containerChart;
    this.containerInternalStorage = containerInternalStorage;
    this.containerValue = containerValue;
    this.ctrStorage = ctrStorage;
    this.deviceCare = deviceCare;
    this.frameMask = frameMask;
    this.ivFolder = ivFolder;
    this.ivNext = ivNext;
    this.prgStorage = prgStorage;
    this.rltNative = rltNative;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so this call returns the layout's own root. Passing
    // true here would make the inflater return parent instead, and the LinearLayout cast in bind
    // would then apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_storage, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeStorageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, and when several views are absent only the first is reported.
      // For example, if both chart and tv_used are missing, the message names chart.
      id = R.id.btn_clean;
      LinearLayout btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_delete_duplicate;
      LinearLayout btnDeleteDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDuplicate == null) {
        break missingId;
      }

      id = R.id.chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.containerChart;
      FrameLayout containerChart = ViewBindings.findChildViewById(rootView, id);
      if (containerChart == null) {
        break missingId;
      }

      id = R.id.containerInternalStorage;
      CardView containerInternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (containerInternalStorage == null) {
        break missingId;
      }

      id = R.id.containerValue;
      LinearLayout containerValue = ViewBindings.findChildViewById(rootView, id);
      if (containerValue == null) {
        break missingId;
      }

      id = R.id.ctr_storage;
      RelativeLayout ctrStorage = ViewBindings.findChildViewById(rootView, id);
      if (ctrStorage == null) {
        break missingId;
      }

      id = R.id.device_care;
      LinearLayout deviceCare = ViewBindings.findChildViewById(rootView, id);
      if (deviceCare == null) {
        break missingId;
      }

      id = R.id.frame_mask;
      FrameLayout frameMask = ViewBindings.findChildViewById(rootView, id);
      if (frameMask == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      AppCompatImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.prg_storage;
      ProgressBar prgStorage = ViewBindings.findChildViewById(rootView, id);
      if (prgStorage == null) {
        break missingId;
      }

      id = R.id.rlt_native;
      RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
      if (rltNative == null) {
        break missingId;
      }

      // R.id.tv_title is one app-wide constant also used by other layouts. The search stays under
      // this root, so a same-named view outside it does not satisfy the lookup.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_used;
      AppCompatTextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast assumes the inflated
      // root is a LinearLayout; any other root type throws ClassCastException.
      return new FragmentHomeStorageBinding((LinearLayout) rootView, btnClean, btnDeleteDuplicate,
          chart, containerChart, containerInternalStorage, containerValue, ctrStorage, deviceCare,
          frameMask, ivFolder, ivNext, prgStorage, rltNative, tvTitle, tvTitle1, tvUsed);
    }
    // getResourceName yields the package-qualified name. For example, the name ends in
    // id/prg_storage when the progress bar was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
