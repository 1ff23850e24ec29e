/*
 * Mirrors ActivityFileSpecialAction for a BaseActivitySplash. The constructor takes the same
 * arguments in the same order, and the whole result step is left to the activity.
 */
package com.velvatra.cloudexplorer.base;

import app.storage.FileOperation;
import callback.ResultCallback;
import com.velvatra.cloudexplorer.model.FileSpecialModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Hands a FileOperation.MultipleFileResult result to BaseActivitySplash.onRestoreFileResult together with the stored
 * model, both lists and the file.
 */
public final class SplashSpecialModelAction implements Function1 {
    public final BaseActivitySplash activity;
    public final FileSpecialModel model;
    public final List items;
    public final List list;
    public final File file;
    public final ResultCallback callback;

    public SplashSpecialModelAction(BaseActivitySplash activity, FileSpecialModel model, ArrayList arrayList, List list, File file, ResultCallback callback) {
        this.activity = activity;
        this.model = model;
        this.items = arrayList;
        this.list = list;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        // The lists are handed over as the same objects, so a count the activity keeps across
        // several actions stays shared. The return value is whatever onRestoreFinished returns.
        return this.activity.onRestoreFinished(this.model, this.items, this.list, this.file, this.callback, (FileOperation.MultipleFileResult) p0);
    }
}
