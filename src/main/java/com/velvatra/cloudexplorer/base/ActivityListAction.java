/*
 * Turns a copy result into user feedback for a BaseActivity, or hands it with the stored list to a
 * BaseActivitySplash, depending on kind. On the BaseActivity path the callback learns the outcome
 * first. Then each produced document is rescanned and quick access is refreshed.
 */
package com.velvatra.cloudexplorer.base;

import androidx.documentfile.provider.DocumentFile;

import com.ads.control.activity.BaseAdsActivity;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.utils.AppExtKt;

import java.util.List;

import app.media.StorageSizes;
import app.storage.FileOperation;
import callback.ResultCallback;
import kotlin.jvm.functions.Function1;

// List result for BaseActivity (kind 0) or BaseActivitySplash (any other kind)
public final class ActivityListAction implements Function1 {
    public final int kind;
    public final BaseAdsActivity activity;
    public final ResultCallback callback;
    public final List list;

    public ActivityListAction(BaseAdsActivity activity, ResultCallback callback, List list, int i) {
        this.kind = i;
        this.activity = activity;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 requires a BaseActivity and every other kind a BaseActivitySplash. Both paths
        // take the same list and a FileOperation.MultipleFileResult; kind 0 is the result step of
        // BaseActivity's copyFile.
        switch (this.kind) {
            case 0:
                BaseActivity<?> activity = (BaseActivity<?>) this.activity;
                FileOperation.MultipleFileResult result = (FileOperation.MultipleFileResult) p0;
                // Success is reported before any scanning or toast, so the callback has already
                // run even if a later step throws.
                callback.onResult(result.success);
                if (result.success) {
                    for (DocumentFile doc : result.files) {
                        // The scan path is the path part of each document's URI, with one scan per
                        // copied document.
                        StorageSizes.scanFile(activity, doc.getUri().getPath(), null);
                    }
                    // Quick access is updated from the stored list, not from the copied documents.
                    AppExtKt.sendUpdateQuickAccess(list);
                    activity.toast(activity.getString(R.string.copied_file));
                } else {
                    activity.toast(activity.getString(R.string.copy_fail));
                }
                return null;
            default:
                return ((BaseActivitySplash) this.activity).onCopyFinished(this.callback, this.list, (FileOperation.MultipleFileResult) p0);
        }
    }
}
