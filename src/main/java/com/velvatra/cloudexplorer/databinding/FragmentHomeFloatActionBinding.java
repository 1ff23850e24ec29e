/*
 * Holds typed references to the fragment_home_float_action layout: a ConstraintLayout root
 * containing a plain background view, a nested ConstraintLayout, two floating action buttons and
 * seven text views. Callers obtain an instance through either inflate method, both of which call
 * bind, or by calling bind on a root they already have. bind resolves all eleven children in
 * declaration order and builds the object only when none is missing. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeFloatActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast, and the
   * lookup in bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View background;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerOption;

  /**
   * Typed with the Material Components FloatingActionButton, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final FloatingActionButton fbColab;

  @NonNull
  public final FloatingActionButton fbExpand;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvOpenFolder;

  @NonNull
  public final AppCompatTextView tvOpenWith;

  @NonNull
  public final AppCompatTextView tvProperties;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Private, so bind is the only way to create an instance. It stores each reference as given, and
   * bind has already checked every one for null.
   */
  private FragmentHomeFloatActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ConstraintLayout containerOption,
      @NonNull FloatingActionButton fbColab, @NonNull FloatingActionButton fbExpand,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvOpenFolder,
      @NonNull AppCompatTextView tvOpenWith, @NonNull AppCompatTextView tvProperties,
      @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.background = background;
    this.containerOption = containerOption;
    this.fbColab = fbColab;
    this.fbExpand = fbExpand;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvOpenFolder = tvOpenFolder;
    this.tvOpenWith = tvOpenWith;
    this.tvProperties = tvProperties;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFloatActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attach, so the root receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFloatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters for that container, while false
    // leaves attaching to the explicit addView below. That addView runs only when attachToParent
    // is true and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_home_float_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFloatActionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // The lookups run in field order and stop at the first null. For example, if containerOption
    // is missing, id still holds R.id.containerOption when the block is left, and the message
    // names it even if later views are missing too.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.containerOption;
      // findChildViewById takes its return type from this variable, so a view of another class
      // under this ID fails with ClassCastException here and not with the missing-view error.
      ConstraintLayout containerOption = ViewBindings.findChildViewById(rootView, id);
      if (containerOption == null) {
        break missingId;
      }

      id = R.id.fbColab;
      FloatingActionButton fbColab = ViewBindings.findChildViewById(rootView, id);
      if (fbColab == null) {
        break missingId;
      }

      id = R.id.fbExpand;
      FloatingActionButton fbExpand = ViewBindings.findChildViewById(rootView, id);
      if (fbExpand == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvOpenFolder;
      AppCompatTextView tvOpenFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenFolder == null) {
        break missingId;
      }

      id = R.id.tvOpenWith;
      AppCompatTextView tvOpenWith = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWith == null) {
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

      // The cast requires the root to be a ConstraintLayout. The arguments must follow the
      // constructor's parameter order, because the seven text view parameters share one type and a
      // swap would still compile.
      return new FragmentHomeFloatActionBinding((ConstraintLayout) rootView, background,
          containerOption, fbColab, fbExpand, tvCopy, tvDelete, tvMove, tvOpenFolder, tvOpenWith,
          tvProperties, tvShare);
    }
    // Reached only after a break. It turns the numeric ID into its resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
