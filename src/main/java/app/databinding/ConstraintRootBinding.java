package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link ConstraintLayout}.
 */
public final class ConstraintRootBinding implements ViewBinding {
  /**
   * Only the root is held. No child views are looked up or checked for this layout.
   */
  @NonNull
  public final ConstraintLayout root;

  public ConstraintRootBinding(@NonNull final ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
