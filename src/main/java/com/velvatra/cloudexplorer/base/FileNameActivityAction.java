/*
 * Reacts to each progress report of an archive unpack by updating the progress dialog or reporting
 * the outcome. After every report it rescans the unpacked folder's content and the archive, and
 * refreshes quick access with that content.
 */
package com.velvatra.cloudexplorer.base;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.utils.AppExtKt;

import java.io.File;
import java.util.Arrays;

import app.media.StorageSizes;
import callback.ResultCallback;
import org.apache.commons.io.FileUtils;
import kotlin.jvm.functions.Function1;

// BaseActivity's progress step of deCompress, on an Integer value with the file and name
public final class FileNameActivityAction implements Function1 {
    public final BaseActivity<?> activity;
    public final ResultCallback callback;
    public final String name;
    public final File file;

    public FileNameActivityAction(BaseActivity activity, ResultCallback callback, File file, String str) {
        this.activity = activity;
        this.callback = callback;
        this.name = str;
        this.file = file;
    }

    @Override
    public final Object invoke(Object p0) {
        // name is the folder the archive file is unpacked into. The value must be an Integer.
        Integer progress = (Integer) p0;
        // 100 reports success through the callback, -1 shows a failure toast and deletes the
        // target folder, and any other value updates the dialog with a cancel action.
        if (progress == 100) {
            callback.onResult(true);
            activity.toast(activity.getString(R.string.decompress_success));
            activity.showProgressDialog(100, null);
        } else if (progress == -1) {
            activity.toast(activity.getString(R.string.decompress_fail));
            FileUtils.deleteQuietly(new File(name));

        } else {
            activity.showProgressDialog(progress, view -> {
                activity.globalViewModel.getValue().cancelProgressZipUnzip();
                FileUtils.deleteQuietly(new File(name));
                return null;
            });
        }

        // Example: after -1 the folder has just been deleted, so listFiles returns null and
        // nothing is scanned.
        File directory = new File(name);
        if (directory.listFiles() == null || directory.listFiles().length == 0) {
            return null;
        } else {
            for (File f : directory.listFiles()) {
                StorageSizes.scanFile(activity, f.getPath(), null);
            }
            StorageSizes.scanFile(activity, file.getPath(), null);
            // The folder is listed again here, so the update reflects its content at this moment.
            AppExtKt.sendUpdateQuickAccess(Arrays.asList(directory.listFiles()));
        }
        return null;
    }
}
