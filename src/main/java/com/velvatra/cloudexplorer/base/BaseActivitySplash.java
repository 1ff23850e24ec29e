/*
 * Abstract base activity that sets up the view binding, a loading dialog, an RxBus subscription
 * and a shared GlobalViewModel, and offers file actions that subclasses call. These actions are
 * compress, decompress, copy, move, trash or safe box, restore, rename, create folder, delete,
 * bookmark and open. Most actions show a DialogMessage, read the typed name under
 * "data_text_input", and pass the work to the view model. When the view model calls back, the
 * action shows a toast, rescans the affected paths with StorageSizes.scanFile, sends a
 * quick-access update and then reports to the caller's ResultCallback. Moves into the trash or
 * safe box save a record per file in the file-special store, which reStoreFileSpecial later reads
 * to move files back.
 */
package com.velvatra.cloudexplorer.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewbinding.ViewBinding;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.rx.CallBackRxBus;
import com.velvatra.cloudexplorer.base.rx.CallbackEventView;
import com.velvatra.cloudexplorer.base.rx.RxBus;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.dialogui.DialogLoading;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.dialogui.DialogProperties;
import com.velvatra.cloudexplorer.model.FileSpecialModel;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.selectFolder.SelectFolderActivity;
import com.velvatra.cloudexplorer.utils.AppExtKt;
import com.velvatra.cloudexplorer.utils.PermissionUtils;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import callback.ResultCallback;
import app.media.FileUtilsKt;
import app.media.StorageSizes;
import app.storage.FileOperation;
import com.permissionx.guolindev.PermissionMediator;
import display.DisplayHelper;
import filetype.FileTypeResolver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public abstract class BaseActivitySplash<B extends ViewBinding> extends BaseFileActivitySplash implements CallbackEventView {

    /**
     * Assigned in onCreate from getViewBinding before setContentView, so it is null until onCreate
     * has run.
     */
    public B binding;

    /**
     * Created lazily by showHideLoading and set back to null on hide, so the next show builds a
     * fresh dialog.
     */
    public DialogLoading dialogLoading;

    /**
     * Koin resolves the view model lazily on the first getValue(); every action in this class goes
     * through this one shared instance.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    /**
     * Assigned by initRxBus during onCreate; onDestroy disposes it without a null check, so
     * onCreate must have reached initRxBus first.
     */
    public Disposable rxBusDisposable;
    /**
     * Disposed in onDestroy together with the RxBus subscription, so subscriptions that subclasses
     * add here end with the activity.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Listener that onRequestPermissionsResult forwards to; stays null until
     * setOnRequestPermissionsResult is called, and then results are ignored.
     */
    private PermissionUtils.OnRequestPermissionsResult mOnRequestPermissionsResult;

    /**
     * Called once in onCreate; the returned binding's root becomes the content view, so it must
     * already be inflated.
     */
    public abstract B getViewBinding();

    /**
     * Runs after initView, once the content view exists but before the RxBus subscription and the
     * loading observer are attached.
     */
    public abstract void initControl();

    /**
     * Runs first of the two subclass hooks, right after the content view and display setup.
     */
    public abstract void initView();
    /**
     * Observer for the view model's loading LiveData; each emitted value shows or hides the shared
     * loading dialog.
     */
    private void onLoadingChanged(Boolean isLoading) {
        showHideLoading(isLoading);
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type of the view model callback; the toast is
     * chosen by whether the file was added or removed.
     */
    Unit onBookmarkChanged(ResultCallback<Boolean> callback, Boolean isAdded) {
        if (isAdded){
            toast(getString(R.string.add_bookmark_success));
        }else {
            toast(getString(R.string.remove_bookmark_success));
        }
        callback.onResult(isAdded);
        return null;
    }

    /**
     * The quick-access update is sent only on success; the caller's callback gets the result
     * either way.
     */
    private void onMovedToSafeBox(List files, ResultCallback<Boolean> callback, Boolean isSuccess) {
        if (isSuccess){
            toast(getString(R.string.move_safe_box_success));

            AppExtKt.sendUpdateQuickAccess(files);
        }else {
            toast(getString(R.string.move_safe_box_fail));
        }
        callback.onResult(isSuccess);
    }

    private static void dismissCompressDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    /**
     * Builds the zip path next to the first file, so files must not be empty; for example
     * [/sdcard/a/x.txt] with input "pack" gives /sdcard/a/pack.zip. If that path exists it toasts
     * and returns without calling the callback.
     */
    void onCompressConfirmed(List files, ResultCallback<Boolean> callback, DialogMessage dialog, HashMap input) {
        dialog.dismiss();
        String fileName = (String) input.get("data_text_input");
        String zipPath = ((File)files.get(0)).getParent() + File.separator + fileName + ".zip";
        if (new File(zipPath).exists()){
            toast(getString(R.string.file_exists));
            return;
        }

        // The view model reports progress through this lambda, which may fire many times during
        // one compression.
        globalViewModel.getValue().compress(files, zipPath, progress -> onCompressProgress(files, zipPath, callback, progress));
    }

    /**
     * Progress 100 means finished, -1 means failed, and any other value is a percentage. Only 100
     * calls the callback, so on failure the caller hears nothing. For intermediate values the
     * dialog's cancel action stops the job through cancelProgressZipUnzip.
     */
    private Unit onCompressProgress(List files, String zipPath, ResultCallback callback, Integer progress) {
        if (progress == 100) {
            callback.onResult(true);
            toast(getString(R.string.compress_success));
            showProgressDialog(100, null);
        } else if (progress == -1) {
            toast(getString(R.string.compress_fail));
        } else {
            showProgressDialog(progress, unit -> {
                globalViewModel.getValue().cancelProgressZipUnzip();
                return null;
            });
        }
        // This rescan and the quick-access update run on every progress report, not only on the
        // final one.
        for (File file : (List<File>) files) {
            StorageSizes.scanFile(this, file.getPath(), null);
        }
        StorageSizes.scanFile(BaseActivitySplash.this, zipPath, null);
        AppExtKt.sendUpdateQuickAccess(files);
        return null;
    }

    /**
     * The callback is told first, before the rescan, so callers see the result even if scanning is
     * slow. Only on success are the destination documents' URI paths scanned.
     */
    Unit onCopyFinished(ResultCallback<Boolean> callback, List files, FileOperation.MultipleFileResult fileResult) {
        callback.onResult(fileResult.success);
        if (fileResult.success){
            for (DocumentFile file : fileResult.files){
                StorageSizes.scanFile(BaseActivitySplash.this, file.getUri().getPath(), null);
            }
            AppExtKt.sendUpdateQuickAccess(files);
            toast(getString(R.string.copied_file));
        }else {
            toast(getString(R.string.copy_fail));
        }
        return null;
    }

    private static void dismissDecompressDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    /**
     * On failure (-1), and when the progress dialog is cancelled, the partly extracted folder is
     * deleted quietly, so a failed run leaves no output behind.
     */
    Unit onDecompressProgress(ResultCallback<Boolean> callback, String folderPath, File zipFile, Integer progress) {
        if (progress == 100) {
            callback.onResult(true);
            toast(getString(R.string.decompress_success));
            showProgressDialog(100, null);
        } else if (progress == -1) {
            toast(getString(R.string.decompress_fail));
            FileUtils.deleteQuietly(new File(folderPath));
        } else {
            showProgressDialog(progress, unit -> {
                globalViewModel.getValue().cancelProgressZipUnzip();
                FileUtils.deleteQuietly(new File(folderPath));
                return null;
            });
        }

        File folder = new File(folderPath);
        // listFiles returns null when the folder is missing or not a directory; in that case, or
        // when the folder is empty, the rescan and quick-access update are skipped.
        if (folder.listFiles() == null || folder.listFiles().length == 0){
            return null;
        }

        File[] files = folder.listFiles();
        for (File child : files){
            StorageSizes.scanFile(this, child.getPath(), null);
        }

        StorageSizes.scanFile(this, zipFile.getPath(), null);
        // listFiles is read again here, so children added since the loop above are included in the
        // update.
        AppExtKt.sendUpdateQuickAccess(Arrays.asList(folder.listFiles()));
        return null;
    }

    /**
     * The output folder is a sibling of the zip, named from the input; for example /sdcard/d/a.zip
     * with "a" gives /sdcard/d/a. An existing path aborts with a toast and no callback.
     */
    private void onDecompressConfirmed(File zipFile, ResultCallback<Boolean> callback, DialogMessage dialog, HashMap input) {
        dialog.dismiss();
        String folderName = (String) input.get("data_text_input");
        String folderPath = zipFile.getParent() + File.separator + folderName;
        if (new File(folderPath).exists()){
            toast(getString(R.string.file_exists));
            return;
        }
        globalViewModel.getValue().deCompress(getBaseContext(), zipFile, folderPath, progress -> onDecompressProgress(callback, folderPath, zipFile, progress));
    }

    /**
     * Both the new documents and the old source paths are rescanned so the media index drops the
     * old entries. The destination is compared as an exact string with the trash and safe box dirs
     * to pick record type 1 or 2; any other destination only toasts "moved".
     */
    Unit onMoveFinished(ResultCallback<Boolean> callback, List files, String destination, FileOperation.MultipleFileResult fileResult) {
        callback.onResult(fileResult.success);
        if (fileResult.success){
            for (DocumentFile file : fileResult.files){
                StorageSizes.scanFile(BaseActivitySplash.this, file.getUri().getPath(), null);
            }
            for (File file : (List<File>) files){
                StorageSizes.scanFile(BaseActivitySplash.this, file.getPath(), null);
            }

            if (StorageSizes.StorageDirs.getTrashDir(this).equals(destination)){
                validateFileSpecialDB(1, files, fileResult.files);
            }else if (StorageSizes.StorageDirs.getSafeBoxDir(this).equals(destination)){
                validateFileSpecialDB(2, files, fileResult.files);
            }else {
                toast(getString(R.string.moved_file));
            }
        }else {
            toast(getString(R.string.move_fail));
        }
        return null;
    }

    /**
     * Null-checked forwarder, used where the caller may pass no callback, as in openFileCallBack.
     */
    static void notifyCallback(ResultCallback<Boolean> callback, Boolean isSuccess) {
        if (callback != null) {
            callback.onResult(isSuccess);
        }
    }

    /**
     * Called once per restored file. The shared restored list acts as a counter, and the callback
     * fires only when its size equals the number of recorded files; for example with 3 recorded
     * files the third success makes size 3 and reports true. On failure nothing is added and the
     * callback is not called.
     */
    Unit onRestoreFinished(FileSpecialModel fileSpecial, List restored, List files, File target, ResultCallback<Boolean> callback, FileOperation.MultipleFileResult fileResult) {
        if (fileResult.success) {
            for (DocumentFile documentFile : fileResult.files){
                StorageSizes.scanFile(this, documentFile.getUri().getPath(), null);
            }
            globalViewModel.getValue().deleteFileSpecial(Collections.singletonList(fileSpecial), null);
            restored.add(fileSpecial);
            if (restored.size() == files.size()) {
                // The quick-access update names the target path of the file whose move completed
                // last.
                AppExtKt.sendUpdateQuickAccess(Collections.singletonList(new File(target.getPath())));
                callback.onResult(true);
            }
        }
        return null;
    }

    private static void dismissCreateFolderDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    /**
     * The folder name comes straight from the dialog input, and the view model's boolean decides
     * both the toast and the callback value.
     */
    private void onCreateFolderConfirmed(File directory, ResultCallback<Boolean> callback, DialogMessage dialog, HashMap input) {
        dialog.dismiss();
        String folderName = (String) input.get("data_text_input");

        globalViewModel.getValue().createFolder(folderName, directory, isCreated -> {
            if (isCreated){
                toast(getString(R.string.create_folder_successfully));
            }else {
                toast(getString(R.string.create_folder_fail));
            }
            callback.onResult(isCreated);
            return null;
        });
    }

    private static void dismissDeleteDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    private static void dismissRename2FileDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    /**
     * Keeps the old extension: /d/photo.jpg renamed to "pic" takes name.substring(length of
     * "photo") = ".jpg", giving /d/pic.jpg. Both the new and old paths are rescanned. The callback
     * receives the new path only on success, so a failure reaches the caller only through the
     * toast.
     */
    Unit onRename2FileFinished(File file, String newName, ResultCallback<String> callback, Boolean isSuccess) {
        if (isSuccess){
            String newPath = new File(file.getParent(), newName
                    + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
            StorageSizes.scanFile(this, newPath, null);
            StorageSizes.scanFile(getApplication(), file.getPath(), null);
            toast(getString(R.string.rename_successfully));
            callback.onResult(newPath);
        }else {
            toast(getString(R.string.rename_fail));
        }
        return null;
    }

    private static void dismissRenameFileDialog(DialogMessage dialog) {
        dialog.dismiss();
    }

    /**
     * Same path derivation and rescan as onRename2FileFinished, but the callback always runs and
     * gets the boolean result instead of the new path.
     */
    Unit onRenameFileFinished(File file, String newName, ResultCallback<Boolean> callback, Boolean isSuccess) {
        if (isSuccess){
            String newPath = new File(file.getParent(), newName
                    + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
            StorageSizes.scanFile(this, newPath, null);
            StorageSizes.scanFile(getApplication(), file.getPath(), null);
            toast(getString(R.string.rename_successfully));
        }else {
            toast(getString(R.string.rename_fail));
        }
        callback.onResult(isSuccess);
        return null;
    }

    /**
     * The typed name is captured once here and reused when the rename result arrives, so the path
     * is rebuilt from the name the user confirmed.
     */
    private void onRenameFileConfirmed(File file, ResultCallback<Boolean> callback, DialogMessage dialog, HashMap input) {
        dialog.dismiss();
        String newName = (String) input.get("data_text_input");
        globalViewModel.getValue().renameFile(newName, file, isSuccess -> onRenameFileFinished(file, newName, callback, isSuccess));
    }

    // typeSpecial: 1 = moved to trash, 2 = moved to safe box
    private void validateFileSpecialDB(int typeSpecial, List<File> original, List<DocumentFile> destination) {
        // Originals and moved documents are paired by index, so the lists must match in size; on a
        // mismatch it toasts an error and saves no records.
        if (original.size() != destination.size()){
            toast(getString(R.string.app_error));
            return;
        }
        ArrayList<FileSpecialModel> list = new ArrayList<>();
        String root;
        if (typeSpecial == 1){
            root = StorageSizes.StorageDirs.getTrashDir(this) + File.separator;
        }else {
            root = StorageSizes.StorageDirs.getSafeBoxDir(this) + File.separator;
        }
        // Each record stores the original path, the container root plus the moved document's name,
        // and the type; for example /sdcard/a.txt moved to the trash as a.txt gives
        // (/sdcard/a.txt, trashDir/a.txt, 1).
        for (int i = 0; i < original.size(); i++){
            list.add(new FileSpecialModel(original.get(i).getPath(), root + destination.get(i).getName(), typeSpecial));
        }
        globalViewModel.getValue().insertFileSpecial(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the binding must exist before setContentView and initView, and the
        // subclass hooks run before the RxBus subscription and the loading observer.
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        DisplayHelper.setupRootView(binding.getRoot(), this);
        Toolbox.setColorStatusBar(this, Color.WHITE);
        DisplayHelper.setupActivity(this);
        initView();
        initControl();
        // Creates rxBusDisposable, which onDestroy disposes without a null check.
        initRxBus();
        // The observer is bound to this activity's lifecycle, so loading updates stop once it is
        // destroyed.
        globalViewModel.getValue().loadingLiveData.observe(this, this::onLoadingChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both disposals assume onCreate finished; after a failed onCreate, rxBusDisposable would
        // still be null here.
        rxBusDisposable.dispose();
        compositeDisposable.dispose();
        Toolbox.hideSoftKeyboard(this);
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventType, Object object) {
        // Passes straight to the interface's default handling; subclasses override this to react
        // to bus events.
        CallbackEventView.super.onReceivedEvent(eventType, object);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. An empty array, which Android gives for an
        // interrupted request, is reported as a cancel.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mOnRequestPermissionsResult != null) {
                mOnRequestPermissionsResult.permissionAccept(requestCode);
            }
        } else {
            if (mOnRequestPermissionsResult != null) {
                mOnRequestPermissionsResult.permissionCancel(requestCode);
            }
        }
    }

    public void openFile(File file) {
        openFileCallBack(file, null);
    }

    /**
     * Collects every sibling of the chosen file and lets the view model map them to images. Only
     * after that mapping finishes is the slideshow launched, with the chosen path as the start
     * photo.
     */
    public void openListImage(File file){
        File[] files = file.getParentFile().listFiles();
        Function0<Unit> callback = () -> {
            Intent intent = new Intent(this, SlideShowActivityKt.class);
            intent.putExtra("KEY_START_PHOTO", file.getPath());
            activityLauncher.launch(intent);
            return null;
        };
        globalViewModel.getValue().mapFileToImage(Arrays.asList(files), callback);
    }

    /**
     * Picks the handler by resolved type: "zip" opens the decompress dialog, "image" opens the
     * slideshow, and anything else goes to FileUtilsKt.openFile. Only the zip branch ever reports
     * to resultCallback. Any exception becomes a "can't open" toast.
     */
    public void openFileCallBack(File file, ResultCallback<Boolean> resultCallback) {
        try {

            if (FileTypeResolver.getFileType(file.getPath()).equals("zip")){
                deCompress(file, isSuccess -> notifyCallback(resultCallback, isSuccess));
                return;
            }

            if (FileTypeResolver.getFileType(file.getPath()).equals("image")){
                openListImage(file);
                return;
            }
            FileUtilsKt.openFile(file, this);
        } catch (Exception e) {
            toast(getString(R.string.cant_open_file));
        }
    }

    /**
     * Toggles the favourite state; onBookmarkChanged picks the toast from whether the file was
     * added or removed.
     */
    public void addBookMask(File file, ResultCallback<Boolean> result) {
        globalViewModel.getValue().changeFavorite(file, isAdded -> onBookmarkChanged(result, isAdded));
    }

    /**
     * Goes through moveFile with the safe box dir, so onMoveFinished saves type-2 records before
     * onMovedToSafeBox shows its own toast.
     */
    public void addSafeBox(List<File> files, ResultCallback<Boolean> result) {
        moveFile(StorageSizes.StorageDirs.getSafeBoxDir(this), files, isSuccess -> onMovedToSafeBox(files, result, isSuccess));
    }

    /**
     * On API 33 and above it asks for the three media permissions through PermissionX; below that
     * it asks for storage permission with request code 22. Only after a grant is
     * SelectFolderActivity launched, and the "data result" extra is returned only for RESULT_OK
     * with data. A denial leaves the callback uncalled.
     */
    public void chooseFolderToAction(ResultCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            new PermissionMediator(this)
                    .permissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            activityLauncher.launchWithCallback(new Intent(this, SelectFolderActivity.class), result ->{
                                if (result.getResultCode() == Activity.RESULT_OK
                                        && result.getData() != null) {
                                    callback.onResult(result.getData().getStringExtra("data result"));
                                }
                            });
                        }
                    });
        }else {
            PermissionUtils.requestStoragePermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 22, new PermissionUtils.OnRequestPermissionsResult() {
                @Override
                public void permissionAccept(int requestCode) {
                    activityLauncher.launchWithCallback(new Intent(BaseActivitySplash.this, SelectFolderActivity.class), result ->{
                        if (result.getResultCode() == Activity.RESULT_OK
                                && result.getData() != null) {
                            callback.onResult(result.getData().getStringExtra("data result"));
                        }
                    });
                }

                @Override
                public void permissionCancel(int requestCode) {

                }
            });
        }
    }

    /**
     * Only shows the dialog; the zip job starts in onCompressConfirmed once the user confirms a
     * name.
     */
    public void compress(List<File> files, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_zip_folder)
                .setTitle(getString(R.string.compress))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), BaseActivitySplash::dismissCompressDialog)
                .setPositive(getString(R.string.done), (dialog, input) -> onCompressConfirmed(files, result, dialog, input))
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Uses the same view model moveFile as moveFile below, differing only in passing false as the
     * third argument, and reports through onCopyFinished.
     */
    public void copyFile(String destination, List<File> originals, ResultCallback<Boolean> result){
        globalViewModel.getValue().moveFile(destination, originals, false, createMultipleFileCallback(fileResult -> onCopyFinished(result, originals, fileResult)));
    }

    /**
     * The name field is prefilled with the zip's base name, so by default it extracts into a
     * folder of the same name beside the zip.
     */
    public void deCompress(File file, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_folder_default)
                .setTitle(getString(R.string.decompress))
                .setTextInputDefault(FilenameUtils.getBaseName(file.getPath()))
                .setHintTextInput(getString(R.string.enter_folder_name))
                .setNegative(getString(R.string.cancel), BaseActivitySplash::dismissDecompressDialog)
                .setPositive(getString(R.string.done), (dialog, input) -> onDecompressConfirmed(file, result, dialog, input))
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Looks up the record for each file and silently skips files that have none. The callback
     * always reports true once the view model finishes, even when the list is empty.
     */
    public void deleteFileSpecial(List<File> files, ResultCallback<Boolean> result) {
        ArrayList<FileSpecialModel> list = new ArrayList<>();
        for (File item : files){
            FileSpecialModel fileSpecial = globalViewModel.getValue().isFileSpecial(item.getPath());
            if (fileSpecial!=null){
                list.add(fileSpecial);
            }
        }
        Function0<Unit> onDeleted = () -> {
            result.onResult(true);
            return null;
        };

        globalViewModel.getValue().deleteFileSpecial(list, onDeleted);
    }

    /**
     * Passes true as the third argument. A trash or safe box destination makes onMoveFinished save
     * file-special records for the moved files.
     */
    public void moveFile(String destination, List<File> files, ResultCallback<Boolean> result) {
        globalViewModel.getValue().moveFile(destination, files, true, createMultipleFileCallback(fileResult -> onMoveFinished(result, files, destination, fileResult)));
    }

    /**
     * Runs in two passes. The first pass counts the recorded files before any move starts, so
     * onRestoreFinished knows when all are done. The second pass starts one move per recorded
     * file; unrecorded files are ignored. If no file is recorded, the callback is never called.
     */
    public void reStoreFileSpecial(List<File> files, ResultCallback<Boolean> result) {

        // Shared by every per-file callback below; each successful restore appends its record
        // here.
        ArrayList<FileSpecialModel> fileSpecials = new ArrayList<>();

        ArrayList<File> recorded = new ArrayList<>();
        for (File file : files){
            if (globalViewModel.getValue().isFileSpecial(file.getPath()) != null){
                recorded.add(file);
            }
        }

        for (File file : files){
            FileSpecialModel fileSpecial = globalViewModel.getValue().isFileSpecial(file.getPath());
            if (fileSpecial!=null){

                // Target built from the record's storage path; the file is moved into that path's
                // parent folder.
                File file1 = new File(fileSpecial.getPathStorage());

                // Missing parent folders are created first so the move has a destination
                // directory.
                if (!file1.getParentFile().exists()){
                    file1.getParentFile().mkdirs();
                }

                globalViewModel.getValue().moveFile(file1.getParent(), Collections.singletonList(file), true,
                        createMultipleFileCallback(fileResult -> onRestoreFinished(fileSpecial, fileSpecials, recorded, file1, result, fileResult)));
            }
        }
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding permission results.
     */
    public void setOnRequestPermissionsResult(PermissionUtils.OnRequestPermissionsResult permissionsResult) {
        mOnRequestPermissionsResult = permissionsResult;
    }

    /**
     * Only shows the dialog; the folder is created in onCreateFolderConfirmed with the confirmed
     * name.
     */
    public void showCreateFolder(File directory, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_create_folder)
                .setTitle(getString(R.string.new_folder))
                .setHintTextInput(getString(R.string.enter_folder_name))
                .setNegative(getString(R.string.cancel), BaseActivitySplash::dismissCreateFolderDialog)
                .setPositive(getString(R.string.done), (dialog, input) -> onCreateFolderConfirmed(directory, result, dialog, input))
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * The checkbox is offered only when isShowMoveTrash is true; the description is formatted with
     * the number of files.
     */
    @SuppressLint("StringFormatInvalid")
    public void showDialogDelete(List<File> files, boolean isShowMoveTrash, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_delete_file)
                .setTitle(getString(R.string.delete_file))
                .setDescription(getString(R.string.delete_file_request, files.size()))
                .setCheckboxTitle(isShowMoveTrash ? getString(R.string.move_trash) : null)
                .setNegative(getString(R.string.no), BaseActivitySplash::dismissDeleteDialog)
                .setPositive(getString(R.string.yes), (dialog, input) -> {
                    dialog.dismiss();
                    // Three outcomes: checked moves the files to the trash and saves records;
                    // unchecked with the trash option offered deletes them for good; otherwise
                    // only their file-special records are removed.
                    if ((Boolean) input.get("data_checkbox")) {
                        moveFile(StorageSizes.StorageDirs.getTrashDir(this), files, isSuccess -> onDeleteResult(files, result, isSuccess));
                    } else if (isShowMoveTrash){
                        globalViewModel.getValue().deleteFile(files, isDeleted -> {
                            if (isDeleted){
                                toast(getString(R.string.delete_successfully));
                                AppExtKt.sendUpdateQuickAccess(files);
                            }else {
                                toast(getString(R.string.delete_fail));
                            }
                            result.onResult(isDeleted);
                            return null;
                        });
                    }else {
                        // Used when no trash option was offered, so only the file-special records
                        // are deleted through deleteFileSpecial.
                        deleteFileSpecial(files, isSuccess -> handleDeleteResult(files, result, isSuccess));
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }
    /**
     * Shared result handler for the record-deletion branch: on success it sends the quick-access
     * update and toasts, then always forwards the result.
     */
    void handleDeleteResult(List<File> deletedFiles, ResultCallback<Boolean> callback, Boolean isSuccess) {
        if (isSuccess) {
            AppExtKt.sendUpdateQuickAccess(deletedFiles);
            toast(getString(R.string.delete_successfully));
        } else {
            toast(getString(R.string.delete_fail));
        }
        callback.onResult(isSuccess);
    }
    /**
     * Same result handling as handleDeleteResult, used for the move-to-trash branch.
     */
    private void onDeleteResult(List<File> deletedFiles, ResultCallback<Boolean> callback, Boolean isSuccess) {
        if (isSuccess) {
            toast(getString(R.string.delete_successfully));
            AppExtKt.sendUpdateQuickAccess(deletedFiles);
        } else {
            toast(getString(R.string.delete_fail));
        }
        callback.onResult(isSuccess);
    }
    /**
     * Differs from showDialogRenameFile in that the caller gets the new full path, and only on
     * success.
     */
    public void showDialogRename2File(File originalFile, ResultCallback<String> callback) {
        new DialogMessage.Builder()
                .setTitle(getString(R.string.rename))
                .setTextInputDefault(FilenameUtils.getBaseName(originalFile.getPath()))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), BaseActivitySplash::dismissRename2FileDialog)
                .setPositive(getString(R.string.done), (dialog, input) -> {
                    dialog.dismiss();
                    String newFileName = (String) input.get("data_text_input");
                    globalViewModel.getValue().renameFile(newFileName, originalFile,
                            isSuccess -> onRename2FileFinished(originalFile, newFileName, callback, isSuccess));
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * The name field starts with the base name without extension; onRenameFileFinished adds the
     * old extension back.
     */
    public void showDialogRenameFile(File originalFile, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setTitle(getString(R.string.rename))
                .setTextInputDefault(FilenameUtils.getBaseName(originalFile.getPath()))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), BaseActivitySplash::dismissRenameFileDialog)
                .setPositive(getString(R.string.done), (dialog, input) -> onRenameFileConfirmed(originalFile, result, dialog, input))
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * The isAdded check stops one dialog instance from being shown twice. Hiding dismisses it and
     * drops the reference, so a later show creates a new instance.
     */
    public void showHideLoading(boolean show) {
        if (show) {
            if (dialogLoading == null) {
                dialogLoading = new DialogLoading();
            }
            if (!dialogLoading.isAdded()) {
                dialogLoading.show(getSupportFragmentManager());
            }
        } else if (dialogLoading != null) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }
    }

    /**
     * Only the path is passed, so the dialog loads the properties itself.
     */
    public void showPropertiesFile(File file) {
        DialogProperties.newInstance(file.getPath()).show(getSupportFragmentManager());
    }

    /**
     * Null or empty text is ignored. The toast is posted to the UI thread so view-model callbacks
     * on other threads can call this directly.
     */
    public void toast(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        runOnUiThread(() -> showToastMessage(s));
    }
    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The CallBackRxBus wrapper sends bus events to onReceivedEvent on this activity.
     */
    private void initRxBus() {
        rxBusDisposable = RxBus.getInstance().subscribe(new CallBackRxBus(this));
    }
}
