/*
 * Maps the bottomsheet_app_info layout onto a close icon and seven text views held in final
 * fields. inflate creates the view tree and passes its root to bind. bind locates each required
 * child by ID and builds the binding only when all eight are present; otherwise it throws a
 * NullPointerException carrying the name of the missing resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class BottomsheetAppInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imvClose;

  @NonNull
  public final AppCompatTextView tvBackup;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOpen;

  @NonNull
  public final AppCompatTextView tvPlayStore;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvUninstall;

  private BottomsheetAppInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imvClose, @NonNull AppCompatTextView tvBackup,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvOpen,
      @NonNull AppCompatTextView tvPlayStore, @NonNull AppCompatTextView tvProperties,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvUninstall) {
    this.rootView = rootView;
    this.imvClose = imvClose;
    this.tvBackup = tvBackup;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
    this.tvPlayStore = tvPlayStore;
    this.tvProperties = tvProperties;
    this.tvShare = tvShare;
    this.tvUninstall = tvUninstall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only supplies layout params, and a
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.bottomsheet_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, imvClose first and tvUninstall last. Because id is set before
    // each search, a break leaves it on the first view not found: a layout lacking only tvShare
    // reports tvShare after six successful lookups.
    missingId: {
      id = R.id.imvClose;
      AppCompatImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tvBackup;
      AppCompatTextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPlayStore;
      AppCompatTextView tvPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStore == null) {
        break missingId;
      }

      id = R.id.tvProperties;
      AppCompatTextView tvProperties = ViewBindings.findChildViewById(rootView, id);
      if (tvProperties == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvUninstall;
      AppCompatTextView tvUninstall = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstall == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new BottomsheetAppInfoBinding((FrameLayout) rootView, imvClose, tvBackup, tvName,
          tvOpen, tvPlayStore, tvProperties, tvShare, tvUninstall);
    }
    // Only reached through a break; the resource name of the failing ID is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
