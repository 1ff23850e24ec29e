package app.cloud2;

import android.app.Application;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.applovin.impl.w20;
import com.velvatra.cloudexplorer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import actions.CancelAction;
import api.ApiClient;
import api.OneDriveApi;
import app.cloud.CallbackDispatcher;
import app.cloud.ModelUpdateConsumer;
import app.cloud.ResultConsumer2;
import app.cloud.ViewModelResultConsumer;
import base.BaseViewModel;
import base.FileAction;
import events.ActionBus;
import events.ActionObserver;
import model.FileModel;
import notification.TransferNotifier;
import onedrive.DriveListing;
import onedrive.DriveRepository;

/**
 * OneDrive browsing and transfer state. Downloads and uploads run one at a time from their lists,
 * and cancel arrives through ActionBus.
 */
public final class OneDriveViewModel extends BaseViewModel implements ActionObserver {

    public Application application;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    public MutableLiveData<List<FileModel>> filesState = new MutableLiveData<>();

    public DriveRepository repository;

    public ArrayList<FileModel> downloadQueue = new ArrayList<>();
    public ArrayList<String> uploadPaths = new ArrayList<>();
    public MutableLiveData<Boolean> downloadingState = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> uploadingState = new MutableLiveData<>(false);

    public mb.a_2 disposables = new mb.a_2();
    public MutableLiveData<FileModel> selectedItem = new MutableLiveData<>();


    public FileAction fileAction = FileAction.None;

    /**
     * Closed on cancel, but only while a download is marked running.
     */
    public FileOutputStream outputStream = null;
    /**
     * Set true when a cancel request is sent during an upload; nothing here sets it back.
     */
    public Boolean uploadingFlag = false;

    public OneDriveViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        // The root listing starts as soon as the view model is built; no caller has to trigger it.
        tb.g_2 rootItems = ((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).loadRoot()
                .h(ac.a_2.b)
                .c(kb.b_2.a());

        w20 onSubscribe = new w20(this, 1);
        tb.e_2 withSubscribe = new tb.e_2<>(rootItems, onSubscribe);

        CallbackDispatcher onFinally = new CallbackDispatcher(this, 3);
        new tb.d_2<>(withSubscribe, onFinally).e(new ResultConsumer2(this, 1), pb.a_2.e);

        // Registered here and removed in onCleared; the two must stay paired.
        ActionBus.getInstance().register(this);
    }

    public final void loadFolder(DriveListing.Listener callback) {
        tb.g_2 driveObservable =
                ((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).loadChildren()
                        .h(ac.a_2.b)
                        .c(kb.b_2.a());

        tb.e_2 withSubscribe =
                new tb.e_2<>(driveObservable, new LoadingFlagErrorConsumer(this, 0));

        androidx.core.view.inputmethod.b_2 onFinally = new androidx.core.view.inputmethod.b_2(this, 4);
        new tb.d_2<>(withSubscribe, onFinally).e(new ModelUpdateConsumer(this, 1),
                new ViewModelResultConsumer(callback, 1));

    }

    /**
     * Queues the item and starts it only when no download is running. removeFromDownloads starts
     * the next one.
     */
    public final void downloadFile(FileModel item) {
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator
                + application.getString(R.string.folder_save));

        File outFile = new File(folder, item.name);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Names that resolve outside the save folder, such as ../x, are neither queued nor
        // downloaded.
        if (!isInsideFolder(folder, outFile)) return;

        // Duplicate check uses equals, while removeFromDownloads matches by identity.
        if (!downloadQueue.contains(item)) {
            downloadQueue.add(item);
        }

        // Already queued; it starts when the running download finishes.
        if (isDownloading()) return;

        // setValue must be called on the main thread.
        downloadingState.setValue(true);

        TransferNotifier.getInstance(getApplication())
                .showTransfer(0, item.name, true);

        ((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/")).downloadContent(item.id)
                .h(ac.a_2.b)
                .c(kb.b_2.a())
                .e(new DownloadStartConsumer(this, item, outFile), new DownloadErrorConsumer(this, item));
    }

    /**
     * The trailing separator keeps a sibling such as Save2 from matching the prefix Save.
     * Canonical paths resolve .. first. An I/O error counts as outside.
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

        // A null folder leaves folderPath empty. For a folder named Work whose parent path is
        // /drive/root:, folderPath is Work.
        if (folder != null) {
            folderPath = folder.parentReference.path.replace("/drive/root:", "") + folder.name;
        }

        // Open an upload session for the file on the server.
        ((OneDriveApi) ApiClient.create("https://graph.microsoft.com/v1.0/"))
                .createUploadSession(androidx.activity.d_2.e(folderPath).append(File.separator).append(file.getName()).toString())
                .h(ac.a_2.b)
                .c(kb.b_2.a())
                .e(new DownloadCallback(this, path, folder), new androidx.constraintlayout.core.state.f_2());
    }

    /**
     * Removes every entry equal to path, then starts the first remaining one with the same target
     * folder.
     */
    public final void removeFromUploads(String path, FileModel folder) {
        uploadingState.setValue(false);
        // Walking backward keeps the remaining indexes valid while removing.
        for (int i = uploadPaths.size() - 1; i >= 0; i--) {
            if (uploadPaths.get(i).equals(path)) {
                uploadPaths.remove(i);
            }
        }
        if (!uploadPaths.isEmpty()) {
            uploadFile(uploadPaths.get(0), folder);
        }
    }

    public final void removeFromDownloads(FileModel item) {
        // Matches by identity, so an equal but distinct item stays queued.
        for (int i = downloadQueue.size() - 1; i >= 0; i--) {
            if (downloadQueue.get(i) == item) {
                downloadQueue.remove(i);
            }
        }
        // Cleared before starting the next item, so its isDownloading check lets it run.
        downloadingState.setValue(false);
        if (!downloadQueue.isEmpty()) {
            downloadFile(downloadQueue.get(0));
        }
    }

    /**
     * A null value counts as not running.
     */
    public final boolean isDownloading() {
        return downloadingState.getValue() != null && downloadingState.getValue().booleanValue();
    }

    public final boolean isUploading() {
        return uploadingState.getValue() != null && uploadingState.getValue().booleanValue();
    }

    @Override
    public final void notifyAction(Object action) {
        // A cancel action stops the running download and upload
        if (action instanceof CancelAction) {
            // Only the local stream is closed; the queue and the downloading flag stay as they
            // are.
            if (isDownloading()) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cancel request goes to the upload host, not the Graph base used elsewhere.
            if (isUploading()) {
                ((OneDriveApi) ApiClient.create("https://sn3302.up.1drv.com/")).cancelUpload()
                        .h(ac.a_2.b).c(kb.b_2.a())
                        .e(new androidx.appcompat.app.b_2(), new androidx.appcompat.graphics.drawable.a_2());
                uploadingFlag = true;
            }
        }
    }

    @Override
    public final void onCleared() {
        // Disposed before unregistering, so no pending callback still runs against a cleared view
        // model.
        disposables.e();
        ((List) ActionBus.getInstance().observers).remove(this);
        super.onCleared();
    }
}
