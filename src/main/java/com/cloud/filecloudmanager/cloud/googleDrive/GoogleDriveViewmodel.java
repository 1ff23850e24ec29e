/*
 * Backs a Google Drive browser screen: it lists a folder's contents on an RxJava IO thread, sorts
 * folders first and publishes them through lstFiles, which create, delete, rename and upload
 * results then edit in place. Downloads and uploads are queued in fileDownload and fileUpload and
 * run one at a time; each completion handler removes the finished item, clears the busy flag and
 * starts the next queued item, reporting progress through NotificationHelper. Paste needs
 * fileSelect and action to be set first, and a cut deletes the source after copying. The instance
 * registers with ActionDispatcher on construction so a CancelEvent can stop transfers, and it
 * unregisters in onCleared.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.velvatra.cloudexplorer.R;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.CancelEvent;
import event.FileDownloadedEvent;

import actions.ActionDispatcher;
import actions.ActionListener;
import callback.ResultCallback;
import filetype.FileTypeResolver;

import org.apache.commons.io.FilenameUtils;

import util.Clipboard;
import util.NotificationHelper;

import com.velvatra.cloudexplorer.base.BaseViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import model.FileAction;

public class GoogleDriveViewmodel extends BaseViewModel implements ActionListener {
    private Application application;
    private DriveServiceHelper driveServiceHelper;

    /**
     * Cached listing of the current folder; the create, delete, rename and upload handlers read
     * this list, edit it in place and set it again, so they expect getListFile to have filled it
     * first.
     */
    public MutableLiveData<List<File>> lstFiles = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    /**
     * Pending downloads; downloadFile adds only files not already queued, and the head is the next
     * one started when a transfer ends.
     */
    public List<File> fileDownload = new ArrayList<>();
    /**
     * Pending local paths; uploadFile always uploads the entry at index 0.
     */
    public List<String> fileUpload = new ArrayList<>();
    public MutableLiveData<Boolean> isDownloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isUploading = new MutableLiveData<>(false);

    /**
     * The file chosen for a later pasteFile; action decides whether that paste is a copy or a
     * move.
     */
    public MutableLiveData<File> fileSelect = new MutableLiveData<>();
    public FileAction action = FileAction.None;

    public GoogleDriveViewmodel(@NonNull Application application) {
        super(application);
        this.application = application;
        driveServiceHelper = DriveServiceHelper.getInstance();
        ActionDispatcher.getInstance().register(this);
    }

    /**
     * Removes every queued entry that is the same object as the finished file (reference equality,
     * not equals). The flag is cleared before the next download starts, otherwise downloadFile
     * would see a busy flag and return without starting it.
     */
    private void checkDownloadFinish(File downloadFile) {
        for (int i = fileDownload.size() - 1; i >= 0; i--) {
            if (fileDownload.get(i) == downloadFile) {
                fileDownload.remove(i);
            }
        }
        isDownloading.setValue(false);
        if (!fileDownload.isEmpty()) {
            downloadFile(fileDownload.get(0));
        }
    }

    /**
     * Unlike downloads, paths are matched with equals, so every copy of the same path is removed.
     * The flag is cleared first so that uploadFile does not return early as busy.
     */
    private void checkUploadFinish(String folderId, String path) {
        for (int i = fileUpload.size() - 1; i >= 0; i--) {
            if (fileUpload.get(i).equals(path)) {
                fileUpload.remove(i);
            }
        }
        isUploading.setValue(false);
        if (!fileUpload.isEmpty()) {
            uploadFile(folderId);
        }
    }

    /**
     * The blocking listing runs on whichever thread subscribes; getListFile subscribes on the IO
     * scheduler.
     */
    private Single<List<File>> getFileByFolder(File folder) {
        return Single.create(emitter -> loadFolderFiles(folder, emitter));
    }

    private void onCopyFailed(ResultCallback<Boolean> callback, Exception e) {
        isLoading.postValue(false);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * The new folder is put at index 0 so it shows at the top without reloading; a null result
     * leaves the list as it was.
     */
    private void onCreateFolderSuccess(File file) {
        if (file != null) {
            List<File> list = lstFiles.getValue();
            list.add(0, file);
            lstFiles.setValue(list);
        }
        isLoading.postValue(false);
    }

    private void onCreateFolderFailed(Exception e) {
        isLoading.postValue(false);
    }

    /**
     * Only the first match found from the end of the list is removed, after which the callback
     * reports true.
     */
    private void onDeleteFileSuccess(String fileId, ResultCallback<Boolean> callback, Drive.Files.Delete delete) {
        List<File> list = lstFiles.getValue();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId().equals(fileId)) {
                list.remove(i);
                break;
            }
        }
        lstFiles.setValue(list);
        isLoading.postValue(false);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    void onDeleteFileFailed(ResultCallback<Boolean> callback, Exception e) {
        isLoading.postValue(false);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * The progress value is truncated to a whole percent, e.g. 57.9 becomes 57.
     */
    private void onDownloadProgress(File file, Double progress) {
        NotificationHelper.getInstance(this.getApplication()).updateProgress(progress.intValue(), file.getName(), true);
    }

    /**
     * Other listeners get the local path through the dispatcher, the notification is forced to
     * 100, and then the queue moves on.
     */
    private void onDownloadSuccess(java.io.File localFile, File originalFile, Void unused) {
        ActionDispatcher.getInstance().post(new FileDownloadedEvent(localFile.getPath()));
        NotificationHelper.getInstance(this.getApplication()).updateProgress(100, originalFile.getName(), true);
        checkDownloadFinish(originalFile);
    }

    private void onDownloadFailed(File file, Exception e) {
        NotificationHelper.getInstance(this.getApplication()).showFailed(file.getName(), true);
        checkDownloadFinish(file);
    }

    /**
     * Any exception from getListFileById leaves this method and reaches the subscriber's error
     * handler, so lstFiles keeps its old value.
     */
    public void loadFolderFiles(File folder, SingleEmitter<List<File>> emitter) throws Throwable {
        List<File> list = new ArrayList<>();
        for (File file : driveServiceHelper.getListFileById(folder)) {
            list.add(file);
        }
        // Collections.sort is stable, so within the folder group and the file group the order
        // returned by Drive is kept.
        Collections.sort(list, GoogleDriveViewmodel::compareFoldersFirst);
        emitter.onSuccess(list);
    }

    // Folders are sorted before files.
    private static int compareFoldersFirst(File fileA, File fileB) {
        boolean isFolderA = Clipboard.getFileType(fileA.getMimeType()).equals("folder");
        boolean isFolderB = Clipboard.getFileType(fileB.getMimeType()).equals("folder");
        // Arguments are reversed so folders come first: for a folder A and a file B this is
        // Boolean.compare(false, true), which is -1, so A sorts ahead; two folders or two files
        // compare as 0.
        return Boolean.compare(isFolderB, isFolderA);
    }

    private void onListFileStarted(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void onListFileFinished() throws Throwable {
        isLoading.postValue(false);
    }

    /**
     * The raw List is assigned to List<File> without a check; it comes only from getFileByFolder.
     */
    void onListFileReceived(List files) throws Throwable {
        List<File> list = files;
        lstFiles.setValue(list);
    }

    /**
     * The file is made publicly shared, then the link already held in the passed File object is
     * emitted; Drive is not asked for the link again.
     */
    private void loadShareLink(File file, SingleEmitter<Object> emitter) throws Throwable {
        driveServiceHelper.setLinkSharePublic(file.getId());
        String link = file.getWebViewLink();
        emitter.onSuccess(link);
    }

    void onShareLinkStarted(Disposable disposable) throws Throwable {
        isLoading.postValue(true);
    }

    private void onShareLinkFinished() throws Throwable {
        isLoading.postValue(false);
    }

    /**
     * The link is copied and the toast shown only when its text is non-empty.
     */
    private void onShareLinkReceived(Object linkObj) throws Throwable {
        String link = linkObj.toString();
        if (!TextUtils.isEmpty(link)) {
            Toast.makeText(application, application.getString(R.string.link_coppied), Toast.LENGTH_SHORT).show();
            Clipboard.copyText(application, link);
        }
    }

    private static void onPasteResult(ResultCallback<Boolean> callback, Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * deleteFile also removes the source from lstFiles, and its result is passed on to the paste
     * callback.
     */
    private void onPasteCutDeleted(ResultCallback<Boolean> callback) {
        deleteFile(fileSelect.getValue().getId(), result -> onPasteResult(callback, result));
    }

    /**
     * A copy reports success at once; a cut waits 300 ms on the calling thread's Handler before
     * deleting the source. When action is anything else the callback is never called.
     */
    void onPasteCopySuccess(ResultCallback<Boolean> callback, Drive.Files.Copy copy) {
        if (action == FileAction.Copy) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else if (action == FileAction.Cut) {
            // A cut removes the original once the copy has been made.
            (new Handler()).postDelayed(() -> onPasteCutDeleted(callback), 300L);
        }
    }

    public static void onPasteFailed(ResultCallback<Boolean> callback, Exception e) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    private void onRenameFailed(ResultCallback<Boolean> callback, Exception e) {
        isLoading.postValue(false);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Unlike pasteFile, a successful copy does not add the new file to lstFiles.
     */
    public void copyFile(String fileId, String newFileName, @Nullable String folderId, ResultCallback<Boolean> callback) {
        isLoading.postValue(true);
        driveServiceHelper.copyFile(fileId, newFileName, folderId)
                .addOnSuccessListener((copy -> {
                    isLoading.postValue(false);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }))
                .addOnFailureListener(e -> onCopyFailed(callback, e));
    }

    public void createSubFolder(File parentFolder, String newFolderName) {
        isLoading.postValue(true);
        // A null parent sends a null id, and DriveServiceHelper decides where the folder goes.
        driveServiceHelper.createFolder(newFolderName, parentFolder == null ? null : parentFolder.getId()).addOnSuccessListener(this::onCreateFolderSuccess).addOnFailureListener(this::onCreateFolderFailed);
    }

    public void deleteFile(String fileId, ResultCallback<Boolean> callback) {
        isLoading.postValue(true);
        driveServiceHelper.deleteFile(fileId)
                .addOnSuccessListener(delete -> onDeleteFileSuccess(fileId, callback, delete))
                .addOnFailureListener(e -> onDeleteFileFailed(callback, e));
    }

    public void downloadFile(File file) {
        // The target is Downloads/<folder_save string>/<name plus extension>;
        // FilenameUtils.getName keeps only the part after the last separator, e.g.
        // "reports/q1.pdf" becomes "q1.pdf".
        java.io.File folder = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + Environment.DIRECTORY_DOWNLOADS + java.io.File.separator + application.getString(R.string.folder_save));
        java.io.File savedFile = new java.io.File(folder, FilenameUtils.getName(file.getName() + DriveServiceHelper.getExtensionFileDownload(file)));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A target that resolves outside the save folder is reported as failed and never queued.
        if (!isInsideFolder(folder, savedFile)) {
            NotificationHelper.getInstance(this.getApplication()).showFailed(file.getName(), true);
            return;
        }
        // The file is queued even while another download runs; that download's completion starts
        // it through checkDownloadFinish.
        if (!fileDownload.contains(file)) {
            fileDownload.add(file);
        }
        if (isDownloading()) {
            return;
        }
        isDownloading.setValue(true);
        NotificationHelper.getInstance(this.getApplication()).updateProgress(0, file.getName(), true);
        driveServiceHelper.downloadFile(savedFile, file,
                        progress -> onDownloadProgress(file, progress))
                .addOnSuccessListener(unused -> onDownloadSuccess(savedFile, file, unused)).addOnFailureListener(e -> onDownloadFailed(file, e));
    }

    /**
     * The separator is appended so that a folder "/x/Save" does not match a target "/x/Save2/f";
     * an IOException from canonicalising counts as outside.
     */
    private static boolean isInsideFolder(java.io.File folder, java.io.File target) {
        try {
            String folderPath = folder.getCanonicalPath();
            return target.getCanonicalPath().startsWith(folderPath + java.io.File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void getListFile(File folder) {
        // isLoading is set on subscribe and cleared in doFinally whether the listing succeeds or
        // fails; errors are only printed.
        Disposable observer = getFileByFolder(folder).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onListFileStarted).doFinally(this::onListFileFinished)
                .subscribe(this::onListFileReceived, Throwable::printStackTrace);
        // Added to compositeDisposable so onCleared can dispose of a listing still in flight.
        this.compositeDisposable.add(observer);
    }

    public void getShareLink(File file) {
        // Like getListFile, the call runs on IO with isLoading bracketing it, and its result is
        // handled on the main thread.
        Disposable observer = Single.<Object>create(emitter -> loadShareLink(file, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onShareLinkStarted).doFinally(this::onShareLinkFinished)
                .subscribe(this::onShareLinkReceived, Throwable::printStackTrace);
        this.compositeDisposable.add(observer);
    }

    /**
     * Treats an unset LiveData value as not downloading.
     */
    public boolean isDownloading() {
        if (isDownloading.getValue() == null) {
            return false;
        }
        return isDownloading.getValue();
    }

    public boolean isUploading() {
        if (isUploading.getValue() == null) {
            return false;
        }
        return isUploading.getValue();
    }

    /**
     * signOut and revokeAccess are started without waiting for either to finish, and the shared
     * helper instance is then discarded.
     */
    public void logout() {
        Application application = getApplication();
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(application, options);
        googleSignInClient.signOut();
        googleSignInClient.revokeAccess();
        DriveServiceHelper.clearInstance();
    }

    @Override
    public void notifyAction(Object event) {
        // Only CancelEvent is handled; each transfer is cancelled only if its flag shows it
        // running.
        if (event instanceof CancelEvent) {
            // A cancel stops the download and the upload in progress.
            if (isDownloading()) {
                driveServiceHelper.cancelDownloadProgress();
            }
            if (isUploading()) {
                driveServiceHelper.cancelUploadProgress();
            }
        }
    }

    @Override
    public void onCleared() {
        // Disposes pending list and share requests and removes this instance from the dispatcher's
        // listeners so that it no longer receives events.
        compositeDisposable.dispose();
        ((List) ActionDispatcher.getInstance().listeners).remove(this);
        super.onCleared();
    }

    public void pasteFile(File folder, ResultCallback<Boolean> callback) {
        isLoading.postValue(true);
        // fileSelect must hold a value here; the copy keeps the original name and goes into the
        // given folder's id, or null when no folder is given.
        driveServiceHelper.copyFile(fileSelect.getValue().getId(), fileSelect.getValue().getName(), folder == null ? null : folder.getId())
                .addOnSuccessListener(copy -> onPasteCopySuccess(callback, copy))
                .addOnFailureListener(e -> onPasteFailed(callback, e));
    }

    public void renameFile(File file, String newName, ResultCallback<Boolean> callback) {
        isLoading.postValue(true);
        // On success the cached File object is renamed in place, only the first entry with a
        // matching id.
        driveServiceHelper.renameFile(file, newName)
                .addOnSuccessListener((update -> {
                    List<File> list = lstFiles.getValue();
                    for (File f : list) {
                        if (f.getId().equals(file.getId())) {
                            f.setName(newName);
                            break;
                        }
                    }
                    lstFiles.setValue(list);
                    isLoading.postValue(false);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }))
                .addOnFailureListener(e -> onRenameFailed(callback, e));
    }

    /**
     * An empty queue does nothing; while another upload runs the method returns and the path waits
     * for checkUploadFinish to start it.
     */
    public void uploadFile(String folderId) {
        if (fileUpload.isEmpty()) {
            return;
        }
        String path = fileUpload.get(0);
        if (!fileUpload.contains(path)) {
            fileUpload.add(path);
        }
        if (isUploading()) {
            return;
        }
        isUploading.setValue(true);
        fileUpload.add(path);
        java.io.File file = new java.io.File(path);
        // The MIME type is chosen from the file type that FileTypeResolver derives from the local
        // file name.
        String mimeType = DriveServiceHelper.getMineTypeUpload(FileTypeResolver.getFileType(file.getName()));
        NotificationHelper.getInstance(this.getApplication()).updateProgress(0, file.getName(), false);
        // Progress updates call NotificationHelper with false, which keeps upload notifications
        // apart from downloads, which pass true.
        driveServiceHelper.uploadFile(file, mimeType, folderId, progress -> NotificationHelper.getInstance(getApplication()).updateProgress(progress.intValue(), file.getName(), false))
                .addOnSuccessListener(uploadedFile -> {
                    NotificationHelper.getInstance(getApplication()).updateProgress(100, file.getName(), false);
                    // The queue moves on before the uploaded file is put at the top of lstFiles.
                    checkUploadFinish(folderId, path);
                    List<File> list = lstFiles.getValue();
                    list.add(0, uploadedFile);
                    lstFiles.setValue(list);
                })
                .addOnFailureListener(e -> {
                    // A failed upload still moves the queue on, so one failure does not stop the
                    // remaining paths.
                    NotificationHelper.getInstance(getApplication()).showFailed(file.getName(), false);
                    checkUploadFinish(folderId, path);
                });
    }
}
