/*
 * Wraps the document tab layout under a ConstraintLayout root: an empty-state image, the documents
 * list and a SwipeRefreshLayout. Both inflate overloads produce a root and defer to bind. bind
 * finds the three children in order and returns a holder only when all of them exist; otherwise it
 * throws with the first absent id.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class FragmentTabDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEmpty;

  @NonNull
  public final RecyclerView rcvDocument;

  /**
   * Binding only looks this view up; refresh listeners and spinner state are left to the caller.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTabDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvDocument,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.rcvDocument = rcvDocument;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, and addView below attaches it only on request. A null parent with
    // attachToParent true would fail at that call.
    View root = inflater.inflate(R.layout.fragment_tab_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.imvEmpty;
      AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.rcvDocument;
      RecyclerView rcvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rcvDocument == null) {
        break missingId;
      }

      // Checked last, so if this view and rcvDocument were both missing, the message would name
      // rcvDocument.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout for bind to succeed.
      return new FragmentTabDocumentBinding((ConstraintLayout) rootView, imvEmpty, rcvDocument,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
