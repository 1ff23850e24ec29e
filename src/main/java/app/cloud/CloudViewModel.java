/*
 * Holds Dropbox transfer and logout state for one screen and runs transfers one at a time,
 * starting each on the IO scheduler and handling its end on the main thread. Downloads and uploads
 * wait in queues, and each starts only if none of its kind is running. When one finishes it is
 * removed from its queue and the queue head starts next, so each queue drains serially. From
 * construction to onCleared the view model is registered with ActionDispatcher, and a CancelEvent
 * closes or aborts the live transfer.
 */
package app.cloud;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import actions.ActionDispatcher;
import actions.ActionListener;
import callback.ResultCallback;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadUploader;
import com.velvatra.cloudexplorer.base.BaseViewModel;
import event.CancelEvent;
import event.FileDownloadedEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.FileAction;
import util.NotificationHelper;

public final class CloudViewModel extends BaseViewModel implements ActionListener {
    /**
     * Shared by download, upload, logout and cancel jobs; clearing it in onCleared disposes all of
     * them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<List<Metadata>> filesLiveData = new MutableLiveData<>();

    /**
     * notifyAction reads these to cancel the live transfer, and completion code sets them to null;
     * volatile makes writes from other threads visible.
     */
    public volatile DbxDownloader<FileMetadata> downloadTask;
    public volatile UploadUploader uploadTask;
    /**
     * Holds the running download too: a file stays here until onDownloadFinished removes it, which
     * is how DropboxResultHandler tells that a file is already busy.
     */
    public ArrayList<FileMetadata> downloadQueue = new ArrayList<>();
    /**
     * Local paths; uploadFile does nothing when this is empty and otherwise uploads the entry at
     * index 0.
     */
    public ArrayList<String> uploadQueue = new ArrayList<>();
    public MutableLiveData<Boolean> downloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);
    public MutableLiveData<Metadata> selectedFile = new MutableLiveData<>();
    public FileAction listMode = FileAction.None;
    public Application application;

    public CloudViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        ActionDispatcher.getInstance().register(this);
    }

    public final void downloadFile(FileMetadata cloudFile) {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator
                + application.getString(R.string.folder_save));
        File downloadFile = new File(file, cloudFile.getName());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Queued before the busy check, so a file requested during another download waits here
        // until onDownloadFinished reaches it.
        if (!downloadQueue.contains(cloudFile)) {
            downloadQueue.add(cloudFile);
        }
        if (isDownloading()) return;
        // setValue requires the main thread, so downloadFile must be called from it.
        downloading.setValue(true);
        Observable<Object> observable = Observable.create(new FileDownloadTask(this, cloudFile, downloadFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Success and failure both end in onDownloadFinished, so a failed download still frees the
        // slot for the next one.
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                ActionDispatcher.getInstance().post(new FileDownloadedEvent(downloadFile.getPath()));
                NotificationHelper.getInstance(getApplication()).updateProgress(100, cloudFile.getName(), true);
                onDownloadFinished(CloudViewModel.this, cloudFile);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                NotificationHelper.getInstance(getApplication()).showFailed(cloudFile.getName(), true);
                onDownloadFinished(CloudViewModel.this, cloudFile);
            }

            @Override
            public void onNext(Object value) {
            }
        };
        observable.subscribe(observer);
        disposables.add(observer);
    }

    public final void uploadFile(String folderPath, ResultCallback<FileMetadata> callback) {
        if (uploadQueue.isEmpty()) return;
        String filePath = uploadQueue.get(0);
        if (!uploadQueue.contains(filePath)) {
            uploadQueue.add(filePath);
        }
        if (isUploading()) return;
        uploading.setValue(true);
        uploadQueue.add(filePath);
        File file = new File(filePath);
        // UploadCompletionCallback handles success and error alike and calls uploadFile again, so
        // one call drains the whole queue.
        Disposable observer = Single.create(new FileUploadTask(this, file, folderPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadCompletionCallback(this, callback, filePath, folderPath));
        disposables.add(observer);
    }

    public static void onDownloadFinished(CloudViewModel viewModel, FileMetadata cloudFile) {
        // Walks backwards so a removal does not skip the next index; matching is by reference, so
        // only this exact instance leaves the queue.
        for (int i = viewModel.downloadQueue.size() - 1; i >= 0; i--) {
            if (viewModel.downloadQueue.get(i) == cloudFile) {
                viewModel.downloadQueue.remove(i);
            }
        }
        viewModel.downloading.setValue(false);
        viewModel.downloadTask = null;
        // downloading is already false here, so downloadFile passes its busy check: queue [a, b]
        // with a done becomes [b], and b starts.
        if (!viewModel.downloadQueue.isEmpty()) {
            viewModel.downloadFile(viewModel.downloadQueue.get(0));
        }
    }

    public final boolean isDownloading() {
        if (this.downloading.getValue() == null) {
            return false;
        }
        return this.downloading.getValue();
    }

    public final boolean isUploading() {
        if (this.uploading.getValue() == null) {
            return false;
        }
        return this.uploading.getValue();
    }

    public final void logout() {
        // loading goes true on subscribe and false in doFinally, so it resets after success, error
        // or disposal alike.
        Disposable observer = Completable.fromAction(new LogoutAndDismissHandler(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PostTrueConsumer(this, 0))
                .doFinally(new PostFalseRunnable(this, 0))
                .subscribe(() -> { }, Throwable::printStackTrace);
        disposables.add(observer);
    }

    @Override
    public final void notifyAction(Object data) {
        if (data instanceof CancelEvent) {
            if (downloadTask != null && isDownloading()) {
                // The local copy fixes which task the IO job closes even if the field is set to
                // null meanwhile; close and abort run off the main thread.
                DbxDownloader<FileMetadata> task = downloadTask;
                disposables.add(Completable.fromAction(task::close).subscribeOn(Schedulers.io())
                        .subscribe(() -> { }, Throwable::printStackTrace));
            }
            if (uploadTask != null && isUploading()) {
                UploadUploader task = uploadTask;
                disposables.add(Completable.fromAction(task::abort).subscribeOn(Schedulers.io())
                        .subscribe(() -> { }, Throwable::printStackTrace));
            }
        }
    }

    @Override
    public final void onCleared() {
        // Every job is disposed first, then the dispatcher drops this listener, undoing the
        // register call in the constructor.
        disposables.clear();
        ((List) ActionDispatcher.getInstance().listeners).remove(this);
        super.onCleared();
    }
}
