/*
 * Holds direct references to the LinearLayout root, the radio button and the title of the
 * item_language row, so a list adapter can set them without repeated lookups. inflate builds the
 * row and passes it to bind. bind resolves each child by id and throws naming the first one
 * missing. getRoot returns the row itself.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Binding for item_language, a language row.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdSelect;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rdSelect,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rdSelect = rdSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching applies the parent's layout params.
    // Attaching is done only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // rdSelect is checked before tvTitle, and a missing id leaves this block with that id, so the
    // error reports only the first view not found.
    missingId: {
      RadioButton rdSelect = ViewBindings.findChildViewById(rootView, R.id.rdSelect);
      if (rdSelect == null) {
        id = R.id.rdSelect;
        break missingId;
      }
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }
      return new ItemLanguageBinding((LinearLayout) rootView, rdSelect, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
