package util;

import android.content.Context;

import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.Locale;

/** Cloud item helpers: the kind of file a MIME type stands for, sizes, and copying text. */
public final class Clipboard {

    private Clipboard() {
    }

    /** "folder", "pdf", "text", "html", "excel", "word", "powerpoint", or "" for any other type. */
    public static String getFileType(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        String mime = mimeType.toLowerCase(Locale.ROOT);
        if (mime.equals("application/vnd.google-apps.folder")) return "folder";
        if (mime.equals("application/pdf")) return "pdf";
        if (mime.equals("text/plain")) return "text";
        if (mime.equals("text/html")) return "html";
        if (mime.contains("excel") || mime.contains("spreadsheet") || mime.equals("text/csv")) return "excel";
        if (mime.contains("msword") || mime.contains("wordprocessing") || mime.contains("google-apps.document")
                || mime.contains("opendocument.text")) return "word";
        if (mime.contains("powerpoint") || mime.contains("presentation")) return "powerpoint";
        return "";
    }

    public static String formatSize(double bytes) {
        return Toolbox.convertToStringRepresentation((long) bytes);
    }

    public static void copyText(Context context, String text) {
        Toolbox.copyText(context, text);
    }
}
