/*
 * Click listener that dismisses the owning helper's current dialog when clicked, doing nothing
 * while that dialog is still null.
 */
package app.cleaner;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PermissionDialogHelper owner;

    public DismissClickListener(PermissionDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
