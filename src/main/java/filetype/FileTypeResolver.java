/*
 * Classifies paths by their lower-cased extension against fixed lists and picks an icon for a file
 * row. getExtension feeds getFileType and the isImage, isVideo and isApk checks. getFileType first
 * asks the disk whether the path is a folder, then tests the lists in turn. setIcon builds on
 * getFileType: pictures and videos get a Glide thumbnail, APKs get the icon read from the package
 * archive, and other kinds get a drawable from getIconRes.
 */
package filetype;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.R;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kind of a file, told by its extension: "folder", "image", "video", "audio", "zip", "apk",
 * "pdf", "word", "excel", "powerpoint", "text", "html", or "" for anything else.
 */
public final class FileTypeResolver {
    public static final List<String> PDF = Arrays.asList(".pdf");
    public static final List<String> WORD = Arrays.asList(".doc", ".docx", ".dot", ".dotx", ".dotm");
    public static final List<String> EXCEL = Arrays.asList(".xls", ".xlsx", ".xlt", ".xlsm", ".xltm", ".xltx");
    public static final List<String> CSV = Arrays.asList(".csv");
    public static final List<String> POWERPOINT = Arrays.asList(".ppt", ".pptx", ".pot", ".pptm", ".potx", ".potm");
    public static final List<String> TEXT = Arrays.asList(".txt");
    public static final List<String> HTML = Arrays.asList(".html", ".htm");
    public static final List<String> IMAGE = Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".tiff", ".bmp", ".heic");
    /**
     * .gif is listed as video, so GIFs are typed "video" and get a thumbnail like other videos.
     */
    public static final List<String> VIDEO = Arrays.asList(".mp4", ".mkv", ".webm", ".flv", ".vob", ".gif", ".avi", ".mov",
            ".wmv", ".m4v", ".3gp", ".3g2", ".mpg", ".mpeg", ".ts");
    public static final List<String> AUDIO = Arrays.asList(".mp3", ".aac", ".amr", ".m4a", ".ogg", ".wav", ".flac", ".wma",
            ".opus", ".mid", ".aiff");
    public static final List<String> ZIP = Arrays.asList(".zip", ".rar", ".tar", ".gz", ".jar", ".7z");
    public static final List<String> APK = Arrays.asList(".apk", ".xapk", ".apks");
    /**
     * The document extensions offered as types on the documents screen.
     */
    public static final List<String> DOCUMENT_TYPES = Arrays.asList(".pdf", ".txt", ".doc", ".docx", ".xls", ".xlsx",
            ".csv", ".ppt", ".pptx", ".html");

    private FileTypeResolver() {
    }

    /**
     * The extension in lower case with its dot, such as ".pdf"; "" when there is none.
     */
    public static String getExtension(String path) {
        // FilenameUtils returns the text after the last dot of the name, so "a/Report.tar.GZ"
        // yields "GZ" and then ".gz". A null path is treated as empty and gives "".
        String ext = FilenameUtils.getExtension(path == null ? "" : path);
        return ext.isEmpty() ? "" : "." + ext.toLowerCase(Locale.ROOT);
    }

    public static String getFileType(String path) {
        // This check reads the file system, so a folder named "x.zip" is typed "folder", while a
        // path that does not exist falls through to its extension.
        if (path != null && new File(path).isDirectory()) {
            return "folder";
        }
        String ext = getExtension(path);
        // No extension appears in two lists, so the order of these tests does not change the
        // result. An extension in none of the lists, including "", gives "".
        if (IMAGE.contains(ext)) return "image";
        if (VIDEO.contains(ext)) return "video";
        if (AUDIO.contains(ext)) return "audio";
        if (ZIP.contains(ext)) return "zip";
        if (APK.contains(ext)) return "apk";
        if (PDF.contains(ext)) return "pdf";
        if (WORD.contains(ext)) return "word";
        // CSV files share the spreadsheet kind, so they also get the spreadsheet icon.
        if (EXCEL.contains(ext) || CSV.contains(ext)) return "excel";
        if (POWERPOINT.contains(ext)) return "powerpoint";
        if (TEXT.contains(ext)) return "text";
        if (HTML.contains(ext)) return "html";
        return "";
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(getExtension(path));
    }

    public static boolean isApk(String path) {
        return APK.contains(getExtension(path));
    }

    /**
     * Shows a thumbnail for pictures and videos, the app's own icon for an APK file, and the icon of
     * the file's kind otherwise.
     */
    public static void setIcon(ImageView imageView, String path) {
        switch (getFileType(path)) {
            case "image":
            case "video":
                // The default picture drawable shows while the thumbnail loads and stays if
                // loading fails.
                Glide.with(imageView).load(new File(path)).placeholder(R.drawable.ic_picture_default)
                        .error(R.drawable.ic_picture_default).centerCrop().into(imageView);
                return;
            case "apk":
                Context context = imageView.getContext();
                // getPackageArchiveInfo parses the APK file without installing it and returns null
                // when it cannot; flag 0 asks for no extra data.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo app = info.applicationInfo;
                    // Pointing both source paths at the archive lets loadIcon read the icon from
                    // the uninstalled APK. The generic APK icon is used when parsing fails.
                    app.sourceDir = path;
                    app.publicSourceDir = path;
                    imageView.setImageDrawable(app.loadIcon(context.getPackageManager()));
                } else {
                    imageView.setImageResource(R.drawable.ic_icon_apk);
                }
                return;
            default:
                // Folders and all remaining kinds reach getIconRes, which works out the file type
                // a second time.
                imageView.setImageResource(getIconRes(path));
        }
    }

    private static int getIconRes(String path) {
        switch (getFileType(path)) {
            case "folder": return R.drawable.ic_folder_default;
            case "audio": return R.drawable.ic_icon_music;
            case "zip": return R.drawable.ic_zip_folder;
            case "pdf": return R.drawable.ic_pdf;
            case "word": return R.drawable.ic_docx;
            case "excel": return R.drawable.ic_xls;
            case "powerpoint": return R.drawable.ic_ppt;
            case "text": return R.drawable.ic_txt;
            case "html": return R.drawable.ic_html2;
            // Unknown kinds, including "", fall back to the generic document icon.
            default: return R.drawable.ic_doc;
        }
    }
}
