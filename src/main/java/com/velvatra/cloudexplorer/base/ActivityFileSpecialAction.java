/*
 * Handles the result of moving one trashed item back out. On success it puts back the stored file
 * name, rescans the media store, removes the model from the special-file records and records the
 * model in a list shared with sibling actions. The caller's callback fires only when that shared
 * count reaches the size of the full selection.
 */
package com.velvatra.cloudexplorer.base;

import androidx.documentfile.provider.DocumentFile;

import com.velvatra.cloudexplorer.model.FileSpecialModel;
import com.velvatra.cloudexplorer.utils.AppExtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.StorageSizes;
import app.storage.FileOperation;
import callback.ResultCallback;
import kotlin.jvm.functions.Function1;

/**
 * BaseActivity's move result step in reStoreFileSpecial, run on a FileOperation.MultipleFileResult
 * with the stored model, both lists and the file. The lists are kept by reference.
 */
public final class ActivityFileSpecialAction implements Function1 {
    public final BaseActivity<?> activity;
    public final FileSpecialModel model;
    public final List items;
    public final List list;
    public final File file;
    public final ResultCallback callback;

    public ActivityFileSpecialAction(BaseActivity activity, FileSpecialModel model, ArrayList arrayList, List list, File file, ResultCallback callback) {
        this.activity = activity;
        this.model = model;
        this.items = arrayList;
        this.list = list;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        FileOperation.MultipleFileResult result = (FileOperation.MultipleFileResult) p0;
        // A failed move does nothing: the model is neither deleted nor counted, so the batch
        // callback is not reached through this action.
        if (result.success) {
            for (DocumentFile documentFile : result.files) {
                // A name that was numbered in the trash gets its own name back.
                File restored = new File(documentFile.getUri().getPath());
                // The returned document is renamed to the stored path only while that path is
                // still free; otherwise it keeps the name it was given.
                if (!file.exists()) {
                    restored.renameTo(file);
                }
                StorageSizes.scanFile(activity, file.getPath(), null);
            }
            activity.globalViewModel.getValue().deleteFileSpecial(Collections.singletonList(model), null);
            items.add(model);
            // Example: when restoring 3 models, the third success makes items hold 3 entries,
            // which equals list.size(), so true is reported.
            if (items.size() == list.size()) {
                List<File> filesToUpdate = Collections.singletonList(new File(file.getPath()));
                AppExtKt.sendUpdateQuickAccess(filesToUpdate);
                callback.onResult(true);
            }
        }
        return null;
    }
}
