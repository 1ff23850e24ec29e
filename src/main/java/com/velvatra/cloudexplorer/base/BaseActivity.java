/*
 * Base activity that sets up the screen and then runs file actions for subclasses: creating
 * folders, deleting, moving to trash or safe box, restoring, copying, moving, compressing,
 * decompressing, renaming and opening files. Most actions show a DialogMessage and read the typed
 * value or checkbox state from its result map. They then hand the work to the injected
 * GlobalViewModel, rescan the touched paths with StorageSizes.scanFile, toast the outcome and pass
 * it to the caller's ResultCallback. Moves into the trash or safe box directory are recorded as
 * FileSpecialModel rows, which reStoreFileSpecial and deleteFileSpecial later look up by path.
 * onCreate must run first: it creates the binding and the event bus subscription that onDestroy
 * disposes.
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

import androidx.activity.result.ActivityResult;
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
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.model.FileSpecialModel;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.selectFolder.SelectFolderActivity;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;
import com.velvatra.cloudexplorer.utils.AppExtKt;
import com.velvatra.cloudexplorer.utils.PermissionUtils;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.callback.RequestCallback;

import callback.ResultCallback;
import app.media.FileUtilsKt;
import app.media.StorageSizes;
import display.DisplayHelper;
import filetype.FileTypeResolver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Lazy;
import app.permission.ActivityLauncher;
import org.koin.java.KoinJavaComponent;
import prefs.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * B is the binding type a subclass returns from getViewBinding. The class receives bus events
 * through CallbackEventView.onReceivedEvent.
 */
public abstract class BaseActivity<B extends ViewBinding> extends BaseFileActivity implements CallbackEventView {
    /**
     * Null until onCreate assigns the result of getViewBinding.
     */
    public B binding;
    /**
     * Created lazily by showHideLoading and set back to null when hidden, so at most one loading
     * dialog is held at a time.
     */
    public DialogLoading dialogLoading;
    /**
     * Assigned in initRxBus during onCreate. onDestroy disposes it without a null check, so it
     * relies on onCreate having reached initRxBus.
     */
    public Disposable rxBusDisposable;
    /**
     * Disposed in onDestroy. By RxJava's rules, anything added to a CompositeDisposable after it
     * is disposed is disposed immediately.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Koin lazy injection: the GlobalViewModel is resolved on the first getValue call, not when
     * the activity is built.
     */
    public Lazy<GlobalViewModel> globalViewModel = KoinJavaComponent.inject(GlobalViewModel.class);
    /**
     * Called once in onCreate; its root becomes the content view, so it must not return null.
     */
    public abstract B getViewBinding();
    public abstract void initView();
    public abstract void initControl();
    /**
     * Single listener slot filled by setOnRequestPermissionsResult. A new value replaces the old
     * one, and onRequestPermissionsResult forwards results to whichever is set.
     */
    private PermissionUtils.OnRequestPermissionsResult mOnRequestPermissionsResult;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before initView, because initView works
        // on views reached through it.
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // The root view and the activity are set up only after setContentView, so the binding's
        // root is already attached.
        DisplayHelper.setupRootView(binding.getRoot(), this);
        Toolbox.setColorStatusBar(this, Color.WHITE);
        DisplayHelper.setupActivity(this);
        initView();
        initControl();
        // The bus is subscribed only after initView and initControl, so events reaching
        // onReceivedEvent find the views already built.
        initRxBus();
        // Observed with this activity as lifecycle owner, so loading updates stop once it is
        // destroyed. Each emitted boolean shows or hides the shared dialog.
        globalViewModel.getValue().loadingLiveData
                .observe(this, loading -> showHideLoading(loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription made in initRxBus so no event reaches this activity after it
        // is destroyed.
        rxBusDisposable.dispose();
        compositeDisposable.dispose();
        Toolbox.hideSoftKeyboard(this);
    }

    private void initRxBus() {
        // CallBackRxBus wraps this activity as a CallbackEventView, so bus events are delivered to
        // onReceivedEvent.
        rxBusDisposable = RxBus.getInstance()
                .subscribe(new CallBackRxBus(this));
    }

    public void showPropertiesFile(File file) {
        // The dialog gets only the path string, not the File.
        DialogProperties.newInstance(file.getPath()).show(getSupportFragmentManager());
    }

    public void addBookMask(File file, ResultCallback<Boolean> callback) {
        // changeFavorite reports the resulting state: true means the file is now bookmarked. The
        // toast and the caller's callback both follow that value. The lambda returns null because
        // it stands in for a function returning Unit.
        globalViewModel.getValue().changeFavorite(file, isFavorite -> {
            if (isFavorite) {
                toast(getString(R.string.add_bookmark_success));
            } else {
                toast(getString(R.string.remove_bookmark_success));
            }
            callback.onResult(isFavorite);
            return null;
        });
    }

    public void showHideLoading(boolean isLoading) {
        // Showing reuses the existing dialog, and the isAdded check keeps the same fragment from
        // being shown twice when loading=true arrives repeatedly.
        if (isLoading) {
            if (dialogLoading == null) {
                dialogLoading = new DialogLoading();
            }
            if (!dialogLoading.isAdded()) {
                dialogLoading.show(getSupportFragmentManager());
            }
        } else {
            if (dialogLoading != null) {
                // Dismissed and dropped, so the next loading=true builds a fresh DialogLoading.
                dialogLoading.dismiss();
                dialogLoading = null;
            }
        }
    }

    public void showCreateFolder(File file, ResultCallback<Boolean> resultCallback) {
        // Asks for a name and creates a folder of that name inside the given file. The view
        // model's boolean result is passed to the caller unchanged after the toast.
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_create_folder)
                .setTitle(getString(R.string.new_folder))
                .setHintTextInput(getString(R.string.enter_folder_name))
                .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.done), (dialog, hashMap) -> {
                    dialog.dismiss();
                    // "data_text_input" is the key under which DialogMessage returns the text
                    // field's content.
                    String folderName = (String) hashMap.get("data_text_input");
                    globalViewModel.getValue().createFolder(folderName, file, result -> {
                        if (result) {
                            toast(getString(R.string.create_folder_successfully));
                        } else {
                            toast(getString(R.string.create_folder_fail));
                        }
                        resultCallback.onResult(result);
                        return null;
                    });
                }).build().show(getSupportFragmentManager());
    }
    /**
     * Three delete paths, chosen when the user confirms. With the checkbox ticked, files are moved
     * to the trash directory. Otherwise a safe box delete goes through the view model, and any
     * other delete only hands the files' FileSpecialModel records to deleteFileSpecial. The
     * description is formatted with the count, e.g. 3 for three selected files.
     */
    @SuppressLint("StringFormatInvalid")
    public void showDialogDelete(List<File> list, boolean isSafeBox, ResultCallback<Boolean> callback) {
        DialogMessage.Builder dialogBuilder = new DialogMessage.Builder()
                .setIcon(R.drawable.ic_delete_file)
                .setTitle(getString(R.string.delete_file))
                .setDescription(getString(R.string.delete_file_request, list.size()));

        // A null title is passed when isSafeBox is false, so the move-to-trash checkbox is offered
        // only for safe box deletes.
        String checkboxTitle = isSafeBox ? getString(R.string.move_trash) : null;

        dialogBuilder
                .setCheckboxTitle(checkboxTitle)
                .setNegative(getString(R.string.no), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.yes), (dialog, hashMap) -> {
                    dialog.dismiss();
                    // The checkbox state comes back under "data_checkbox" and is unboxed by the if
                    // below.
                    Boolean isChecked = (Boolean) hashMap.get("data_checkbox");
                    if (isChecked) {
                        // moveFile into the trash directory records label-1 FileSpecialModel rows
                        // and skips its own "moved" toast, so only the delete toast appears.
                        moveFile(StorageSizes.StorageDirs.getTrashDir(this), list, success -> {
                            if (success) {
                                AppExtKt.sendUpdateQuickAccess(list);
                                toast(getString(R.string.delete_successfully));
                            } else {
                                toast(getString(R.string.delete_fail));
                            }
                            callback.onResult(success);
                        });
                    } else if (isSafeBox) {
                        globalViewModel.getValue().deleteFile(list, deleted -> {
                            if (deleted) {
                                toast(getString(R.string.delete_successfully));
                                AppExtKt.sendUpdateQuickAccess(list);
                            } else {
                                toast(getString(R.string.delete_fail));
                            }
                            callback.onResult(deleted);
                            return null;
                        });
                    } else {
                        deleteFileSpecial(list, deleted -> {
                            if (deleted) {
                                toast(getString(R.string.delete_successfully));
                                AppExtKt.sendUpdateQuickAccess(list);
                            } else {
                                toast(getString(R.string.delete_fail));
                            }
                            callback.onResult(deleted);
                        });
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Restores files from the trash or safe box to the location stored in their FileSpecialModel
     * record. Moves may finish asynchronously, so the int array done counts finished files inside
     * the lambdas. The caller's callback fires once, when done reaches listFile.size(). It reports
     * true only if every file was restored. For 3 files where one has no record, the result is
     * false. An empty list never calls back.
     */
    public void reStoreFileSpecial(List<File> listFile, ResultCallback<Boolean> callback) {
        ArrayList<FileSpecialModel> listToDelete = new ArrayList<>();
        int[] done = {0};
        for (File fileRestore : listFile) {
            // The lookup uses the file's current path. Files without a record are not moved and
            // only advance the counter.
            FileSpecialModel fileSpecialModel = globalViewModel.getValue().isFileSpecial(fileRestore.getPath());
            if (fileSpecialModel != null) {
                // The record's getPathStorage path is the restore target. Its parent is created
                // below when missing so the move has a destination directory.
                File fileToRestore = new File(fileSpecialModel.getPathStorage());
                if (!fileToRestore.getParentFile().exists()) {
                    fileToRestore.getParentFile().mkdirs();
                }
                // true here requests a move, as in moveFile; copyFile passes false for a copy.
                globalViewModel.getValue().moveFile(fileToRestore.getParent(), Collections.singletonList(fileRestore), true, createMultipleFileCallback(result -> {
                    if (result.success) {
                        for (DocumentFile documentFile : result.files) {
                            // A name that was numbered in the trash gets its own name back.
                            File restored = new File(documentFile.getUri().getPath());
                            // The rename is skipped when something already exists at the target
                            // path, and the restored file then keeps the name it was moved under.
                            if (!fileToRestore.exists()) {
                                restored.renameTo(fileToRestore);
                            }
                            StorageSizes.scanFile(this, fileToRestore.getPath(), null);
                        }
                        // The record is removed once its file is back, and the restored file is
                        // added to listToDelete, which decides the final result.
                        globalViewModel.getValue().deleteFileSpecial(Collections.singletonList(fileSpecialModel), null);
                        listToDelete.add(fileSpecialModel);
                    }
                    if (++done[0] == listFile.size()) {
                        // Only the completion that reaches the count sends the quick access
                        // update, and only for its own file and success flag.
                        if (result.success) {
                            List<File> filesToUpdate = Collections.singletonList(new File(fileToRestore.getPath()));
                            AppExtKt.sendUpdateQuickAccess(filesToUpdate);
                        }
                        callback.onResult(listToDelete.size() == listFile.size());
                    }
                    return null;
                }));
            } else if (++done[0] == listFile.size()) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Collects the FileSpecialModel record of each file that has one; files without a record are
     * skipped. The caller always gets true once the view model finishes, even if no record
     * matched.
     */
    public void deleteFileSpecial(List<File> listFile, ResultCallback<Boolean> callback) {
        ArrayList<FileSpecialModel> listFileSpecialModel = new ArrayList<>();
        for (File file : listFile) {
            FileSpecialModel fileSpecialModel = globalViewModel.getValue().isFileSpecial(file.getPath());
            if (fileSpecialModel != null) {
                listFileSpecialModel.add(fileSpecialModel);
            }
        }
        globalViewModel.getValue().deleteFileSpecial(listFileSpecialModel, () -> {
            callback.onResult(true);
            return null;
        });
    }

    public void addSafeBox(List<File> files, ResultCallback<Boolean> callback) {
        // moveFile into the safe box directory records label-2 FileSpecialModel rows and shows no
        // toast of its own, so this is the only message.
        moveFile(StorageSizes.StorageDirs.getSafeBoxDir(this), files, result -> {
            if (result) {
                toast(getString(R.string.move_safe_box_success));
                AppExtKt.sendUpdateQuickAccess(files);
            } else {
                toast(getString(R.string.move_safe_box_fail));
            }
            callback.onResult(result);
        });
    }

    /**
     * Zips the files into a new archive named from the dialog input, placed next to the first
     * file. For files under /sdcard/Docs and input "report" the archive is
     * /sdcard/Docs/report.zip. The list must not be empty, since get(0) is read.
     */
    public void compress(List<File> listFile, ResultCallback<Boolean> callback) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_zip_folder)
                .setTitle(getString(R.string.compress))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.done), (dialog, hashMap) -> {
                    dialog.dismiss();
                    String fileName = (String) hashMap.get("data_text_input");
                    String localizedFileName = fileName + ".zip";

                    File firstFile = listFile.get(0);
                    String pathCompress = firstFile.getParent() + File.separator + localizedFileName;
                    File fileCompress = new File(pathCompress);

                    // An existing archive path aborts with a toast before any compression starts.
                    if (fileCompress.exists()) {
                        toast(getString(R.string.file_exists));
                        return;
                    }

                    // Progress values: 100 means done, -1 means failure, anything else is an
                    // intermediate percentage shown with a cancel action. The rescans and quick
                    // access update below run on every progress callback, not only at the end.
                    globalViewModel.getValue().compress(listFile, pathCompress, progress -> {
                        if (progress == 100) {
                            callback.onResult(true);
                            toast(getString(R.string.compress_success));
                            showProgressDialog(100, null);
                        } else if (progress == -1) {
                            toast(getString(R.string.compress_fail));
                        } else {
                            showProgressDialog(progress, view -> {
                                globalViewModel.getValue().cancelProgressZipUnzip();
                                return null;
                            });
                        }

                        // Cập nhật cache cho các tệp nguồn
                        for (File file : listFile) {
                            StorageSizes.scanFile(this, file.getPath(), null);
                        }
                        StorageSizes.scanFile(this, pathCompress, null);
                        AppExtKt.sendUpdateQuickAccess(listFile);
                        return null;
                    });
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Asks for storage access and, if granted, opens SelectFolderActivity. The chosen path reaches
     * the callback only on RESULT_OK with data, read from the "data result" extra. A denial or a
     * cancelled pick never calls the callback.
     */
    public void chooseFolderToAction(ResultCallback<String> callbackString) {
        // From API 33 the three media read permissions are requested through PermissionX, and all
        // must be granted. Older versions request the legacy read and write storage permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionMediator(this)
                    .permissions(Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    )
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean isAllGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                            if (isAllGranted) {
                                activityLauncher.launchWithCallback(new Intent(BaseActivity.this, SelectFolderActivity.class), (ActivityLauncher.ResultListener<ActivityResult>) result -> {
                                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                                        callbackString.onResult(result.getData().getStringExtra("data result"));
                                    }
                                });
                            }
                        }
                    });
        } else {
            // Request code 22 comes back as the requestCode argument of permissionAccept or
            // permissionCancel. A cancel is ignored.
            PermissionUtils.requestStoragePermission(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 22, new PermissionUtils.OnRequestPermissionsResult() {
                @Override
                public void permissionAccept(int requestCode) {
                    activityLauncher.launchWithCallback(new Intent(BaseActivity.this, SelectFolderActivity.class), (ActivityLauncher.ResultListener<ActivityResult>) result -> {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            callbackString.onResult(result.getData().getStringExtra("data result"));
                        }
                    });
                }
                @Override
                public void permissionCancel(int requestCode) {}
            });
        }
    }
    /**
     * Copies through the same view model method as moveFile, with false as the move flag. The
     * caller's callback runs before the scans and toast.
     */
    public void copyFile(String destinationPath, List<File> files, ResultCallback<Boolean> callback) {
        globalViewModel.getValue()
                .moveFile(destinationPath, files, false, createMultipleFileCallback(result -> {
                    callback.onResult(result.success);
                    if (result.success) {
                        for (DocumentFile doc : result.files) {
                            // Each created document is rescanned by the path part of its Uri.
                            StorageSizes.scanFile(this, doc.getUri().getPath(), null);
                        }
                        AppExtKt.sendUpdateQuickAccess(files);
                        toast(getString(R.string.copied_file));
                    } else {
                        toast(getString(R.string.copy_fail));
                    }
                    return null;
                }));
    }
    /**
     * Moves the files, then rescans both the new documents and the old source paths. The
     * destination string is matched exactly against the trash and safe box directories. A move
     * into either records FileSpecialModel rows, labelled 1 for trash and 2 for safe box, instead
     * of toasting.
     */
    public void moveFile(String destinationPath, List<File> files, ResultCallback<Boolean> callback) {
        globalViewModel.getValue().moveFile(destinationPath, files,true, createMultipleFileCallback(
                result -> {
                    callback.onResult(result.success);
                    if (result.success) {
                        List<DocumentFile> listDestinationMoved = result.files;
                        for (DocumentFile doc : listDestinationMoved) {
                            StorageSizes.scanFile(this, doc.getUri().getPath(), null);
                        }
                        for (File file : files) {
                            StorageSizes.scanFile(this, file.getPath(), null);
                        }
                        if (StorageSizes.StorageDirs.getTrashDir(this).equals(destinationPath)) {
                            validateFileSpecialDB(1, files, listDestinationMoved);
                        } else if (StorageSizes.StorageDirs.getSafeBoxDir(this).equals(destinationPath)) {
                            validateFileSpecialDB(2, files, listDestinationMoved);
                        } else {
                            toast(getString(R.string.moved_file));
                        }
                    } else {
                        toast(getString(R.string.move_fail));
                    }
                    return null;
                })
        );
    }

    /**
     * Extracts the archive into a sibling folder named from the dialog, which defaults to the
     * archive's base name. For /sdcard/a/photos.zip the default target is /sdcard/a/photos. An
     * existing folder of that name aborts with a toast.
     */
    public void deCompress(File file, ResultCallback<Boolean> result) {
        new DialogMessage.Builder()
                .setIcon(R.drawable.ic_folder_default)
                .setTitle(getString(R.string.decompress))
                .setTextInputDefault(FilenameUtils.getBaseName(file.getPath()))
                .setHintTextInput(getString(R.string.enter_folder_name))
                .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.done), (dialog, hashMap) -> {
                    dialog.dismiss();
                    String nameFolderDeCompress = (String) hashMap.get("data_text_input");
                    String path = file.getParent() + File.separator + nameFolderDeCompress;
                    if (new File(path).exists()) {
                        toast(getString(R.string.file_exists));
                        return;
                    }
                    // Progress follows compress: 100 done, -1 failure, other values intermediate.
                    // On failure and on user cancel the partly filled target folder is deleted.
                    globalViewModel.getValue().deCompress(getBaseContext(), file, path, progress -> {
                        if (progress == 100) {
                            result.onResult(true);
                            toast(getString(R.string.decompress_success));
                            showProgressDialog(100, null);
                        } else if (progress == -1) {
                            toast(getString(R.string.decompress_fail));
                            FileUtils.deleteQuietly(new File(path));

                        } else {
                            showProgressDialog(progress, view -> {
                                globalViewModel.getValue().cancelProgressZipUnzip();
                                FileUtils.deleteQuietly(new File(path));
                                return null;
                            });
                        }

                        File directory = new File(path);
                        // Rescanning and the quick access update run only while the target folder
                        // has entries, so a missing or deleted folder ends the callback early.
                        if (directory.listFiles() == null || directory.listFiles().length == 0) {
                            return null;
                        } else {
                            for (File f : directory.listFiles()) {
                                StorageSizes.scanFile(this, f.getPath(), null);
                            }
                            StorageSizes.scanFile(this, file.getPath(), null);
                            AppExtKt.sendUpdateQuickAccess(Arrays.asList(directory.listFiles()));
                        }
                        return null;
                    });
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Records where each moved file came from. before and after are paired by index, so the view
     * model must return moved documents in input order. A size mismatch shows a generic error and
     * stores nothing. For example, /sdcard/a.txt moved to trash as a(1).txt gives the row
     * (/sdcard/a.txt, trashDir/a(1).txt, 1).
     */
    private void validateFileSpecialDB(int folderLabel, List<File> before, List<DocumentFile> after) {
        if (before.size() != after.size()) {
            String error = getString(R.string.app_error);
            toast(error);
            return;
        }

        ArrayList<FileSpecialModel> listFileSpecialModel = new ArrayList<>();
        // Any label other than 1 is treated as the safe box.
        String pathToAdd = folderLabel == 1 ? StorageSizes.StorageDirs.getTrashDir(this) : StorageSizes.StorageDirs.getSafeBoxDir(this);

        for (int i = 0; i < before.size(); i++) {
            FileSpecialModel fileSpecialModel = new FileSpecialModel(
                    before.get(i).getPath(),
                    pathToAdd + File.separator + after.get(i).getName(),
                    folderLabel
            );
            listFileSpecialModel.add(fileSpecialModel);
        }

        // Thêm các FileSpecialModel vào cơ sở dữ liệu
        globalViewModel.getValue().insertFileSpecial(listFileSpecialModel);
    }

    /**
     * Renames the file's base name and reports the view model's boolean to the caller. The old
     * path is rescanned as well as the new one, which removes the stale entry.
     */
    public void showDialogRenameFile(File file, ResultCallback<Boolean> callback) {
        new DialogMessage.Builder()
                .setTitle(getString(R.string.rename))
                .setTextInputDefault(FilenameUtils.getBaseName(file.getPath()))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.done), (dialog, hashMap) -> {
                    dialog.dismiss();
                    String fileName = (String) hashMap.get("data_text_input");
                    globalViewModel.getValue().renameFile(fileName, file, result -> {
                        if (result) {
                            // Only the base name of the file itself is replaced, the extension is kept
                            String newPath = new File(file.getParent(), fileName
                                    + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
                            StorageSizes.scanFile(this, newPath, null);
                            StorageSizes.scanFile(getApplication(), file.getPath(), null);
                            toast(getString(R.string.rename_successfully));
                        } else {
                            toast(getString(R.string.rename_fail));
                        }
                        callback.onResult(result);
                        return null;
                    });
                }).build().show(getSupportFragmentManager());
    }

    /**
     * Same rename flow as showDialogRenameFile, but the caller receives the new path, and only on
     * success; a failed rename never calls back.
     */
    public void showDialogRename2File(File file, ResultCallback<String> callback) {
        new DialogMessage.Builder()
                .setTitle(getString(R.string.rename))
                .setTextInputDefault(FilenameUtils.getBaseName(file.getPath()))
                .setHintTextInput(getString(R.string.enter_file_name))
                .setNegative(getString(R.string.cancel), dialog -> dialog.dismiss())
                .setPositive(getString(R.string.done), (dialog, hashMap) -> {
                    dialog.dismiss();
                    String fileName = (String) hashMap.get("data_text_input");
                    globalViewModel.getValue().renameFile(fileName, file, result -> {
                        if (result) {
                            // Only the base name of the file itself is replaced, the extension is kept
                            String newFilePath = new File(file.getParent(), fileName
                                    + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
                            StorageSizes.scanFile(this, newFilePath, null);
                            StorageSizes.scanFile(getApplication(), file.getPath(), null);
                            toast(getString(R.string.rename_successfully));
                            callback.onResult(newFilePath);
                        } else {
                            toast(getString(R.string.rename_fail));
                        }
                        return null;
                    });
                }).build().show(getSupportFragmentManager());
    }

    public void openFile(File file) {
        // Opens with no callback, so a zip's decompress result goes nowhere.
        openFileCallBack(file, null);
    }

    /**
     * Zip files go to the decompress dialog, images to the slideshow, and anything else to
     * FileUtilsKt.openFile. Any exception thrown here, including from the type lookup, ends in a
     * "can't open" toast. The callback is used only for the zip case.
     */
    public void openFileCallBack(File file, ResultCallback<Boolean> callback) {
        try {
            if (FileTypeResolver.getFileType(file.getPath()).equals("zip")) {
                deCompress(file, success -> {
                    if (callback != null) {
                        callback.onResult(success);
                    }
                });
                return;
            }

            if (FileTypeResolver.getFileType(file.getPath()).equals("image")) {
                openListImage(file);
            } else {
                FileUtilsKt.openFile(file, this);
            }
        } catch (Exception e) {
            toast(getString(R.string.cant_open_file));
        }
    }

    public void openListImage(File file) {
        // Every entry in the image's folder is passed to mapFileToImage, not just images. The
        // slideshow starts at the chosen file through the "KEY_START_PHOTO" extra.
        File[] listAllFiles = file.getParentFile().listFiles();
        globalViewModel.getValue()
                .mapFileToImage(Arrays.asList(listAllFiles), () -> {
                    Intent intent = new Intent(BaseActivity.this, SlideShowActivityKt.class);
                    intent.putExtra("KEY_START_PHOTO", file.getPath());
                    activityLauncher.launch(intent);
                    return null;
                });
    }

    /**
     * Null or empty messages are ignored. Posting through runOnUiThread lets view model callbacks
     * on other threads call this.
     */
    public void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * A stored value of "{}", which is also the default when the preference is absent, means no
     * security answer is saved yet. QuestionActivity is started first, and the method calls itself
     * again only when it returns a non-empty result.
     */
    public void showDialogPasswordSafeBox(boolean isOpenSafeBox) {
        String question = AppPrefs.preferences.getString("answer question", "{}");
        if (question.equals("{}")) {
            QuestionActivity.Companion.start(this, 0, number -> {
                if (!TextUtils.isEmpty(number)) {
                    showDialogPasswordSafeBox(isOpenSafeBox);
                }
                return null;
            });
            return;
        }
        DialogSafeBoxPassword dialog = new DialogSafeBoxPassword();
        dialog.setPasswordCallBack(password -> {
            // Cancel reports an empty password: the safe box stays shut.
            if (isOpenSafeBox && !TextUtils.isEmpty(password)) {
                // The safe box screen opens only for an open request with a non-empty password.
                // The dialog is dismissed in every case.
                SpecialActivity.start(this, StorageSizes.StorageDirs.getSafeBoxDir(this));
            }
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Replaces any listener set earlier; only the latest one receives results.
     */
    public void setOnRequestPermissionsResult(PermissionUtils.OnRequestPermissionsResult onRequestPermissionsResult) {
        mOnRequestPermissionsResult = onRequestPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides. An empty array, as for an interrupted request,
        // counts as a cancel.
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

    /**
     * Delegates to the CallbackEventView default. Subclasses override it to react to bus events
     * delivered through CallBackRxBus.
     */
    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventType, Object data) {
        CallbackEventView.super.onReceivedEvent(eventType, data);
    }
}
