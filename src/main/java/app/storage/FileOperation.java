package app.storage;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Copy, move and new-folder work on the file system for the file screens.
 */
public final class FileOperation {

    /**
     * The outcome of a copy or move: the files made in the target, in the order of the sources.
     */
    public static class MultipleFileResult {
        public boolean success;
        public List<DocumentFile> files;

        public MultipleFileResult(boolean success, List<DocumentFile> files) {
            this.success = success;
            this.files = files;
        }
    }

    public interface FileTransferCallback {
        void onComplete(MultipleFileResult result);
    }

    private FileOperation() {
    }

    /**
     * Copies each source (folders with their content) into target, then deletes the sources when
     * deleteAfter is set. A name that is taken in the target gets " (1)", " (2)" ... before its
     * extension, so nothing there is overwritten. Runs on the caller's thread.
     */
    public static void transfer(List<DocumentFile> sources, Context context, DocumentFile target,
                                boolean deleteAfter, FileTransferCallback callback) {
        File targetDir = new File(target.getUri().getPath());
        List<DocumentFile> made = new ArrayList<>();
        boolean success = targetDir.isDirectory() || targetDir.mkdirs();
        for (DocumentFile source : sources) {
            if (!success) {
                break;
            }
            File file = new File(source.getUri().getPath());
            File dest = freeName(targetDir, file.getName());
            try {
                if (file.isDirectory()) {
                    if (dest.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        throw new IOException("Cannot copy a folder into itself");
                    }
                    FileUtils.copyDirectory(file, dest);
                } else {
                    FileUtils.copyFile(file, dest);
                }
                if (deleteAfter) {
                    FileUtils.forceDelete(file);
                }
                made.add(DocumentFile.fromFile(dest));
            } catch (IOException e) {
                success = false;
            }
        }
        callback.onComplete(new MultipleFileResult(success, made));
    }

    private static File freeName(File dir, String name) {
        File dest = new File(dir, name);
        String base = FilenameUtils.getBaseName(name);
        String ext = name.substring(base.length());
        for (int i = 1; dest.exists(); i++) {
            dest = new File(dir, base + " (" + i + ")" + ext);
        }
        return dest;
    }

    /**
     * A new folder named name in parent; null when the name is empty or already taken, or the
     * folder can't be made.
     */
    public static File makeFolder(File parent, String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        File folder = new File(parent, name.trim());
        return !folder.exists() && folder.mkdir() ? folder : null;
    }
}
