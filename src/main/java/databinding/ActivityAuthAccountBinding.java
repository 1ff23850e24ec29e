package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_auth_account, whose ConstraintLayout root has no bound children. The
 * activity inflates the layout itself and hands the root in.
 */
public final class ActivityAuthAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public ActivityAuthAccountBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
