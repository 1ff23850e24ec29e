package app.cloud;

import android.text.TextUtils;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.velvatra.cloudexplorer.R;

import app.events.EventBus;
import app.events.ResultCallback;
import app.events.messages.OpenFileEvent;
import app.storage.FileNames;
import app.upload.CloudFile;
import app.upload.CloudFolder;
import app.upload.CloudItem;

/**
 * mode 0 treats the result as a clicked CloudItem. Any other mode treats it as the Boolean outcome
 * of a delete.
 */
public final class DropboxResultHandler implements ResultCallback {
    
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
                // 处理云文件点击
                CloudItem item = (CloudItem) result;
                int placeholderCode = DropboxActivity.placeholderCode;
                
                if (item instanceof CloudFolder) {
                    CloudItem currentSelected = activity.getViewModel().selectedFile.getValue();
                    // A null selection always navigates. Otherwise the app navigates only when the
                    // folder path differs from the selected item's path.
                    boolean shouldNavigate = currentSelected == null ||
                            !currentSelected.getPath().equals(((CloudFolder) item).path);
                    if (shouldNavigate) {
                        activity.pathStack.push(((CloudFolder) item).path);
                        activity.loadFiles();
                    }
                } else if (item instanceof CloudFile) {
                    // contains relies on CloudFile.equals. A file already queued only gets a toast
                    // and is not queued again.
                    if (activity.getViewModel().downloadQueue.contains(item)) {
                        activity.toast(activity.getString(R.string.file_is_downloading));
                    } else {
                        CloudFile cloudFile = (CloudFile) item;
                        String fileName = cloudFile.name;
                        String localPath = FileNames.resolve(activity, fileName, cloudFile.pathHint);
                        // A null or empty local path means there is no local copy, so the user is
                        // asked to confirm a download instead of the file being opened.
                        boolean hasLocalFile = !TextUtils.isEmpty(localPath);
                        
                        if (hasLocalFile) {
                            EventBus.getInstance().post(new OpenFileEvent(localPath));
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
                // 处理删除结果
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
