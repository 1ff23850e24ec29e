/*
 * Turns a callback result into an action on the Dropbox screen, reading transfer and selection
 * state from the activity's CloudViewModel. A tapped folder is opened by pushing its path and
 * reloading the listing. A tapped file is opened from a local copy through ActionDispatcher, or a
 * download is offered. A delete outcome only produces a toast.
 */
package app.cloud;

import android.text.TextUtils;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.R;

import actions.ActionDispatcher;
import callback.ResultCallback;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import events.OpenFileEvent;
import util.FileExistChecker;

/**
 * mode 0 treats the result as a tapped Dropbox item. Any other mode treats it as the Boolean outcome
 * of a delete.
 */
public final class DropboxResultHandler implements ResultCallback<Object> {
    
    public final int mode;
    
    public final DropboxActivity activity;
    
    public DropboxResultHandler(DropboxActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onResult(Object result) {
        switch (mode) {
            case 0: {
                Metadata item = (Metadata) result;

                if (item instanceof FolderMetadata) {
                    Metadata currentSelected = activity.getViewModel().selectedFile.getValue();
                    // Paths are compared in lower case, so tapping /Docs while /docs is selected
                    // does nothing; with no selection the folder always opens.
                    boolean shouldNavigate = currentSelected == null ||
                            !currentSelected.getPathLower().equals(item.getPathLower());
                    if (shouldNavigate) {
                        // The display path, not the lower-case one, goes on the stack before the
                        // listing is reloaded.
                        activity.getPathStack().push(item.getPathDisplay());
                        activity.loadFiles();
                    }
                } else if (item instanceof FileMetadata) {
                    // contains relies on FileMetadata.equals. A file already queued only gets a toast
                    // and is not queued again.
                    if (activity.getViewModel().downloadQueue.contains(item)) {
                        activity.toast(activity.getString(R.string.file_is_downloading));
                    } else {
                        FileMetadata cloudFile = (FileMetadata) item;
                        String fileName = cloudFile.getName();
                        // A local copy must match both name and size; a null or empty path means
                        // none was found, and the user is then asked before any download.
                        String localPath = FileExistChecker.find(activity, fileName, cloudFile.getSize());
                        boolean hasLocalFile = !TextUtils.isEmpty(localPath);
                        
                        if (hasLocalFile) {
                            ActionDispatcher.getInstance().post(new OpenFileEvent(localPath));
                        }
                        
                        if (!hasLocalFile) {
                            String message = activity.getString(R.string.request_download_file);
                            activity.showPopupRequest(message, new DropboxActivity.DownloadListener(activity, item));
                        }
                    }
                }
                break;
            }
            default: {
                // Unboxing means a null result throws NullPointerException instead of showing
                // either toast.
                boolean success = (Boolean) result;
                if (success) {
                    activity.toast(activity.getString(R.string.delete_success));
                } else {
                    activity.toast(activity.getString(R.string.delete_fails));
                }
                break;
            }
        }
    }
}
