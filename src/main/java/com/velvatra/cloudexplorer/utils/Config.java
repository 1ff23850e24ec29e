/*
 * Holds app-wide constants and small builders for the settings and home screens: bundle keys,
 * file-type codes, file actions, a file-extension regex, and enums that pair quick-access and
 * intro entries with string and drawable resources. The static builders turn those enums and
 * resources into a new ArrayList on every call, so callers may change the result without affecting
 * later calls. Language and day-limit options live in shared static arrays, and getEntryLanguage
 * searches the language array by code.
 */
package com.velvatra.cloudexplorer.utils;

import android.content.Context;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.model.FileData;
import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.model.ValueSetting;
import com.velvatra.cloudexplorer.screen.setting.ItemSelected;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Config {

    /**
     * Each key's value equals its own name, so two keys stay distinct as long as their names do.
     */
    public class BundleKey {
        public static final String KEY_FILE_PATH = "KEY_FILE_PATH";
        public static final String KEY_ACTION = "KEY_ACTION";
        public static final String KEY_ITEM = "KEY_ITEM";
        public static final String KEY_RECENT_FILES_HOME = "KEY_RECENT_FILES_HOME";
        public static final String KEY_LIST_AUDIO = "KEY_LIST_AUDIO";
        public static final String KEY_LIST_PHOTO = "KEY_LIST_PHOTO";
        public static final String KEY_START_PHOTO = "KEY_START_PHOTO";
        public static final String KEY_PHOTO_BUCKET = "KEY_PHOTO_BUCKET";
    }

    public class FileType {
        public static final int TRASH = 1;
        public static final int SAFE_BOX = 2;
    }

    public enum FILE_ACTION {
        OPEN_WITH, MOVE, COPY, RENAME, SHARE, COMPRESS, DECOMPRESS, BOOK_MASK, SHORT_CUT, DELETE, SAFE_BOX, HIDE, PROPERTIES, RESTORE, PLAY_STORE, UNINSTALL, BACKUP
    }

    /**
     * Captures the last dot and everything after it to the end, provided no further dot follows
     * and at least one character does. For example, "archive.tar.gz" yields ".gz", while "README"
     * and "file." do not match.
     */
    public static final Pattern PATTERN_FILE_EXTENSION = Pattern.compile("(\\.[^.]+)$");

    /**
     * Each constant carries a title string resource and an icon drawable resource; ADD is used in
     * neither of the lists built below.
     */
    public enum TYPE_QUICK_ACCESS {

        MUSIC(R.string.music, R.drawable.ic_icon_music),
        VIDEOS(R.string.videos, R.drawable.ic_icon_video),
        PHOTOS(R.string.photos, R.drawable.ic_icon_gallery),
        RECENT_FILE(R.string.recent_files, R.drawable.ic_icon_recent),
        DOWNLOADS(R.string.downloads, R.drawable.ic_icon_download),
        COMPRESSED(R.string.compressed, R.drawable.ic_zip_folder),
        DOCUMENTS(R.string.document, R.drawable.ic_icon_documents),
        SAFE_BOX(R.string.safe_box, R.drawable.ic_icon_safe_box),
        APP_MANAGER(R.string.app_manager, R.drawable.ic_icon_app_manager),
        APK(R.string.apk, R.drawable.ic_icon_apk),
        ADD(R.string.add_quick_acess, R.drawable.ic_icon_add_quick_action),
        TRASH(R.string.trash, R.drawable.ic_icon_trash);

        private final int titleId;
        private final int iconId;

        TYPE_QUICK_ACCESS(int titleId, int iconId) {
            this.titleId = titleId;
            this.iconId = iconId;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getIconId() {
            return iconId;
        }
    }

    /**
     * Three intro pages, each with a heading string, a detail string read through getTitleId2, and
     * an image.
     */
    public enum Intro {
        TAB_1(R.string.intro_1, R.string.intro_1_detail, R.drawable.ic_intro1),
        TAB_2(R.string.intro_2, R.string.intro_2_detail, R.drawable.ic_intro2),
        TAB_3(R.string.intro_3, R.string.intro_3_detail, R.drawable.ic_intro3);

        private final int titleId;
        private final int title2Id;
        private final int iconId;

        Intro(int titleId, int title2Id, int iconId) {
            this.titleId = titleId;
            this.title2Id = title2Id;
            this.iconId = iconId;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getTitleId2() {
            return title2Id;
        }

        public int getIconId() {
            return iconId;
        }
    }

    /**
     * Starts from the eight default entries and appends TRASH, SAFE_BOX and COMPRESSED, giving
     * eleven entries in that order. The appended entries pass false for both trailing flags, where
     * the defaults pass true.
     */
    public static List<FileData> allQuickAccess() {
        final List<FileData> fileData = new ArrayList<>();
        fileData.addAll(quickAccessDefault());

        fileData.add(new FileData(TYPE_QUICK_ACCESS.TRASH.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.TRASH.getIconId(), false, false));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.SAFE_BOX.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.SAFE_BOX.getIconId(), false, false));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.COMPRESSED.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.COMPRESSED.getIconId(), false, false));

        return fileData;
    }


    /**
     * Builds eight entries: MUSIC through APK in enum order, leaving out COMPRESSED, SAFE_BOX, ADD
     * and TRASH. Each one has 0 as the second argument, 0L as the third and true for both flags.
     */
    public static List<FileData> quickAccessDefault() {
        final List<FileData> fileData = new ArrayList<>();
        fileData.add(new FileData(TYPE_QUICK_ACCESS.MUSIC.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.MUSIC.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.VIDEOS.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.VIDEOS.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.PHOTOS.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.PHOTOS.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.RECENT_FILE.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.DOWNLOADS.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.DOWNLOADS.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.DOCUMENTS.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.APP_MANAGER.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.APP_MANAGER.getIconId(), true, true));
        fileData.add(new FileData(TYPE_QUICK_ACCESS.APK.getTitleId(), 0, 0L, TYPE_QUICK_ACCESS.APK.getIconId(), true, true));
        return fileData;
    }

    /**
     * Needs a Context because the labels are resolved to text at once, while the colors stay as
     * resource ids. Yields VIDEO, AUDIO, IMAGE and DOCUMENTS in that order, all with the same
     * three flags.
     */
    public static List<RecentFileType> listSuggestRecentType(Context context) {
        final List<RecentFileType> fileType = new ArrayList<>();
        fileType.add(new RecentFileType(RecentFileType.TYPE.VIDEO, context.getString(R.string.video), R.color.color_FFA325, false, true, true));
        fileType.add(new RecentFileType(RecentFileType.TYPE.AUDIO, context.getString(R.string.audio), R.color.color_06BB6F, false, true, true));
        fileType.add(new RecentFileType(RecentFileType.TYPE.IMAGE, context.getString(R.string.image), R.color.color_516EF2, false, true, true));
        fileType.add(new RecentFileType(RecentFileType.TYPE.DOCUMENTS, context.getString(R.string.document), R.color.color_E3A237, false, true, true));
        return fileType;
    }

    /**
     * Pairs each language-name string with its language code; the first entry, with code "en", is
     * the fallback used by getEntryLanguage.
     */
    public static final ItemSelected[] itemsLanguage = {
            new ItemSelected(R.string.language_0, "en"),
            new ItemSelected(R.string.language_1, "pt"),
            new ItemSelected(R.string.language_2, "vi"),
            new ItemSelected(R.string.language_3, "ru"),
            new ItemSelected(R.string.language_4, "hi"),
            new ItemSelected(R.string.language_5, "ja"),
            new ItemSelected(R.string.language_6, "ko"),
            new ItemSelected(R.string.language_7, "tr"),
            new ItemSelected(R.string.language_8, "fr"),
            new ItemSelected(R.string.language_9, "es"),
            new ItemSelected(R.string.language_10, "ar")
    };


    /**
     * Scans the array in order and returns the entry of the first item whose value equals key, so
     * a duplicated code would resolve to its earliest position.
     */
    public static int getEntryLanguage(String key) {
        for (ItemSelected item : itemsLanguage) {
            if (item.getValue().equals(key)) {
                return item.getEntry();
            }
        }
        // Any code not in the array, such as "de", falls back to the first entry, the one with
        // code "en".
        return itemsLanguage[0].getEntry();
    }


    /**
     * Six options built with 0 as the first argument, and with second arguments rising from 5 to
     * 50.
     */
    public static final ValueSetting[] itemsDayLimit = {
            new ValueSetting(0, 5),
            new ValueSetting(0, 10),
            new ValueSetting(0, 20),
            new ValueSetting(0, 30),
            new ValueSetting(0, 40),
            new ValueSetting(0, 50)
    };

    /**
     * Reads question_array from the context's resources on each call, so the text follows that
     * context's current configuration.
     */
    public static String[] getListQuestion(Context context) {
        return context.getResources().getStringArray(R.array.question_array);
    }
}
