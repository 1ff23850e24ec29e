package app.cloud2;

import android.os.Handler;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.velvatra.cloudexplorer.R;
import com.microsoft.identity.client.PublicClientApplication;

import java.util.HashMap;

import model.FileAction;
import callback.ResultCallback;
import ui.dialog.DialogBuilder2;

/**
 * Serves OneDriveActivity both as a dialog confirmation callback and as the result callback of a
 * copy or move. Confirming empties the upload and download queues, creates a single-account client
 * whose listener signs out, dismisses the dialog and finishes the activity one second later. A
 * result hides the loading state, toasts by the view model's fileAction on success, reloads the
 * folder and then resets the action.
 */
public final class OneDriveCallbacks implements DialogBuilder2.DialogConfig.DialogCallback, ResultCallback<Object> {
    public final OneDriveActivity activity;

    public OneDriveCallbacks(OneDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogConfirmed(DialogBuilder2 dialogBuilder, HashMap dialogData) {
        activity.getViewModel().uploadPaths.clear();
        activity.getViewModel().downloadQueue.clear();
        OneDriveViewModel viewModel = activity.getViewModel();

        PublicClientApplication.createSingleAccountPublicClientApplication(viewModel.getApplication(),
                R.raw.auth_config_single_account, new SingleAccountCreatedListener(viewModel));

        dialogBuilder.dismiss();
        // new Handler() binds to the confirming thread's Looper; finish runs 1000 ms later on that
        // thread.
        new Handler().postDelayed(activity::finish, 1000L);
    }

    @Override
    public final void onResult(Object result) {
        activity.getViewModel().loadingState.postValue(false);
        // The result is unboxed to boolean, so a null or non-Boolean result throws.
        boolean success = (Boolean) result;

        if (success) {
            // Actions other than Copy and Cut give no toast but still reload the folder.
            if (activity.getViewModel().fileAction == FileAction.Copy) {
                activity.toast(activity.getString(R.string.copied_file));
            } else if (activity.getViewModel().fileAction == FileAction.Cut) {
                activity.toast(activity.getString(R.string.moved_file));
            }
            activity.loadCurrentFolder();
        }
        // Runs on success and failure alike, so a failed copy or move does not stay pending.
        activity.resetFileAction();
    }
}
