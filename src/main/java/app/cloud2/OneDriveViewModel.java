/*
 * Holds the OneDrive screen's state and runs its drive requests. The constructor loads the drive
 * root into repository and registers with ActionDispatcher so notifyAction receives cancel events.
 * Listings replace filesState; downloads run one at a time from downloadQueue and uploads chain
 * through uploadPaths, with removeFromDownloads and removeFromUploads starting the next item when
 * one ends. Each subscription goes into disposables, which onCleared disposes before unregistering
 * from the dispatcher.
 */
package app.cloud2;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import actions.ActionDispatcher;
import actions.ActionListener;
import api.ApiClient;
import api.OneDriveApi;
import callback.ResultCallback;
import com.google.gson.JsonObject;
import com.velvatra.cloudexplorer.base.BaseViewModel;
import event.CancelEvent;
import event.FileDownloadedEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.FileAction;
import model.FileModel;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import util.NotificationHelper;

public final class OneDriveViewModel extends BaseViewModel implements ActionListener {

    /**
     * Kept for getString in downloadFile.
     */
    public Application application;
    /**
     * Starts false; requests post true on subscribe and false when they end.
     */
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    /**
     * Null until the first listing arrives; uploadFile appends a new file only once a list exists.
     */
    public MutableLiveData<List<FileModel>> filesState = new MutableLiveData<>();

    /**
     * Body of the root request; stays null unless that request answers 200.
     */
    public JsonObject repository;

    /**
     * Items waiting to download, the running one included until it ends; contains uses equals
     * while removeFromDownloads compares by identity.
     */
    public ArrayList<FileModel> downloadQueue = new ArrayList<>();
    /**
     * Paths waiting to upload; removeFromUploads drops each entry equal to the finished path and
     * uploads the first remaining one.
     */
    public ArrayList<String> uploadPaths = new ArrayList<>();
    /**
     * True while a download runs; downloadFile queues instead of starting when it is true.
     */
    public MutableLiveData<Boolean> downloadingState = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> uploadingState = new MutableLiveData<>(false);

    /**
     * Collects every subscription made here and in the helper listeners so onCleared can dispose
     * them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<FileModel> selectedItem = new MutableLiveData<>();


    /**
     * Read by OneDriveCallbacks to pick the copy or move toast.
     */
    public FileAction fileAction = FileAction.None;

    /**
     * notifyAction flushes and closes this stream on cancel when it is non-null; volatile so a
     * write on one thread is seen on another.
     */
    public volatile FileOutputStream outputStream = null;
    /**
     * Set by a cancel while a download runs, also before its file has begun to stream; the writer
     * then fails at its next chunk.
     */
    public volatile boolean downloadCancelled = false;
    /**
     * Set true when a cancel request is sent during an upload; the upload reads it before its PUT
     * and clears it when it ends.
     */
    public volatile Boolean uploadingFlag = false;

    public OneDriveViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        // Loading flags wrap the request whether it succeeds or fails; errors are only printed.
        disposables.add(((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).loadRoot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loadingState.postValue(true))
                .doFinally(() -> loadingState.postValue(false))
                .subscribe(response -> {
                    if (response.code() == 200) {
                        // Any other status leaves repository as it was, null on first load.
                        repository = response.body();
                    }
                }, Throwable::printStackTrace));
        // Without this registration notifyAction never sees a CancelEvent; onCleared removes the
        // view model again.
        ActionDispatcher.getInstance().register(this);
    }

    /** The drive's id, once "me/drive" has answered. */
    public final String getDriveId() {
        // Both a missing answer and an answer without "id" give null.
        return repository == null || !repository.has("id") ? null : repository.get("id").getAsString();
    }

    public final void loadFolder(ResultCallback<String> callback) {
        // loadChildren takes no argument, so this lists the one folder that call defines, through
        // the same path as showListing.
        showListing(((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).loadChildren(), callback);
    }

    /** Shows one folder's children; callback gets the message of a failure. */
    public final void showListing(Observable<OneDriveApi.FileListResult> listing, ResultCallback<String> callback) {
        // observeOn precedes subscribe so setValue runs on the main thread; the error callback
        // receives getMessage(), which can be null.
        disposables.add(listing.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loadingState.postValue(true))
                .doFinally(() -> loadingState.postValue(false))
                .subscribe(result -> filesState.setValue(result.value), e -> callback.onResult(e.getMessage())));
    }

    public final void downloadFile(FileModel item) {
        // Target folder is external storage, then the Downloads directory, then the app's
        // folder_save string.
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator
                + application.getString(R.string.folder_save));

        File outFile = new File(folder, item.name);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Rejects names that leave the folder: "../x" resolves to Downloads/x, which lacks the
        // folder prefix, so nothing is queued or downloaded.
        if (!isInsideFolder(folder, outFile)) return;

        // An equal item already waiting is not added twice.
        if (!downloadQueue.contains(item)) {
            downloadQueue.add(item);
        }

        // While another download runs the item only waits; removeFromDownloads starts it later.
        if (isDownloading()) return;

        // setValue must be called on the main thread, so downloadFile must be too.
        downloadingState.setValue(true);
        // Cleared here so a cancel of an earlier download does not stop this one.
        downloadCancelled = false;

        NotificationHelper.getInstance(getApplication()).updateProgress(0, item.name, true);

        // Emitted values are ignored; both the error and the completion branch call
        // removeFromDownloads, so the queue advances however the download ends.
        disposables.add(((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).downloadContent(item.id)
                .subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.create(new StreamToFileWriter(this, item, outFile, body.byteStream())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, e -> {
                    NotificationHelper.getInstance(getApplication()).showFailed(item.name, true);
                    removeFromDownloads(item);
                }, () -> {
                    NotificationHelper.getInstance(getApplication()).updateProgress(100, item.name, true);
                    ActionDispatcher.getInstance().post(new FileDownloadedEvent(outFile.getPath()));
                    removeFromDownloads(item);
                }));
    }

    /**
     * The trailing separator stops sibling folders from matching: for folder /a/b, the file
     * /a/bc/x fails because "/a/bc/x" does not start with "/a/b/". A file equal to the folder
     * itself also fails, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public final void uploadFile(String path, FileModel folder) {
        File file = new File(path);

        String folderPath = "";

        // A null folder uploads to the drive root.
        if (folder != null) {
            // Parent "/drive/root:/Docs" and name "Work" give "/Docs/Work".
            folderPath = folder.parentReference.path.replace("/drive/root:", "") + File.separator + folder.name;
        }

        // Open an upload session for the file on the server.
        String uploadPath = (folderPath + File.separator + file.getName()).replaceFirst("^/+", "");
        NotificationHelper.getInstance(getApplication()).updateProgress(0, file.getName(), false);
        disposables.add(((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/"))
                .createUploadSession(uploadPath)
                .subscribeOn(Schedulers.io())
                .flatMap(session -> {
                    // A refused session becomes an error, so the error branch shows the failure
                    // and advances the queue.
                    if (session.code() != 200 || session.body() == null) {
                        throw new IOException("Upload session refused: " + session.code());
                    }
                    String uploadUrl = session.body().uploadUrl.replace("https://api.onedrive.com", "");
                    // Reads the file in chunks, showing the progress, unless the upload gets cancelled.
                    java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
                    try (java.io.InputStream stream = new java.io.FileInputStream(file)) {
                        byte[] buffer = new byte[4096];
                        long total = 0L;
                        int read;
                        // uploadingFlag is checked before each 4096-byte read, so a cancel stops
                        // reading at the next chunk.
                        while (!uploadingFlag && (read = stream.read(buffer)) != -1) {
                            content.write(buffer, 0, read);
                            total += read;
                            // Math.max keeps the divisor at least 1; 8192 of 10000 bytes gives 81.
                            int progress = (int) (total * 100L / Math.max(1L, file.length()));
                            // 100 is shown once the server has the file.
                            if (progress < 100) {
                                NotificationHelper.getInstance(getApplication()).updateProgress(progress, file.getName(), false);
                            }
                        }
                    }
                    if (uploadingFlag) {
                        throw new IOException("Upload cancelled");
                    }
                    byte[] bytes = content.toByteArray();
                    // The PUT goes to a different base URL, with the host-stripped session path as
                    // its address.
                    return ((OneDriveApi) ApiClient.create("https://api.onedrive.com"))
                            .upload(uploadUrl, RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> uploadingFlag = false)
                .subscribe(response -> {
                    // 201: a new file, added to the list; 200: an existing one was replaced.
                    if (response.code() == 201 && response.body() != null && filesState.getValue() != null) {
                        // A copy is set so observers receive a new list instance rather than a
                        // mutated one.
                        List<FileModel> files = new ArrayList<>(filesState.getValue());
                        files.add(response.body());
                        filesState.setValue(files);
                    }
                    // Any code other than 200 or 201 is shown as failed.
                    if (response.code() == 201 || response.code() == 200) {
                        NotificationHelper.getInstance(getApplication()).updateProgress(100, file.getName(), false);
                    } else {
                        NotificationHelper.getInstance(getApplication()).showFailed(file.getName(), false);
                    }
                    // The next queued upload is started with this same folder.
                    removeFromUploads(path, folder);
                }, e -> {
                    NotificationHelper.getInstance(getApplication()).showFailed(file.getName(), false);
                    removeFromUploads(path, folder);
                }));
    }

    /**
     * Observers may see uploadingState go false then true when more paths remain.
     */
    public final void removeFromUploads(String path, FileModel folder) {
        uploadingState.setValue(false);
        // Walking backwards keeps indices valid while removing every matching path.
        for (int i = uploadPaths.size() - 1; i >= 0; i--) {
            if (uploadPaths.get(i).equals(path)) {
                uploadPaths.remove(i);
            }
        }
        if (!uploadPaths.isEmpty()) {
            uploadingState.setValue(true);
            uploadFile(uploadPaths.get(0), folder);
        }
    }

    public final void removeFromDownloads(FileModel item) {
        // Only this exact instance is removed, walking backwards so indices stay valid.
        for (int i = downloadQueue.size() - 1; i >= 0; i--) {
            if (downloadQueue.get(i) == item) {
                downloadQueue.remove(i);
            }
        }
        // Must be false before downloadFile is called, or its isDownloading check would return
        // early and the queue would stall.
        downloadingState.setValue(false);
        if (!downloadQueue.isEmpty()) {
            // The head item is already queued, so downloadFile does not add it again.
            downloadFile(downloadQueue.get(0));
        }
    }

    public final boolean isDownloading() {
        // A null value counts as not downloading.
        return downloadingState.getValue() != null && downloadingState.getValue().booleanValue();
    }

    public final boolean isUploading() {
        return uploadingState.getValue() != null && uploadingState.getValue().booleanValue();
    }

    @Override
    public final void notifyAction(Object action) {
        // A cancel action stops the running download and upload
        if (action instanceof CancelEvent) {
            // The download is marked cancelled and its local stream, once open, is closed; the queue
            // and the downloading flag stay as they are.
            if (isDownloading()) {
                downloadCancelled = true;
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cancel request's result is ignored and errors only printed; setting
            // uploadingFlag is what stops the local read loop and the PUT.
            if (isUploading()) {
                disposables.add(((OneDriveApi) ApiClient.create("https://sn3302.up.1drv.com/")).cancelUpload()
                        .subscribeOn(Schedulers.io())
                        .subscribe(ignored -> { }, Throwable::printStackTrace));
                uploadingFlag = true;
            }
        }
    }

    @Override
    public final void onCleared() {
        disposables.dispose();
        ((List) ActionDispatcher.getInstance().listeners).remove(this);
        super.onCleared();
    }
}
