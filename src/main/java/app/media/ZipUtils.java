/*
 * Zips files and directory trees into a ZipOutputStream and extracts single entries from a
 * ZipFile, passing each chunk's byte count to a progress callback. Both check the shared cancelled
 * flag on every chunk and return false once it is set, leaving the current file or entry partly
 * written.
 */
package app.media;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import callback.ResultCallback;

public final class ZipUtils {
    // Set to stop a running zip or unzip.
    public static volatile boolean cancelled = false;

    private static File resolveEntryFile(File root, String name) throws IOException {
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
     * Extracts one entry to name under file and returns whether it succeeded; the target is added
     * to list before any check, so list also holds targets that later fail.
     */
    public static boolean extractZipEntry(File file, ArrayList<File> list, ZipFile zip, ZipEntry entry, String name, ResultCallback viewModel) throws IOException {
        File targetFile = resolveEntryFile(file, name);
        list.add(targetFile);

        if (entry.isDirectory()) {
            // True when the directory already exists as one or mkdirs creates it; false when a
            // regular file is in the way or creation fails.
            return !(targetFile.exists() ? !targetFile.isDirectory() : !targetFile.mkdirs());
        }

        boolean ready;
        // A file target is usable if it already exists as a regular file, or if its parent exists
        // or can be created and createNewFile succeeds.
        if (targetFile.exists()) {
            ready = targetFile.isFile();
        } else {
            File parent = targetFile.getParentFile();
            if (parent != null && (parent.exists() ? parent.isDirectory() : parent.mkdirs())) {
                try {
                    ready = targetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    ready = false;
                }
            } else {
                ready = false;
            }
        }

        if (!ready) {
            return false;
        }

        InputStream input = null;
        OutputStream output = null;

        try {
            input = new BufferedInputStream(zip.getInputStream(entry));
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[10240];

            while (true) {
                int readBytes = input.read(buffer);
                if (readBytes == -1) {
                    break;
                }

                output.write(buffer, 0, readBytes);
                // Cancellation is checked after the chunk is written, so that last chunk lands on
                // disk but is never reported.
                if (cancelled) {
                    input.close();
                    output.close();
                    return false;
                }

                viewModel.onResult(readBytes);
            }
        } finally {
            if (input != null) {
                input.close();
            }

            if (output != null) {
                output.close();
            }

        }

        return true;
    }

    /**
     * Adds file under the archive folder name, recursing into directories, and returns false as
     * soon as any call is cancelled. Example: empty name and file docs give docs, then its child
     * a.txt gets docs/a.txt with the platform separator.
     */
    public static boolean addToZip(File file, String name, ZipOutputStream zip, ZipProgressReporter viewModel) throws IOException {
        ZipEntry zipEntry;

        boolean isBlank = true;
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    isBlank = false;
                    break;
                }
            }
        }

        name = name + (isBlank ? "" : File.separator) + file.getName();

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Non-empty directories get no entry of their own, only their files; an empty or
            // unlistable one gets an entry ending in / so it survives in the archive.
            if (files != null && files.length > 0) {
                for (File child : files) {
                    if (!addToZip(child, name, zip, viewModel)) {
                        return false;
                    }
                }
            } else {
                zipEntry = new ZipEntry(name + "/");
                zipEntry.setComment(null);
                zip.putNextEntry(zipEntry);
                zip.closeEntry();
            }
        } else {
            InputStream input = null;

            try {
                input = new BufferedInputStream(new FileInputStream(file));
                zipEntry = new ZipEntry(name);
                zipEntry.setComment(null);
                zip.putNextEntry(zipEntry);
                byte[] buffer = new byte[10240];

                while (true) {
                    int readBytes = input.read(buffer, 0, buffer.length);
                    if (readBytes == -1) {
                        break;
                    }

                    // Checked before writing, so a cancelled entry is closed holding only the
                    // chunks before it.
                    if (cancelled) {
                        zip.closeEntry();
                        input.close();
                        return false;
                    }

                    zip.write(buffer, 0, readBytes);

                    viewModel.onResult(readBytes);
                }
            } catch (Throwable e) {
                zip.closeEntry();
                if (input != null) {
                    input.close();
                }
                throw e;
            }

            zip.closeEntry();
            input.close();
        }

        return true;
    }
}
