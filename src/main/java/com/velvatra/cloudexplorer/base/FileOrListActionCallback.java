package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;

import java.io.File;
import java.util.List;

import app.media.StorageSizes;
import app.storage.FileOperation;
import callback.ResultCallback;
import kotlin.jvm.functions.Function1;
import org.apache.commons.io.FilenameUtils;

// Kind 0 works on a File for BaseActivity, kind 1 on a List for BaseActivitySplash
public final class FileOrListActionCallback implements Function1 {
    public final int kind;
    public final BaseAdsActivity activity;
    /*  type differs by case: 0→File, 1→List  */
    public final Object target;
    public final String name;
    public final ResultCallback callback;

    /**
     * This constructor always sets kind 0, so target is always a File.
     */
    public FileOrListActionCallback(BaseActivity activity, ResultCallback callback, File file, String str) {
        this.kind = 0;
        this.activity = activity;
        this.target = file;
        this.name = str;
        this.callback = callback;
    }

    /**
     * This constructor always sets kind 1, so target is always a List.
     */
    public FileOrListActionCallback(BaseActivitySplash activity, ResultCallback callback, List list, String str) {
        this.kind = 1;
        this.activity = activity;
        this.callback = callback;
        this.target = list;
        this.name = str;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // The rename result step of BaseActivity's showDialogRenameFile
                BaseActivity<?> activity = (BaseActivity<?>) this.activity;
                File file = (File) this.target;
                if ((Boolean) p0) {
                    // Only the base name of the file itself is replaced, the extension is kept
                    String newPath = new File(file.getParent(), name
                            + file.getName().substring(FilenameUtils.getBaseName(file.getPath()).length())).getPath();
                    StorageSizes.scanFile(activity, newPath, null);
                    StorageSizes.scanFile(activity.getApplication(), file.getPath(), null);
                    activity.toast(activity.getString(R.string.rename_successfully));
                } else {
                    activity.toast(activity.getString(R.string.rename_fail));
                }
                callback.onResult(p0);
                return null;
            default:
                // Unlike kind 0, which expects a Boolean, this path casts its argument to
                // FileOperation.MultipleFileResult. The expected result type therefore depends on kind.
                return ((BaseActivitySplash) this.activity).onMoveFinished(this.callback, (List) this.target, this.name, (FileOperation.MultipleFileResult) p0);
        }
    }
}
