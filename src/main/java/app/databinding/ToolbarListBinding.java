/*
 * Holds typed references to a screen with a main toolbar, a second toolbar for selection mode, a
 * list and a button, all under a LinearLayout root. Views are passed to the constructor and stored
 * as given; getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * {@link ViewBinding} implementation for layouts whose root view is {@link LinearLayout}.
 */
public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar selectionToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbar comes before selectionToolbar, and since both are Toolbars, reversing them compiles
   * but swaps their roles.
   */
  public ToolbarListBinding(@NonNull final LinearLayout root,
      @NonNull final AppCompatButton button, @NonNull final RecyclerView recyclerView,
      @NonNull final Toolbar toolbar, @NonNull final Toolbar selectionToolbar) {
    this.root = root;
    this.button = button;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.selectionToolbar = selectionToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
