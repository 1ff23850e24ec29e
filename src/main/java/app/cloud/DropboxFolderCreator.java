/*
 * Adapts one object held in activity to four callback interfaces, so each instance is built around
 * the object for the single callback it will serve. New folder paths are built from the activity's
 * path stack after a name check against the current list, the Drive menu callback routes the
 * chosen menu id back with the tapped file, and a finished Play services task is mirrored onto a
 * TaskCompletionSource.
 */
package app.cloud;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dropbox.core.v2.files.Metadata;
import dropbox.DropboxClientFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriverActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingGeneralFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.model.File;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import util.Clipboard;

/**
 * Every callback here casts activity to a different type. An instance serves only the callback
 * that matches the object passed in: onResult creates a Dropbox folder, onItemMoreClick opens a
 * Drive item's option menu, onRefresh reloads the photo buckets, and then hands a finished task's
 * outcome to a TaskCompletionSource.
 */
public final class DropboxFolderCreator implements callback.ResultCallback<Object>, callback.FileAdapter, SwipeRefreshLayout.OnRefreshListener, Continuation {

    /**
     * Cast anew in each callback; passing the wrong type for the callback in use fails with
     * ClassCastException.
     */
    public final Object activity;

    public DropboxFolderCreator(Object obj) {
        this.activity = obj;
    }

    @Override // callback.ResultCallback
    public void onResult(Object newFolderName) {
        DropboxActivity dropboxActivity = (DropboxActivity) activity;
        String folderName = (String) newFolderName;
        app.ui.filelist.FileListAdapter adapter = dropboxActivity.adapter;
        boolean exist = false;
        // Scans the entries already shown in the current folder; null entries are skipped and the
        // name match is exact and case-sensitive, so "Notes" does not block "notes".
        Iterator it = adapter.list.iterator();
        while (true) {
            if (it.hasNext()) {
                Metadata item = (Metadata) it.next();
                if (item != null && item.getName().equals(folderName)) {
                    dropboxActivity.toast(dropboxActivity.getString(R.string.folder_exsit));
                    exist = true;
                    break;
                }
            } else {
                break;
            }
        }
        // A clash stops here after a single toast, and nothing is sent to Dropbox.
        if (!exist) {
            CloudViewModel viewModel = dropboxActivity.getViewModel();
            // The top of the path stack is the folder currently shown.
            String parentPath = dropboxActivity.getPathStack().peek();
            app.toolbar.PhotoRefreshListener refreshListener = new app.toolbar.PhotoRefreshListener(dropboxActivity);
            // Example: parent "/work" and name "notes" give "/work/notes".
            String folderPath = parentPath + "/" + folderName;
            // The create call runs on an io thread and its result is handled on the main thread;
            // loading turns on at subscribe and off in doFinally, which also runs after an error
            // or disposal. The new folder's metadata goes to the refresh listener, and an error
            // shows its message as a toast.
            viewModel.disposables.add(Single.fromCallable(() -> DropboxClientFactory.getClient().files().createFolderV2(folderPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> viewModel.loading.postValue(true))
                    .doFinally(() -> viewModel.loading.postValue(false))
                    .subscribe(refreshListener, e -> dropboxActivity.toast(e.getMessage())));
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) activity;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
        }
        return null;
    }

    @Override // callback.FileAdapter
    public void onItemMoreClick(Object obj, View view, int position) {
        // The Drive list's "more" step: copy is offered for files only.
        GoogleDriverActivity driverActivity = (GoogleDriverActivity) activity;
        File file = (File) obj;
        driverActivity.showPopupItemOption(view, !"folder".equals(Clipboard.getFileType(file.getMimeType())), id -> {
            // The lambda receives the chosen menu id and hands it on with the tapped file;
            // returning Unit satisfies the Kotlin function type.
            driverActivity.onPopupMenuAction(file, id);
            return Unit.INSTANCE;
        });
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        PhotoBucketActivity bucketActivity = (PhotoBucketActivity) activity;
        // The reload is requested and the spinner cleared right away, without waiting for the
        // bucket list to arrive.
        bucketActivity.viewModel.getAllPhotosBucket();
        bucketActivity.binding.swipeRefreshLayout.setRefreshing(false);
    }

}
