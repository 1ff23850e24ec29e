/*
 * Binds the dialog_add_type_fragemnt layout, a LinearLayout root with three AppCompatTextView
 * buttons, an AppCompatEditText, a RecyclerView and a description text view, each exposed as a
 * final field. Both inflate overloads pass the new root to bind. bind resolves all six children by
 * id before the private constructor runs, so a returned binding has no null field.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

public final class DialogAddTypeFragemntBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the root to LinearLayout, so binding a root of another
   * class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAdd;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnDone;

  /**
   * bind looks this up as AppCompatEditText, so the view with id edtExtention must be that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatEditText edtExtention;

  @NonNull
  public final RecyclerView rcvType;

  @NonNull
  public final AppCompatTextView tvDescription;

  private DialogAddTypeFragemntBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnAdd, @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView btnDone, @NonNull AppCompatEditText edtExtention,
      @NonNull RecyclerView rcvType, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.edtExtention = edtExtention;
    this.rcvType = rcvType;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTypeFragemntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTypeFragemntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params and returns the root itself; attaching
    // happens next, by hand, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_type_fragemnt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTypeFragemntBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are searched in field order, and id always holds the one being looked up, so a break
    // leaves the first missing view's id; without rcvType, tvDescription is never searched.
    missingId: {
      id = R.id.btnAdd;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      AppCompatTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtExtention;
      AppCompatEditText edtExtention = ViewBindings.findChildViewById(rootView, id);
      if (edtExtention == null) {
        break missingId;
      }

      id = R.id.rcvType;
      RecyclerView rcvType = ViewBindings.findChildViewById(rootView, id);
      if (rcvType == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogAddTypeFragemntBinding((LinearLayout) rootView, btnAdd, btnCancel, btnDone,
          edtExtention, rcvType, tvDescription);
    }
    // Resolves the failing id to its resource name so the message names the view; only reached
    // when one of the six lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
