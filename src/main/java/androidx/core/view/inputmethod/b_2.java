package androidx.core.view.inputmethod;

import a3.SharedLinkArgs;
import a3.SharedLinkResult;
import a3.SharedLinkSettings;
import a3.SharingClient;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.PopupMenu;

import cd.DropboxClientProvider;

import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity.DownloadListener;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.v2.sharing.CreateSharedLinkWithSettingsErrorException;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.setting.SettingSecurityFragment;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.velvatra.cloudexplorer.utils.FileManager;

import java.util.HashMap;

import lb.ItemClickListener;

import app.permission.ActivityLauncher;
import app.permission.SplashStoragePermissionActivity;

import nb.FileItemListener;

import app.cloud2.OneDriveViewModel;

import qc.Intrinsics;

import model.FileModel;

import s2.InterstitialInitTask;

import ub.EmitterSingle.FileRequestListener;

import x1.ResultCallback;

/**
 * One listener object for many callback types. Each callback method casts c to the one type it
 * expects, so c must match the callback it is registered for, or the cast throws
 * ClassCastException.
 */
public final class b_2 implements InputConnectionCompat.OnCommitContentListener, ItemClickListener, ResultCallback, FileItemListener, p3.ResultCallback, DialogMessage.Builder.PositiveListener, PopupMenu.OnMenuItemClickListener, ActivityLauncher.ResultListener {
    public final int b;
    public final Object c;

    /**
     * b selects the branch in produce and onValue; the other callbacks ignore it.
     */
    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    /**
     * With b equal to 1, c is a path string; any other b treats c as a Context.
     */
    @Override
    public final void produce(FileRequestListener listener) throws DbxException {
        switch (this.b) {
            case 1:
                // Creates a shared link for the path and emits its URL.
                String path = (String) this.c;
                SharingClient sharing = DropboxClientProvider.get().sharing;
                // Fails fast with NullPointerException if the provider returned no sharing client.
                sharing.getClass();
                SharedLinkArgs args = new SharedLinkArgs(path, null);
                SharedLinkResult result;
                try {
                    InterstitialInitTask transport = sharing.transport;
                    result = (SharedLinkResult) transport.call(transport.config.host, "2/sharing/create_shared_link_with_settings", args, SharedLinkArgs.Serializer.INSTANCE, SharedLinkResult.Deserializer.INSTANCE, SharedLinkSettings.Serializer.INSTANCE);
                } catch (DbxWrappedException e) {
                    // The wrapped error is rethrown as the endpoint-specific exception, so callers
                    // catching DbxException still catch it.
                    throw new CreateSharedLinkWithSettingsErrorException(e.c, (SharedLinkSettings) e.b);
                }
                listener.onSuccess(result.getUrl());
                return;
            default:
                // Every b other than 1 ends up here, not only one chosen value.
                FileManager.loadFile((Context) this.c, listener);
                return;
        }
    }

    /**
     * With b equal to 2, value is a Boolean for the Google Drive screen; any other b treats value
     * as the tapped OneDrive FileModel.
     */
    @Override
    public final void onValue(Object value) {
        switch (this.b) {
            case 2:
                GoogleDriverActivity.handleResult((GoogleDriverActivity) this.c, (Boolean) value);
                return;
            default:
                OneDriveActivity activity = (OneDriveActivity) this.c;
                FileModel file = (FileModel) value;
                int i = OneDriveActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(file, "file");
                if (file.folderUrl != null) {
                    FileModel selected = activity.getViewModel().selectedItem.getValue();
                    // Tapping the folder that is already selected does nothing; any other folder
                    // is pushed and then loaded.
                    if (selected == null || !selected.id.equals(file.id)) {
                        activity.folderStack.push(file);
                        activity.loadCurrentFolder();
                        return;
                    }
                    return;
                } else if (file.downloadUrl != null) {
                    // A file already in the download queue only gets a toast, so it is never
                    // queued twice.
                    if (activity.getViewModel().downloadQueue.contains(file)) {
                        activity.toast(activity.getString(R.string.file_is_downloading));
                        return;
                    }
                    String name = file.name;
                    Intrinsics.checkNotNullExpressionValue(name, "file.name");
                    // A local copy counts as found only when it matches both name and size.
                    String localPath = z1.LocalFiles.findDownloaded(activity, name, file.size);
                    boolean found = true;
                    // An empty or null path means no local copy, so the user is asked whether to
                    // download.
                    if (TextUtils.isEmpty(localPath)) {
                        found = false;
                    } else {
                        x1.AppEvents.getInstance().post(new y1.PathEvent(localPath));
                    }
                    if (!found) {
                        activity.showPopupRequest(activity.getString(R.string.request_download_file), new DownloadListener(activity, file));
                        return;
                    }
                    return;
                } else {
                    // An item with neither a folder URL nor a download URL is ignored.
                    return;
                }
        }
    }

    @Override
    public final void run() {
        ((OneDriveViewModel) this.c).loadingState.postValue(Boolean.FALSE);
    }

    @Override
    public final void onActivityResult(Object obj) {
        SplashStoragePermissionActivity.onStorageResultSecond((p3.ResultCallback) this.c, (ActivityResult) obj);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat info, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.c, info, i, bundle);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return SpecialActivity.handleMenuItem((SpecialActivity) this.c, item);
    }

    @Override
    public final void onPositiveClickListener(DialogMessage dialog, HashMap hashMap) {
        SettingSecurityFragment.onSetPasswordNowClick((SettingSecurityFragment) this.c, dialog, hashMap);
    }

    @Override
    public final void onResult(Object obj) {
        SlideShowActivityKt.handleResult((SlideShowActivityKt) this.c, (Boolean) obj);
    }
}
