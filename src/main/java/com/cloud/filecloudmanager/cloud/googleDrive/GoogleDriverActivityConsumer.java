/*
 * Handles the Boolean outcome of a Drive paste or rename on behalf of GoogleDriverActivity. The
 * activity's view model supplies the loading flag and the pending action. The activity shows the
 * toasts, reloads the file list and clears the action.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import com.velvatra.cloudexplorer.R;

import callback.ResultCallback;
import model.FileAction;

public final class GoogleDriverActivityConsumer implements ResultCallback {
    public final int type;
    public final GoogleDriverActivity activity;

    public GoogleDriverActivityConsumer(GoogleDriverActivity googleDriverActivity, int i) {
        this.type = i;
        this.activity = googleDriverActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // Type 0 is the paste result step of validatePaste; any other value is the rename result
        // step of the item options that initListener sets up. Both branches cast obj to Boolean.
        switch (this.type) {
            case 0:
                // Loading is cleared before the outcome is checked, so it also stops on failure.
                activity.getGoogleDriveViewmodel().isLoading.postValue(false);

                // A null obj throws NullPointerException when unboxed.
                if ((Boolean) obj) {
                    if (activity.getGoogleDriveViewmodel().action == FileAction.Copy) {
                        activity.toast(activity.getString(R.string.copied_file));
                    } else if (activity.getGoogleDriveViewmodel().action == FileAction.Cut) {
                        activity.toast(activity.getString(R.string.moved_file));
                    }

                    activity.getListFileData();
                }
                // Runs after the action has been read for the toast and on both outcomes, so a
                // failed paste also clears the pending action.
                activity.resetFileAction();
                return;
            default:
                if ((Boolean) obj) {
                    activity.toast(activity.getString(R.string.rename_success));
                } else {
                    activity.toast(activity.getString(R.string.rename_fails));
                }
                return;
        }
    }
}
