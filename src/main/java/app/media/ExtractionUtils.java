/*
 * Extracts RAR and tar entries below a target directory and rejects any entry whose canonical path
 * leaves it. Files are written through openOutputStream, which uses a plain file stream when the
 * path is writable and otherwise a Storage Access Framework document found under the tree URI
 * stored in default shared preferences under "URI". For tar, openTarStream opens the stream and
 * extractTarEntry copies the entry it is positioned on, so entries are handled in stream order.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public final class ExtractionUtils {
    /**
     * Creates the directory and any missing parents; null is ignored, a path that exists as a
     * regular file is left untouched, and a failed mkdirs is not reported.
     */
    public static void ensureDirectory(File dir) {
        if (dir == null)
            return;

        if (!dir.exists())
            dir.mkdirs();
        else if (!dir.isDirectory()) {
        }
    }

    /**
     * Compares canonical paths, so .. and symbolic links are resolved first. Example: root
     * /data/out and name ../x resolve to /data/x, which lacks the prefix /data/out/ and throws;
     * the separator in the prefix also rejects a sibling such as /data/out2.
     */
    private static File resolveEntryFile(String root, String name) throws IOException {
        File target = new File(root, name);
        String rootPath = new File(root, ".").getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!targetPath.equals(rootPath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * Names ending in .tar are read as plain tar and all others as gzip; the GZIPInputStream
     * constructor reads the gzip header, so a non-gzip file fails here and the raw stream is
     * closed before rethrowing. The caller must close the returned stream.
     */
    public static TarArchiveInputStream openTarStream(File file) throws IOException {
        if (file.getName().endsWith(".tar")) {
            return new TarArchiveInputStream(new BufferedInputStream(new FileInputStream(file)));
        } else {
            FileInputStream fileIn = new FileInputStream(file);
            try {
                return new TarArchiveInputStream(new GZIPInputStream(fileIn));
            } catch (IOException e) {
                fileIn.close();
                throw e;
            }
        }
    }

    @Nullable
    public static DocumentFile findDocumentFile(Context context, File file) {
        String extDirRoot = null;
        ArrayList<String> externalFileDirs = new ArrayList<>();
        // getExternalFilesDirs can hold null for an unavailable volume, and the primary volume's
        // own dir is skipped so only secondary storage roots are collected.
        for (File extDirFile : context.getExternalFilesDirs("external")) {
            if (extDirFile != null && !extDirFile.equals(context.getExternalFilesDir("external"))) {
                String extDir = extDirFile.getAbsolutePath();
                int index = extDir.lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("FileUtils", "Unexpected external file dir: " + extDir);
                } else {
                    extDir = extDir.substring(0, index);
                    try {
                        extDir = new File(extDir).getCanonicalPath();
                    } catch (IOException ignored) {
                    }

                    externalFileDirs.add(extDir);
                }
            }
        }

        if (externalFileDirs.isEmpty()) {
            externalFileDirs.add("/storage/sdcard1");
        }

        String[] externalDirRoots = externalFileDirs.toArray(new String[0]);

        try {
            String path = file.getCanonicalPath();

            for (String root : externalDirRoots) {
                // The first root that is a string prefix of the canonical path wins; without a
                // match the method returns null.
                if (path.startsWith(root)) {
                    extDirRoot = root;
                    break;
                }
            }
        } catch (IOException ignored) {
        }

        if (extDirRoot == null) {
            return null;
        } else {
            String[] parts = null;
            String path = null;
            boolean mounted;

            try {
                String canonicalPath = file.getCanonicalPath();
                if (!extDirRoot.equals(canonicalPath)) {
                    // The extra character skips the separator after the root, so
                    // /storage/card/Music/a.mp3 gives Music/a.mp3.
                    path = canonicalPath.substring(extDirRoot.length() + 1);
                    mounted = false;
                } else {
                    mounted = true;
                    path = null;
                }
            } catch (IOException ignored) {
                return null;
            } catch (Exception ignored) {
                // a path that cannot be cut below the root is treated as the root itself
                mounted = true;
                path = null;
            }

            String uriPath = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);

            Uri uri;
            if (uriPath != null) {
                uri = Uri.parse(uriPath);
            } else {
                uri = null;
            }

            if (uri == null) {
                return null;
            }

            DocumentFile treeFile = DocumentFile.fromTreeUri(context, uri);
            if (mounted) {
                return treeFile;
            } else {
                parts = path.split("\\/");

                // Each segment is looked up in the current directory; a missing intermediate
                // segment is created as a directory and a missing last one as a file with MIME
                // type image, so the returned document may be newly created.
                for (int i = 0; i < parts.length; ++i) {
                    DocumentFile nextFile = treeFile.findFile(parts[i]);
                    if (nextFile == null) {
                        if (i < parts.length - 1) {
                            nextFile = treeFile.createDirectory(parts[i]);
                        } else {
                            nextFile = treeFile.createFile("image", parts[i]);
                        }
                    }

                    treeFile = nextFile;
                }

                return treeFile;
            }
        }
    }

    /**
     * Probes writability by opening the file in append mode and closing it, which creates it if
     * absent, then deletes it again if it did not exist before. A writable path gets a truncating
     * FileOutputStream, otherwise the content resolver opens the matching document. Failures are
     * logged with their cause and rethrown as a plain Exception.
     */
    public static OutputStream openOutputStream(File file, Context context) throws Exception {
        try {
            OutputStream outputStream = null;
            boolean exists = file.exists();
            try {
                new FileOutputStream(file, true).close();
            } catch (IOException ignored) {
            }
            boolean canWrite = file.canWrite();
            if (!exists) {
                file.delete();
            }
            if (canWrite) {
                outputStream = new FileOutputStream(file);
            } else {
                DocumentFile documentFile = findDocumentFile(context, file);
                ContentResolver contentResolver = context.getContentResolver();

                outputStream = contentResolver.openOutputStream(documentFile.getUri());
            }
            return outputStream;
        } catch (Exception e) {
            Log.e("FileUtils", "Error when copying file from " + file.getAbsolutePath(), e);
            throw new Exception();
        }
    }

    /**
     * Writes one RAR entry below path: directories are created, files are copied from the
     * archive's entry stream in 8 KiB chunks.
     */
    public static void extractEntry(Context context, Archive downloader, FileHeader entry, final String path) throws Exception {
        String name = entry.getFileName();

        // The regex matches a single backslash, turning Windows-style separators in RAR names into
        // / before the path check.
        name = name.replaceAll("\\\\", "/");
        boolean isDirectory = entry.isDirectory();
        if (isDirectory) {
            File dir = resolveEntryFile(path, name);
            ensureDirectory(dir);
        } else {
            File file = resolveEntryFile(path, name);
            if (!file.getParentFile().exists()) {
                File parent = file.getParentFile();
                ensureDirectory(parent);
            }

            InputStream in = downloader.getInputStream(entry);

            in = new BufferedInputStream(in);

            OutputStream out;
            try {
                out = openOutputStream(file, context);
            } catch (Exception e) {
                // The entry stream is already open, so it is closed here when no output can be
                // opened.
                in.close();
                throw e;
            }

            try {
                out = new BufferedOutputStream(out);

                try {
                    byte[] buffer = new byte[8192];
                    int n;

                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                throw new Exception();
            } finally {
                in.close();
            }
        }

    }

    /**
     * Reads the data of the current tar entry straight from tarIn, which must already be
     * positioned on entry; tarIn stays open so the caller can move to the next entry.
     */
    public static void extractTarEntry(Context context, TarArchiveInputStream tarIn, TarArchiveEntry entry, String fullRoot) throws Exception {
        String path = entry.getName();
        if (entry.isDirectory()) {
            File dir = resolveEntryFile(fullRoot, path);
            ensureDirectory(dir);
        } else {
            File file = resolveEntryFile(fullRoot, path);
            if (!file.getParentFile().exists()) {
                File parent = file.getParentFile();
                ensureDirectory(parent);
            }

            entry.getRealSize();
            OutputStream outputStream = openOutputStream(file, context);

            try {
                outputStream = new BufferedOutputStream(outputStream);

                try {
                    byte[] buffer = new byte[8192];
                    int n;

                    while ((n = tarIn.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, n);
                    }
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                throw new Exception();
            }
        }

    }

}
