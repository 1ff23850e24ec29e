/*
 * Handles the confirm button of text-input dialogs. Kind 0 unpacks an archive into a new sibling
 * folder, kind 1 renames a file, and any other kind passes a list on to BaseActivitySplash's
 * compress confirmation. Kinds 0 and 1 read the typed name from the "data_text_input" entry of the
 * view map and dismiss the dialog before the work starts. They then report back through the global
 * view model's callback and the stored result callback.
 */
package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.utils.AppExtKt;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.media.StorageSizes;
import callback.ResultCallback;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

// Dialog confirmation for BaseActivity (kinds 0 and 1) or BaseActivitySplash (any other kind)
public final class DialogPositiveDispatcher implements DialogMessage.Builder.PositiveListener {
    public final int kind;
    public final BaseAdsActivity activity;
    /*  type differs by case: 0→File, 1→File, 2→List  */
    public final Object target;
    public final ResultCallback callback;

    public DialogPositiveDispatcher(BaseAdsActivity activity, Object target, ResultCallback callback, int i) {
        this.kind = i;
        this.activity = activity;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onPositiveClickListener(DialogMessage dialogMessage, HashMap dialogViews) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 take identical arguments, so only kind decides between decompress
                // and rename: the positive steps of deCompress and showDialogRenameFile.
                BaseActivity<?> activity = (BaseActivity<?>) this.activity;
                File file = (File) this.target;
                dialogMessage.dismiss();
                String nameFolderDeCompress = (String) dialogViews.get("data_text_input");
                // Example: the archive /sdcard/Download/a.zip with the name out gives
                // /sdcard/Download/out as the target folder.
                String path = file.getParent() + File.separator + nameFolderDeCompress;
                // An existing entry at that path stops the unpack with a toast, and the callback
                // is not called.
                if (new File(path).exists()) {
                    activity.toast(activity.getString(R.string.file_exists));
                    return;
                }
                activity.globalViewModel.getValue().deCompress(activity.getBaseContext(), file, path, progress -> {
                    // Progress 100 means done, -1 means failed, and any other value is shown in
                    // the progress dialog as it stands.
                    if (progress == 100) {
                        callback.onResult(true);
                        activity.toast(activity.getString(R.string.decompress_success));
                        activity.showProgressDialog(100, null);
                    } else if (progress == -1) {
                        activity.toast(activity.getString(R.string.decompress_fail));
                        // A failed unpack removes the partly written target folder.
                        FileUtils.deleteQuietly(new File(path));

                    } else {
                        // Cancelling from the dialog stops the view model's zip work and deletes
                        // the target folder.
                        activity.showProgressDialog(progress, view -> {
                            activity.globalViewModel.getValue().cancelProgressZipUnzip();
                            FileUtils.deleteQuietly(new File(path));
                            return null;
                        });
                    }

                    // This scan runs after every progress value, not only at 100. When the folder
                    // is missing or empty, as after a delete, nothing is scanned.
                    File directory = new File(path);
                    if (directory.listFiles() == null || directory.listFiles().length == 0) {
                        return null;
                    } else {
                        for (File f : directory.listFiles()) {
                            StorageSizes.scanFile(activity, f.getPath(), null);
                        }
                        StorageSizes.scanFile(activity, file.getPath(), null);
                        // listFiles is read again here, so quick access gets the folder's content
                        // as it is at this moment.
                        AppExtKt.sendUpdateQuickAccess(Arrays.asList(directory.listFiles()));
                    }
                    return null;
                });
                return;
            }
            case 1: {
                BaseActivity<?> activity = (BaseActivity<?>) this.activity;
                File file = (File) this.target;
                dialogMessage.dismiss();
                String fileName = (String) dialogViews.get("data_text_input");
                // The result callback runs after the toast and receives the outcome whether it is
                // true or false.
                activity.globalViewModel.getValue().renameFile(fileName, file, result -> {
                    if (result) {
                        // Only the base name of the file itself is replaced, the extension is kept
                        String newPath = new File(file.getParent(), fileName
                                + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
                        // Example: renaming /d/report.final.pdf to x takes the base name
                        // report.final, keeps .pdf and gives /d/x.pdf.
                        StorageSizes.scanFile(activity, newPath, null);
                        StorageSizes.scanFile(activity.getApplication(), file.getPath(), null);
                        activity.toast(activity.getString(R.string.rename_successfully));
                    } else {
                        activity.toast(activity.getString(R.string.rename_fail));
                    }
                    callback.onResult(result);
                    return null;
                });
                return;
            }
            default:
                ((BaseActivitySplash) this.activity).onCompressConfirmed((List) this.target, this.callback, dialogMessage, dialogViews);
                return;
        }
    }
}
