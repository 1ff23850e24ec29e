package app.cloud;

import android.database.Cursor;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.dropbox.core.DbxException;
import com.velvatra.cloudexplorer.base.BaseActivitySplash;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;

public final class LogoutAndDismissHandler implements ui.dialog.DialogBuilder2.DialogConfig.ClickAction, reactive.ItemClickListener, DialogMessage.Builder.NegativeListener, eventstore.LogEventStore.Transform {
    public final int kind;

    public LogoutAndDismissHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 4:
                Cursor cursor = (Cursor) value;
                encoding.SchedulerProvider scheduler = eventstore.LogEventStore.DEFAULT_PROVIDER;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            default:
                Cursor cursor2 = (Cursor) value;
                encoding.SchedulerProvider scheduler2 = eventstore.LogEventStore.DEFAULT_PROVIDER;
                return !cursor2.moveToNext() ? null : Long.valueOf(cursor2.getLong(0));
        }
    }

    @Override
    public final void onClick(ui.dialog.DialogBuilder2 dialog) {
        // Both branches only dismiss the dialog, and the constants read here are not used.
        switch (this.kind) {
            case 0: {
                int code = DropboxActivity.placeholderCode;
                dialog.dismiss();
                break;
            }
            default: {
                int code = OneDriveActivity.DEFAULT_ID;
                dialog.dismiss();
                break;
            }
        }
    }

    // revokes the Dropbox session and clears the stored credentials
    @Override
    public final void subscribe(single.CreateSingle.FileRequestListener callback) {
        try {
            // Revoke runs first. If it throws, the catch skips the rest, so the client instance
            // and stored values stay in place. The callback is never signalled here.
            dropboxapi.DropboxClient.instance.auth.revoke();
            dropboxapi.DropboxClient.instance = null;
            // Stored values are overwritten with empty strings rather than removed.
            prefs.PassCodeHasher.putString("dropbox token", "");
            prefs.PassCodeHasher.putString("dropbox user id", "");
        } catch (DbxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNegativeClickListener(DialogMessage dialog) {
        BaseActivitySplash.dismissDecompressDialog(dialog);
    }
}
