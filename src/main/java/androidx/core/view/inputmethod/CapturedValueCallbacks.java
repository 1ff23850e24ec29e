package androidx.core.view.inputmethod;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.PopupMenu;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity;
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity.DownloadListener;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.setting.SettingSecurityFragment;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;

import java.util.HashMap;

import app.permission.ActivityLauncher;
import app.permission.SplashStoragePermissionActivity;

import app.cloud2.OneDriveViewModel;

import kotlin.jvm.internal.Intrinsics;

import model.FileModel;

import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Action;

import callback.ResultCallback;

/**
 * One listener object for many callback types. Each callback method casts captured to the one
 * type it expects, so captured must match the callback it is registered for, or the cast throws
 * ClassCastException. Only the Dropbox share-link request (kind 1) has a caller today.
 */
public final class CapturedValueCallbacks implements SingleOnSubscribe<String>, ResultCallback, Action, DialogMessage.Builder.PositiveListener, PopupMenu.OnMenuItemClickListener, ActivityLauncher.ResultListener {
    public final int kind;
    public final Object captured;

    /**
     * kind is what its creator gives (1 for the share link); every callback ignores it.
     */
    public CapturedValueCallbacks(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final void subscribe(SingleEmitter<String> listener) throws DbxException {
        // Creates a shared link for the path and emits its URL. A failure is thrown as
        // CreateSharedLinkWithSettingsErrorException, so callers catching DbxException still
        // catch it.
        String path = (String) this.captured;
        SharedLinkMetadata result = DropboxClientFactory.getClient().sharing().createSharedLinkWithSettings(path);
        listener.onSuccess(result.getUrl());
    }

    /**
     * Treats value as the tapped OneDrive FileModel, with captured its OneDriveActivity. No interface
     * declares onValue today.
     */
    public final void onValue(Object value) {
        switch (this.kind) {
            default:
                OneDriveActivity activity = (OneDriveActivity) this.captured;
                FileModel file = (FileModel) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(file, "file");
                if (file.folderUrl != null) {
                    FileModel selected = activity.getViewModel().selectedItem.getValue();
                    // Tapping the folder that is already selected does nothing; any other folder
                    // is pushed and then loaded.
                    if (selected == null || !selected.id.equals(file.id)) {
                        activity.getFolderStack().push(file);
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
                    String localPath = util.FileExistChecker.find(activity, name, file.size);
                    boolean found = true;
                    // An empty or null path means no local copy, so the user is asked whether to
                    // download.
                    if (TextUtils.isEmpty(localPath)) {
                        found = false;
                    } else {
                        actions.ActionDispatcher.getDefault().post(new events.OpenFileEvent(localPath));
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
        ((OneDriveViewModel) this.captured).loadingState.postValue(Boolean.FALSE);
    }

    @Override
    public final void onActivityResult(Object obj) {
        SplashStoragePermissionActivity.dispatchStorageResultSecond((ResultCallback) this.captured, (ActivityResult) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return ((SpecialActivity) this.captured).handleMenuItem(item);
    }

    @Override
    public final void onPositiveClickListener(DialogMessage dialog, HashMap hashMap) {
        ((SettingSecurityFragment) this.captured).onSetPasswordNowClick(dialog, hashMap);
    }

    /**
     * The slide show's result step after a move, safe-box add or delete: the current slide is
     * removed whatever the result.
     */
    @Override
    public final void onResult(Object obj) {
        ((SlideShowActivityKt) this.captured).notifiChangeed();
    }
}
