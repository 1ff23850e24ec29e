/*
 * Holds no fields, so each method works only from its arguments. The methods are an exception
 * sink, a JSON read step delegated to p7.a_2.e, the rename-dialog dismissal, the slideshow Boolean
 * result, a cursor-to-list mapper and a context-to-string lookup.
 */
package com.velvatra.cloudexplorer.base;

import a5.p_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;

import java.io.IOException;
import java.util.ArrayList;

import q4.h_2;

/**
 * Stateless implementation of several callback interfaces used by the app and its libraries.
 */
public final class AppDataCallbacks implements h_2, p3.a_2, DialogMessage.Builder.NegativeListener, p7.a_2.a_3, p_2.a_2, i8.f_2.a_2 {
    /**
     * Exceptions passed here are dropped without any action.
     */
    @Override
    public final void a(Exception exception) {
    }

    @Override
    public final Object b(JsonReader reader) throws IOException {
        return p7.a_2.e(reader);
    }

    @Override
    public final void onNegativeClickListener(DialogMessage dialogMessage) {
        BaseActivity.dismissRenameToFileDialog(dialogMessage);
    }

    @Override
    public final void onResult(Object p0) {
        SlideShowActivityKt.onSlideShowResult((Boolean) p0);
    }

    // Builds one entry per cursor row from columns 1 to 3
    @Override
    public final Object apply(Object p0) {
        Cursor c = (Cursor) p0;
        q4.b_2 storeConstant = p_2.h;
        ArrayList arrayList = new ArrayList<>();
        // The cursor is read forward from its current position to the end; an empty cursor gives
        // an empty list.
        while (c.moveToNext()) {
            t4.j_2.a_2 builder = t4.s_2.a();
            builder.b(c.getString(1));
            builder.c(d5.a_2.b(c.getInt(2)));
            String string = c.getString(3);
            // A null column 3 leaves builder.b null. Otherwise the text is Base64-decoded with the
            // default flags.
            builder.b = string == null ? null : Base64.decode(string, 0);
            arrayList.add(builder.a());
        }
        return arrayList;
    }

    // Returns the target sdk version
    @Override
    public final String c(Context p0) {
        ApplicationInfo applicationInfo = p0.getApplicationInfo();
        // Example: a target SDK of 33 gives "33"; a context without ApplicationInfo gives an empty
        // result.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
