package util;

import android.content.Context;
import android.os.Environment;

import com.velvatra.cloudexplorer.R;

import java.io.File;

/** Looks for a cloud file already saved in Download/&lt;folder_save&gt;. */
public final class FileExistChecker {

    private FileExistChecker() {
    }

    /** The saved copy's path when one named name exists there (of that size, unless size is 0 or null), else "". */
    public static String find(Context context, String name, Long size) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.folder_save));
        File file = new File(folder, name == null ? "" : name);
        if (name == null || name.isEmpty() || !file.isFile()) {
            return "";
        }
        if (size != null && size != 0L && file.length() != size) {
            return "";
        }
        return file.getPath();
    }
}
