package app.cloud;

import android.database.Cursor;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.dropbox.core.DbxException;
import com.velvatra.cloudexplorer.base.BaseActivitySplash;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.functions.Action;

public final class LogoutAndDismissHandler implements ui.dialog.DialogBuilder2.DialogConfig.ClickAction, Action {
    public final int kind;

    public LogoutAndDismissHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(ui.dialog.DialogBuilder2 dialog) {
        // Both branches only dismiss the dialog, and the constants read here are not used.
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }

    // revokes the Dropbox session and clears the stored credentials
    @Override
    public final void run() {
        try {
            // Revoke runs first. If it throws, the local session and stored values are still
            // cleared in the finally block. The callback is never signalled here.
            DropboxClientFactory.getClient().auth().tokenRevoke();
        } catch (DbxException e) {
            e.printStackTrace();
        } finally {
            DropboxClientFactory.clearSession();
            // Stored values are overwritten with empty strings rather than removed.
            prefs.AppPrefs.putString("dropbox token", "");
            prefs.AppPrefs.putString("dropbox user id", "");
        }
    }

}
