package com.velvatra.cloudexplorer.base;

import com.velvatra.cloudexplorer.R;

import java.io.File;

import app.media.StorageSizes;
import callback.ResultCallback;
import kotlin.jvm.functions.Function1;
import org.apache.commons.io.FilenameUtils;

/**
 * BaseActivity's rename result step in showDialogRename2File, run on a Boolean result with the
 * stored file and name. The constructor takes callback before file.
 */
public final class ActivityFileNameBooleanAction implements Function1 {
    public final BaseActivity activity;
    public final File file;
    public final String name;
    public final ResultCallback callback;

    public ActivityFileNameBooleanAction(BaseActivity activity, ResultCallback callback, File file, String str) {
        this.activity = activity;
        this.file = file;
        this.name = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        if ((Boolean) p0) {
            // Only the base name of the file itself is replaced, the extension is kept
            String newFilePath = new File(file.getParent(), name
                    + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
            StorageSizes.scanFile(activity, newFilePath, null);
            StorageSizes.scanFile(activity.getApplication(), file.getPath(), null);
            activity.toast(activity.getString(R.string.rename_successfully));
            callback.onResult(newFilePath);
        } else {
            activity.toast(activity.getString(R.string.rename_fail));
        }
        return null;
    }
}
