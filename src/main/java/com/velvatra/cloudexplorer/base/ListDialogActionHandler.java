/*
 * Confirms a compress dialog for a BaseActivity by zipping the stored list into a new archive
 * beside its first file, showing progress and rescanning on each report. As a Boolean callback it
 * instead hands the list, the callback and the result to BaseActivitySplash's delete result
 * handler.
 */
package com.velvatra.cloudexplorer.base;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.utils.AppExtKt;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.media.StorageSizes;
import callback.ResultCallback;

// Dialog confirmation is BaseActivity's compress step, a Boolean result goes to BaseActivitySplash
public final class ListDialogActionHandler implements DialogMessage.Builder.PositiveListener, ResultCallback {
    public final BaseAdsActivity activity;
    public final List list;
    public final ResultCallback callback;

    public ListDialogActionHandler(BaseAdsActivity activity, List list, ResultCallback callback) {
        this.activity = activity;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void onPositiveClickListener(DialogMessage message, HashMap dialogViews) {
        BaseActivity<?> activity = (BaseActivity<?>) this.activity;
        message.dismiss();
        String fileName = (String) dialogViews.get("data_text_input");
        // Example: the typed name pack with a first file /d/a.txt gives /d/pack.zip.
        String localizedFileName = fileName + ".zip";

        // The list must hold at least one File, or get(0) throws before anything is checked.
        File firstFile = (File) list.get(0);
        String pathCompress = firstFile.getParent() + File.separator + localizedFileName;
        File fileCompress = new File(pathCompress);

        // If the archive path already exists, the work stops with a toast and the callback is not
        // called.
        if (fileCompress.exists()) {
            activity.toast(activity.getString(R.string.file_exists));
            return;
        }

        activity.globalViewModel.getValue().compress(list, pathCompress, progress -> {
            // Only 100 reaches the callback. -1 gives a failure toast, and other values show the
            // dialog with a cancel action.
            if (progress == 100) {
                callback.onResult(true);
                activity.toast(activity.getString(R.string.compress_success));
                activity.showProgressDialog(100, null);
            } else if (progress == -1) {
                activity.toast(activity.getString(R.string.compress_fail));
            } else {
                activity.showProgressDialog(progress, view -> {
                    activity.globalViewModel.getValue().cancelProgressZipUnzip();
                    return null;
                });
            }

            // These scans and the quick access update run after every progress value, not only at
            // the end.
            for (File file : (List<File>) list) {
                StorageSizes.scanFile(activity, file.getPath(), null);
            }
            StorageSizes.scanFile(activity, pathCompress, null);
            AppExtKt.sendUpdateQuickAccess(list);
            return null;
        });
    }

    @Override
    public final void onResult(Object p0) {
        ((BaseActivitySplash) this.activity).handleDeleteResult(this.list, this.callback, (Boolean) p0);
    }
}
