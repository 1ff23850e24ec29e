/*
 * Holds typed references for the recent-files section, all under a ConstraintLayout root. There
 * are two lists, one for documents and one for photos, each paired with a date label and a more
 * label, plus a title. inflate creates the tree and passes it to bind, and bind can also wrap a
 * tree built elsewhere. bind checks the seven children in declaration order and builds the holder
 * only if none is missing.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class FragmentMainRecentFileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout; every
   * public field points into its subtree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvDocument;

  @NonNull
  public final RecyclerView rcvPhoto;

  @NonNull
  public final AppCompatTextView tvDateDocument;

  @NonNull
  public final AppCompatTextView tvDatePhoto;

  @NonNull
  public final AppCompatTextView tvMoreDocument;

  @NonNull
  public final AppCompatTextView tvMorePhoto;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentMainRecentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvDocument, @NonNull RecyclerView rcvPhoto,
      @NonNull AppCompatTextView tvDateDocument, @NonNull AppCompatTextView tvDatePhoto,
      @NonNull AppCompatTextView tvMoreDocument, @NonNull AppCompatTextView tvMorePhoto,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rcvDocument = rcvDocument;
    this.rcvPhoto = rcvPhoto;
    this.tvDateDocument = tvDateDocument;
    this.tvDatePhoto = tvDatePhoto;
    this.tvMoreDocument = tvMoreDocument;
    this.tvMorePhoto = tvMorePhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent-derived layout params and left
    // detached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own top view, which bind needs as
    // its ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_main_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainRecentFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The document and photo lookups mirror each other. A missing rcvDocument is reported ahead
      // of every other view because it is checked first.
      id = R.id.rcvDocument;
      RecyclerView rcvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rcvDocument == null) {
        break missingId;
      }

      id = R.id.rcvPhoto;
      RecyclerView rcvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rcvPhoto == null) {
        break missingId;
      }

      id = R.id.tvDateDocument;
      AppCompatTextView tvDateDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDocument == null) {
        break missingId;
      }

      id = R.id.tvDatePhoto;
      AppCompatTextView tvDatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePhoto == null) {
        break missingId;
      }

      id = R.id.tvMoreDocument;
      AppCompatTextView tvMoreDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDocument == null) {
        break missingId;
      }

      id = R.id.tvMorePhoto;
      AppCompatTextView tvMorePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePhoto == null) {
        break missingId;
      }

      // Shares the app-wide tv_title id with other layouts, but the search covers only views under
      // rootView, so only this layout's title matches.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMainRecentFileBinding((ConstraintLayout) rootView, rcvDocument, rcvPhoto,
          tvDateDocument, tvDatePhoto, tvMoreDocument, tvMorePhoto, tvTitle);
    }
    // Reached by break with id set to the failed lookup. For example, if tvMorePhoto was null, the
    // message ends with id/tvMorePhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
