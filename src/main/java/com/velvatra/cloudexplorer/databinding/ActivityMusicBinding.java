/*
 * Wraps the activity_music layout in five typed view fields: the action bar, the empty-state
 * image, the RecyclerView rcvAlbum, the SwipeRefreshLayout and the text view tvCount, all under a
 * RelativeLayout root. Callers get an instance through inflate, which creates the views and passes
 * the root on, or through bind on a root they already hold. Both routes end in the same lookups.
 * The fields refer to the views inside the tree that bind searched, so changes made through them
 * show in that tree.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * Binding for activity_music, the album grid.
 */
public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyActionBar actionbar;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvAlbum;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView tvCount;

  private ActivityMusicBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvAlbum,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.imvEmpty = imvEmpty;
    this.rcvAlbum = rcvAlbum;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The second argument lends the parent's layout params, and false defers attaching to the
    // addView below. That addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order. For a tree lacking both rcvAlbum and tvCount, id ends as
    // rcvAlbum and tvCount is never searched. A root that is not a ViewGroup has no children to
    // search, so the first lookup, actionbar, is reported.
    missingId: {
      MyActionBar actionbar = ViewBindings.findChildViewById(rootView, R.id.actionbar);
      if (actionbar == null) {
        id = R.id.actionbar;
        break missingId;
      }
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, R.id.imvEmpty);
      if (imvEmpty == null) {
        id = R.id.imvEmpty;
        break missingId;
      }
      RecyclerView rcvAlbum = ViewBindings.findChildViewById(rootView, R.id.rcvAlbum);
      if (rcvAlbum == null) {
        id = R.id.rcvAlbum;
        break missingId;
      }
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipeRefreshLayout;
        break missingId;
      }
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount);
      if (tvCount == null) {
        id = R.id.tvCount;
        break missingId;
      }
      // Reached only when all five views were found, so the constructor never receives null.
      return new ActivityMusicBinding((RelativeLayout) rootView, actionbar, imvEmpty, rcvAlbum,
          swipeRefreshLayout, tvCount);
    }
    // Builds the message from the resource name of the first absent id and throws
    // NullPointerException instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
