/*
 * Inflates the manager screen layout and keeps typed references to its root and six child views,
 * so callers avoid repeated lookups. inflate builds the view tree with no parent and looks up each
 * child by ID in a fixed order. Only when every lookup succeeds does it call the constructor.
 * Otherwise the first missing ID is turned into its resource name and reported as a
 * NullPointerException. getRoot returns the root ConstraintLayout, which the caller must attach or
 * set as content itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link ConstraintLayout}.
 */
public final class ActivityManagerBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SmoothProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views exactly as passed, with no null checks; inflate is the path that guarantees
   * each one was found.
   */
  public ActivityManagerBinding(@NonNull final ConstraintLayout root,
      @NonNull final FloatingActionButton addButton,
      @NonNull final AppCompatImageView emptyImage, @NonNull final RecyclerView recyclerView,
      @NonNull final SmoothProgressBar progressBar,
      @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final Toolbar toolbar) {
    this.root = root;
    this.addButton = addButton;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the tree unattached, so the XML root's layout
    // parameters are not applied and the caller must attach getRoot.
    final View root = inflater.inflate(R.layout.activity_manager, null, false);
    // id is updated before each lookup, so when the nesting falls through it names the view that
    // failed; for example, if the recycler view is absent, id holds R.id.rcv_file.
    int id;
    id = R.id.im_upload;
    final FloatingActionButton addButton = ViewBindings.findChildViewById(root, R.id.im_upload);
    if (addButton != null) {
      id = R.id.imvEmpty;
      final AppCompatImageView emptyImage = ViewBindings.findChildViewById(root, R.id.imvEmpty);
      if (emptyImage != null) {
        id = R.id.rcv_file;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.rcv_file);
        if (recyclerView != null) {
          id = R.id.smoothProgressBar;
          final SmoothProgressBar progressBar =
              ViewBindings.findChildViewById(root, R.id.smoothProgressBar);
          if (progressBar != null) {
            id = R.id.swipeRefreshLayout;
            final SwipeRefreshLayout refreshLayout =
                ViewBindings.findChildViewById(root, R.id.swipeRefreshLayout);
            if (refreshLayout != null) {
              id = R.id.toolbar;
              final Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
              if (toolbar != null) {
                // The cast assumes the layout's root element is a ConstraintLayout; any other root
                // type throws ClassCastException here.
                return new ActivityManagerBinding((ConstraintLayout) root, addButton, emptyImage,
                    recyclerView, progressBar, refreshLayout, toolbar);
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null; getResourceName gives the readable
    // "package:type/name" form of the numeric id for the message.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
