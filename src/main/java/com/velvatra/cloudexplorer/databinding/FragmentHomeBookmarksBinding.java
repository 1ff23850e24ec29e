/*
 * Holds typed references to the fragment_home_bookmarks layout: a ConstraintLayout root with an
 * image view, a RecyclerView and a title text view. Both inflate methods end in bind, which
 * resolves the three children by ID and only then calls the private constructor, so each field of
 * an instance is non-null. A missing child stops bind with a NullPointerException that carries the
 * resource name of the first ID it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class FragmentHomeBookmarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmptyFolder;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentHomeBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmptyFolder, @NonNull RecyclerView rcvData,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivEmptyFolder = ivEmptyFolder;
    this.rcvData = rcvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters. The root is attached separately below when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBookmarksBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Resource IDs in this layout use underscores while the fields use camel case, so
      // iv_empty_folder is exposed as ivEmptyFolder. Searching the layout for a field's view needs
      // the underscored name.
      id = R.id.iv_empty_folder;
      AppCompatImageView ivEmptyFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyFolder == null) {
        break missingId;
      }

      id = R.id.rcv_data;
      RecyclerView rcvData = ViewBindings.findChildViewById(rootView, id);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; a different root type
      // throws ClassCastException here.
      return new FragmentHomeBookmarksBinding((ConstraintLayout) rootView, ivEmptyFolder, rcvData,
          tvTitle);
    }
    // If, for example, rcv_data is the first ID not found, id still holds R.id.rcv_data, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
