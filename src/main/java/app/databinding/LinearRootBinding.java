package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * {@link ViewBinding} implementation for layouts whose root view is
 * {@link LinearLayout}.
 */
public final class LinearRootBinding implements ViewBinding {
  /**
   * Only the root is held. This layout has no bound children.
   */
  @NonNull
  public final LinearLayout root;

  public LinearRootBinding(@NonNull final LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.root;
  }
}
