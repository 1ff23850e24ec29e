package util;

import android.content.Context;

import com.velvatra.cloudexplorer.R;

import prefs.AppPrefs;

/**
 * Where the cloud clients send their requests: a value saved under the key, else the string
 * resource with the service's own address.
 */
public final class CloudHosts {
    public static final String DRIVE_ROOT_URL = "drive root url";
    public static final String DROPBOX_URL = "dropbox url";
    public static final String GRAPH_BASE_URL = "graph base url";

    private CloudHosts() {
    }

    public static String driveRootUrl(Context context) {
        return get(context, DRIVE_ROOT_URL, R.string.drive_root_url);
    }

    /** "" unless set: then both Dropbox hosts (api and content) are reached there. */
    public static String dropboxUrl() {
        return AppPrefs.getString(DROPBOX_URL);
    }

    private static String get(Context context, String key, int defaultRes) {
        String value = AppPrefs.getString(key);
        return value.isEmpty() ? context.getString(defaultRes) : value;
    }
}
