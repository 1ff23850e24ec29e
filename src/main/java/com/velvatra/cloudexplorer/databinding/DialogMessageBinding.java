/*
 * Holds typed references to the eight child views of the dialog_message layout, plus its
 * LinearLayout root, in final fields set once by the private constructor. Both inflate overloads
 * end in bind, and a caller with an already inflated root can call bind directly. bind resolves
 * every child in a fixed order and either returns a fully populated instance or throws, so a
 * returned binding never holds a null view.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogMessageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the inflated root to LinearLayout before storing it,
   * so the layout's root element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final TextInputEditText edtInput;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextInputLayout llTextInput;

  @NonNull
  public final AppCompatTextView tvDescripton;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull TextInputEditText edtInput,
      @NonNull AppCompatImageView ivIcon, @NonNull TextInputLayout llTextInput,
      @NonNull AppCompatTextView tvDescripton, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.edtInput = edtInput;
    this.ivIcon = ivIcon;
    this.llTextInput = llTextInput;
    this.tvDescripton = tvDescripton;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays unattached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater only uses parent for layout params and
    // returns the layout's root rather than parent. Attaching, when asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. With null, this line throws
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup jumps past the return with id still holding the ID it searched for.
    // Example: if iv_icon is absent, cb_select and edt_input are found, id becomes R.id.iv_icon,
    // and ll_text_input and later IDs are never checked.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.edt_input;
      TextInputEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_text_input;
      TextInputLayout llTextInput = ViewBindings.findChildViewById(rootView, id);
      if (llTextInput == null) {
        break missingId;
      }

      id = R.id.tv_descripton;
      AppCompatTextView tvDescripton = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripton == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogMessageBinding((LinearLayout) rootView, cbSelect, edtInput, ivIcon,
          llTextInput, tvDescripton, tvNegative, tvPositive, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
