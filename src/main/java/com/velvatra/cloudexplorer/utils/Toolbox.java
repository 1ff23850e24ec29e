/*
 * Static helpers used across screens for the status bar, the keyboard, file-type colours, size and
 * time text, the saved sort order, the clipboard and uri-to-path lookup. The status-bar helpers
 * all go through setStatusBarIcons, which flips only the light-status-bar bit. getSortBy reads the
 * sort order saved as JSON in preferences, and FileManager builds its query order from it.
 */
package com.velvatra.cloudexplorer.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.model.SortBy;

import java.util.Date;
import java.util.Locale;

import app.media.StorageSizes;
import format.DateFormatter;
import prefs.AppPrefs;

/**
 * Small helpers shared by the screens: status bar, keyboard, sizes, times, sort setting.
 */
public final class Toolbox {

    private Toolbox() {
    }

    public static void setColorStatusBar(Activity activity, int color) {
        // Fullscreen is cleared so the coloured bar is shown. Icons turn dark when the colour's
        // luminance is above 0.5, so white (1.0) gets dark icons and black (0.0) gets light ones.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setStatusBarColor(color);
        setStatusBarIcons(activity, Color.luminance(color) > 0.5f);
    }

    private static void setStatusBarIcons(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes, and the other system UI flags read from the decor
        // view are kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Dark icons on a light status bar.
     */
    public static void setLightStatusBar(Activity activity) {
        setStatusBarIcons(activity, true);
    }

    /**
     * Light icons on a dark status bar.
     */
    public static void setDarkStatusBar(Activity activity) {
        setStatusBarIcons(activity, false);
    }

    /**
     * A black status bar with light icons, over a screen that fills the window.
     */
    public static void setFullDarkStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
        setDarkStatusBar(activity);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for hiding the
        // keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The colour resource that marks a file extension such as ".pdf".
     */
    public static int getColorWithType(String ext) {
        // Matching ignores case and needs the leading dot. ".PDF" maps like ".pdf", while "pdf" or
        // null falls to the default colour.
        switch (ext == null ? "" : ext.toLowerCase(Locale.ROOT)) {
            case ".pdf":
                return R.color.color_FF6057;
            case ".txt":
                return R.color.color_516EF2;
            case ".doc":
            case ".docx":
                return R.color.color_2AA4FC;
            case ".xls":
            case ".xlsx":
            case ".csv":
                return R.color.color_06BB6F;
            case ".ppt":
            case ".pptx":
                return R.color.color_F97D42;
            case ".html":
                return R.color.color_D4AA69;
            default:
                return R.color.color_FFA325;
        }
    }

    public static String convertToStringRepresentation(Long size) {
        // A null size is shown as 0.
        return StorageSizes.INSTANCE.formatSize(size == null ? 0 : size);
    }

    /**
     * "m:ss" under an hour, else "h:mm:ss".
     */
    public static String convertToHourTime(int seconds) {
        // For example, 3725 s is 1 hour with 125 s left, which is 2 minutes and 5 seconds, giving
        // "1:02:05". 125 s alone gives "2:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.ROOT, "%d:%02d", minutes, rest);
    }

    public static String convertTimeStampToDate(long time) {
        return DateFormatter.format(new Date(time));
    }

    /**
     * The sort order chosen in the sort dialog; by name, ascending, until one is chosen.
     */
    public static SortBy getSortBy() {
        String json = AppPrefs.getString("sort by all");
        // An empty or absent value skips parsing. JSON lacking either field falls back to the same
        // default as no value.
        SortBy sortBy = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SortBy.class);
        if (sortBy == null || sortBy.getType() == null || sortBy.getColloumType() == null) {
            return new SortBy(SortBy.Type.ASC, SortBy.ColloumType.NAME);
        }
        return sortBy;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * The file path behind a file: or media content: uri; null when there is none.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor. A query that throws a RuntimeException gives null,
        // as does an empty result.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
