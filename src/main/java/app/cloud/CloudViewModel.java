package app.cloud;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.applovin.impl.sy;
import com.cloud.filecloudmanager.cloud.googleDrive.GoogleDriveMultiCallback;
import com.velvatra.cloudexplorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseViewModel;
import app.base.ListMode;
import app.dropbox.DbxDownloader;
import app.events.ActionListener;
import app.events.EventBus;
import app.events.ResultCallback;
import app.events.messages.DownloadCompleteEvent;
import app.events.messages.TransferStopEvent;
import app.reactive.android.AndroidSchedulers;
import app.reactive.core.Observable;
import app.reactive.core.Single;
import app.reactive.disposables.CompositeDisposable;
import app.reactive.internal.Functions;
import app.reactive.observable.SingleCreate;
import app.reactive.observers.CallbackObserver;
import app.reactive.observers.ConsumerObserver;
import app.reactive.progress.ProgressObserver;
import app.reactive.schedulers.Schedulers;
import app.reactive.single.SingleCallable;
import app.reactive.single.SingleDoFinally;
import app.reactive.single.SingleDoOnSubscribe;
import app.reactive.single.SingleObserveOn;
import app.reactive.single.SingleSubscribeOn;
import app.storage.DownloadStore;
import app.upload.CloudFile;
import app.upload.CloudItem;
import app.upload.UploadResponse;

/**
 * Downloads and uploads each run one at a time, and requests made while one is active wait in
 * downloadQueue or uploadQueue. The event bus registration made here is undone in onCleared.
 */
public final class CloudViewModel extends BaseViewModel implements ActionListener {
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public MutableLiveData<List<CloudItem>> filesLiveData = new MutableLiveData<>();

    public DbxDownloader downloadTask;
    public UploadResponse uploadTask;
    /**
     * downloadQueue holds CloudFile objects, while uploadQueue holds local file paths as strings.
     */
    public ArrayList<CloudFile> downloadQueue = new ArrayList<>();
    public ArrayList<String> uploadQueue = new ArrayList<>();
    public MutableLiveData<Boolean> downloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);
    public MutableLiveData<CloudItem> selectedFile = new MutableLiveData<>();
    public ListMode listMode = ListMode.None;
    public Application application;

    public CloudViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        EventBus.getInstance().register(this);
    }

    /**
     * The target is <external storage>/Download/<folder_save>/<name>, so a file named a.pdf lands
     * at .../Download/<folder_save>/a.pdf.
     */
    public final void downloadFile(CloudFile cloudFile) {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator
                + application.getString(R.string.folder_save));
        File downloadFile = new File(file, cloudFile.name);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is queued before the busy check. A request made during an active download
        // therefore waits and is later started by onDownloadFinished.
        if (!downloadQueue.contains(cloudFile)) {
            downloadQueue.add(cloudFile);
        }
        if (isDownloading()) return;
        // setValue needs the main thread, so downloadFile must be called there. onDownloadFinished
        // calls it from the main-thread observer.
        downloading.setValue(true);
        Observable observable = new SingleCreate<>(new FileDownloadTask(this, cloudFile, downloadFile))
                .subscribeOn(Schedulers.IO)
                .observeOn(AndroidSchedulers.mainThread());
        ProgressObserver observer = new ProgressObserver() {
            @Override
            public void onComplete() {
                EventBus.getInstance().post(new DownloadCompleteEvent(downloadFile.getPath()));
                DownloadStore.getInstance(getApplication()).setProgress(100, cloudFile.name, true);
                // Both completion and error advance the queue, so one failure does not stall the
                // remaining files.
                onDownloadFinished(CloudViewModel.this, cloudFile);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                DownloadStore.getInstance(getApplication()).setFailed(cloudFile.name, true);
                onDownloadFinished(CloudViewModel.this, cloudFile);
            }

            @Override
            public void onNext(Object value) {
            }
        };
        observable.subscribe(observer);
        // The observer is kept so that onCleared disposes any transfer still running.
        disposables.add(observer);
    }

    /**
     * This uploads the path at the head of uploadQueue and does nothing on an empty queue. Callers
     * fill the queue first.
     */
    public final void uploadFile(String folderPath, ResultCallback<CloudFile> callback) {
        if (uploadQueue.isEmpty()) return;
        String filePath = uploadQueue.get(0);
        if (!uploadQueue.contains(filePath)) {
            uploadQueue.add(filePath);
        }
        // If an upload is running this returns. UploadCompletionCallback calls again after
        // removing the finished path.
        if (isUploading()) return;
        uploading.postValue(true);
        uploadQueue.add(filePath);
        File file = new File(filePath);
        SingleSubscribeOn subscribeOn = new SingleCallable<>(new FileUploadTask(this, file, folderPath))
                .subscribeOn(Schedulers.IO);
        Single single = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver<>(
                new UploadCompletionCallback(this, callback, filePath, folderPath));
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Matching is by identity (==), unlike the equals-based contains in downloadFile. The busy
     * flag and task are cleared before the next item starts, so isDownloading does not reject it.
     */
    public static void onDownloadFinished(CloudViewModel viewModel, CloudFile cloudFile) {
        for (int i = viewModel.downloadQueue.size() - 1; i >= 0; i--) {
            if (viewModel.downloadQueue.get(i) == cloudFile) {
                viewModel.downloadQueue.remove(i);
            }
        }
        viewModel.downloading.setValue(false);
        viewModel.downloadTask = null;
        if (!viewModel.downloadQueue.isEmpty()) {
            viewModel.downloadFile((CloudFile) viewModel.downloadQueue.get(0));
        }
    }

    /**
     * A null LiveData value counts as not busy.
     */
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

    /**
     * The work runs on IO and its result is delivered on the main thread. loading goes true on
     * subscribe and back to false in doFinally, on success and on error alike.
     */
    public final void logout() {
        SingleSubscribeOn subscribeOn = new SingleCallable<>(new LogoutAndDismissHandler(1))
                .subscribeOn(Schedulers.IO);
        SingleObserveOn observeOn = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
        SingleDoOnSubscribe doOnSubscribe = new SingleDoOnSubscribe<>(observeOn, new PostTrueConsumer(this, 0));
        Single single = new SingleDoFinally<>(doOnSubscribe, new PostFalseRunnable(this, 0));
        ConsumerObserver observer = new ConsumerObserver<>(new sy(this, 0), Functions.ERROR_CONSUMER);
        single.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public final void notifyAction(Object data) {
        // Only TransferStopEvent is handled. Each stop runs only when its task exists and its busy
        // flag is true, and the stop results are ignored.
        if (data instanceof TransferStopEvent) {
            if (downloadTask != null && isDownloading()) {
                SingleSubscribeOn subscribeOn = new SingleCallable<>(new StopDownloadTask(this, 1))
                        .subscribeOn(Schedulers.IO);
                Single single = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
                ConsumerObserver observer = new ConsumerObserver<>(new NoOpConsumer(), Functions.ERROR_CONSUMER);
                single.subscribe(observer);
                disposables.add(observer);
            }
            if (uploadTask != null && isUploading()) {
                SingleSubscribeOn subscribeOn = new SingleCallable<>(new GoogleDriveMultiCallback(this, 0))
                        .subscribeOn(Schedulers.IO);
                Single single = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
                ConsumerObserver observer = new ConsumerObserver<>(new NoOpConsumer(), Functions.ERROR_CONSUMER);
                single.subscribe(observer);
                disposables.add(observer);
            }
        }
    }

    @Override
    public final void onCleared() {
        // The bus listener is removed here as well, because the constructor registered it and the
        // bus would otherwise keep referencing this view model.
        disposables.clear();
        ((List) EventBus.getInstance().listeners).remove(this);
        super.onCleared();
    }
}
