/*
 * Wraps one Google Drive v3 client as a process-wide singleton for listing, creating, downloading,
 * uploading, copying, renaming, deleting and sharing files. init must run before getInstance
 * returns anything; clearInstance drops the instance so a later init can bind another client. Most
 * operations run as Play Services Tasks, each on a fresh single-thread executor. getListFileById
 * and setLinkSharePublic block the caller instead. Failures surface as the original IOException,
 * rethrown unchecked by sneakyThrow. Downloads and uploads share per-instance cancel state
 * (streamDownload, uploadCancelled) that other threads change while the transfer runs on its
 * worker.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import callback.ResultCallback;

public class DriveServiceHelper {
    /**
     * Drive's own types for native Docs, Sheets, Slides and folders. Native documents cannot be
     * fetched as raw bytes, so downloadFile exports them to one of the EXPORT_TYPE formats below.
     */
    public static String TYPE_GOOGLE_DOCS = "application/vnd.google-apps.document";
    public static String TYPE_GOOGLE_SHEETS = "application/vnd.google-apps.spreadsheet";
    public static String TYPE_GOOGLE_SLIDES = "application/vnd.google-apps.presentation";
    public static String TYPE_GOOGLE_DRIVE_FOLDER = "application/vnd.google-apps.folder";

    /**
     * Target formats for files.export and for uploads. The methods here map to Word, Excel,
     * PowerPoint, PDF, HTML and plain text only.
     */
    public static String EXPORT_TYPE_JSON = "application/vnd.google-apps.script+json";
    public static String EXPORT_TYPE_MS_WORD_DOCUMENT = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static String EXPORT_TYPE_MS_EXCEL = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static String EXPORT_TYPE_MS_POWER_POINT = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static String EXPORT_TYPE_PLAIN_TEXT = "text/plain";
    public static String EXPORT_TYPE_PDF = "application/pdf";
    public static String EXPORT_TYPE_OPEN_OFFICE_DOC = "application/vnd.oasis.opendocument.text";
    public static String EXPORT_TYPE_OPEN_OFFICE_SHEET = "application/x-vnd.oasis.opendocument.spreadsheet";
    public static String EXPORT_TYPE_OPEN_OFFICE_PRESENTATION = "application/vnd.oasis.opendocument.presentation";
    public static String EXPORT_TYPE_HTML = "text/html";
    public static String EXPORT_TYPE_CSV = "text/csv";

    /**
     * Pairs with getMineTypeDownload: a Sheets file exports as spreadsheetml, so it gets ".xlsx".
     * A null file or any non-native type yields "".
     */
    public static String getExtensionFileDownload(com.google.api.services.drive.model.File mFile) {
        if (mFile == null) return "";
        if (mFile.getMimeType().equals(TYPE_GOOGLE_DOCS)) {
            return ".docx";
        } else if (mFile.getMimeType().equals(TYPE_GOOGLE_SLIDES)) {
            return ".pptx";
        } else if (mFile.getMimeType().equals(TYPE_GOOGLE_SHEETS)) {
            return ".xlsx";
        }
        return "";
    }

    /**
     * Matches the keyword exactly and case-sensitively. For example, "excel" gives the
     * spreadsheetml type, while "Excel", an empty string, null or an unknown word all give "".
     */
    public static String getMineTypeUpload(String upload) {
        if (TextUtils.isEmpty(upload)) return "";
        if (upload.equals("excel"))
            return EXPORT_TYPE_MS_EXCEL;
        else if (upload.equals("powerpoint"))
            return EXPORT_TYPE_MS_POWER_POINT;
        else if (upload.equals("word"))
            return EXPORT_TYPE_MS_WORD_DOCUMENT;
        else if (upload.equals("pdf"))
            return EXPORT_TYPE_PDF;
        else if (upload.equals("html"))
            return EXPORT_TYPE_HTML;
        else if (upload.equals("text"))
            return EXPORT_TYPE_PLAIN_TEXT;
        return "";
    }

    /**
     * A non-empty result makes downloadFile use export instead of a plain get. It must stay in
     * step with getExtensionFileDownload so the saved bytes match the extension.
     */
    public static String getMineTypeDownload(com.google.api.services.drive.model.File mFile) {
        if (mFile == null) return "";
        if (mFile.getMimeType().equals(TYPE_GOOGLE_DOCS)) {
            return EXPORT_TYPE_MS_WORD_DOCUMENT;
        } else if (mFile.getMimeType().equals(TYPE_GOOGLE_SLIDES)) {
            return EXPORT_TYPE_MS_POWER_POINT;
        } else if (mFile.getMimeType().equals(TYPE_GOOGLE_SHEETS)) {
            return EXPORT_TYPE_MS_EXCEL;
        }
        return "";
    }

    private final Drive driveService;
    private static DriveServiceHelper instance;
    /**
     * The stream of the most recent download only, since each downloadFile overwrites it. It is
     * volatile because the worker writes it while cancelDownloadProgress reads and closes it from
     * another thread.
     */
    private volatile OutputStream streamDownload;
    /**
     * A single flag shared by every upload on this instance. cancelUploadProgress sets it; the
     * upload worker's progress listener reads it.
     */
    private volatile boolean uploadCancelled;

    private DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns null until init has run, and again after clearInstance.
     */
    public static DriveServiceHelper getInstance() {
        return instance;
    }

    /**
     * The first call wins: later calls return the existing helper and ignore their argument. To
     * bind a different Drive client, call clearInstance first.
     */
    public static DriveServiceHelper init(Drive mDriveService) {
        if (instance == null) {
            instance = new DriveServiceHelper(mDriveService);
        }
        return instance;
    }

    /**
     * Blocks the calling thread on network requests; a null folder lists the top level. The
     * returned Files carry only the fields named below.
     */
    public List<com.google.api.services.drive.model.File> getListFileById(com.google.api.services.drive.model.File pFile) {
        List<com.google.api.services.drive.model.File> res = new ArrayList<>();
        try {
            Drive.Files.List mReqFiles = driveService.files().list();
            // For a folder with id abc, the query becomes "'abc' in parents and trashed=false",
            // which lists direct children only and leaves out trashed items.
            mReqFiles.setQ(String.format("'%s' in parents and trashed=false", pFile == null ? "root" : pFile.getId()));
            // nextPageToken must be among the requested fields. Without it getNextPageToken
            // returns null and the loop stops after the first page.
            mReqFiles.setFields("nextPageToken, files(id, name, createdTime, mimeType, size, thumbnailLink, webViewLink)");
            // A folder larger than one page comes in several pages, each naming the next.
            do {
                FileList mFiles = mReqFiles.execute();
                res.addAll(mFiles.getFiles());
                // A null token means the last page was read, which ends the loop.
                mReqFiles.setPageToken(mFiles.getNextPageToken());
            } while (mReqFiles.getPageToken() != null);
        } catch (IOException e) {
            System.out.println("An error occurred: " + e);
            throw sneakyThrow(e);
        }
        return res;
    }

    /**
     * Any exception from the create call fails the returned Task. A null root becomes the "root"
     * alias for the top of My Drive.
     */
    public Task<File> createFolder(String name, @Nullable String root) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            List<String> rootId = root != null ? Collections.singletonList(root) : Collections.singletonList("root");
            File metadata =
                    new File()
                            .setParents(rootId)
                            .setMimeType(TYPE_GOOGLE_DRIVE_FOLDER)
                            .setName(name);

            File googleFile = driveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return googleFile;
        });
    }

    public Task<Void> downloadFile(final java.io.File file, final File mFile, final ResultCallback<Double> pProgress) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            // Creates or truncates the local file before any request. If the download fails,
            // whatever bytes were written stay on disk.
            OutputStream out = new FileOutputStream(file);
            // Publishing the stream lets cancelDownloadProgress close it. The next write then
            // fails, and the Task ends with that IOException.
            streamDownload = out;
            try {
                String mineType = getMineTypeDownload(mFile);
                // Native Docs, Sheets and Slides are exported. All other files are fetched as
                // stored. Both paths download in 1,000,000-byte chunks and report percent
                // progress.
                if (!TextUtils.isEmpty(mineType)) {
                    Drive.Files.Export mRequest = driveService.files().export(mFile.getId(), mineType);
                    mRequest.getMediaHttpDownloader()
                            .setProgressListener(p -> DriveServiceHelper.reportDownloadProgress(pProgress, p))
                            .setChunkSize(1000000);
                    mRequest.executeMediaAndDownloadTo(out);
                } else {
                    Drive.Files.Get mRequest = driveService.files().get(mFile.getId());
                    mRequest.getMediaHttpDownloader()
                            .setProgressListener(p -> DriveServiceHelper.notifyDownloadProgress(pProgress, p))
                            .setChunkSize(1000000);
                    mRequest.executeMediaAndDownloadTo(out);
                }
            } finally {
                // Runs on success, failure and cancel alike. Closing a FileOutputStream that
                // cancel already closed does nothing.
                out.close();
            }
            return null;
        });
    }

    /**
     * Affects only the latest download, because streamDownload holds one stream. The transfer ends
     * at its next write, not at once.
     */
    public void cancelDownloadProgress() {
        if (streamDownload != null) {
            try {
                streamDownload.close();
                streamDownload = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flag is reset on the caller's thread before the task starts, so an earlier cancel does
     * not abort this upload. A cancel now stops every upload still running on this instance.
     * mineType is used both as the stored type and as the content type.
     */
    public Task<File> uploadFile(java.io.File file, String mineType, @Nullable String root, @Nullable final ResultCallback<Double> onProgress) {
        uploadCancelled = false;
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            List<String> rootId = root != null ? Collections.singletonList(root) : Collections.singletonList("root");
            File metadata =
                    new File()
                            .setParents(rootId)
                            .setMimeType(mineType)
                            .setName(file.getName());

            FileContent media = new FileContent(mineType, file);
            Drive.Files.Create mCreate = driveService.files().create(metadata, media);
            // MediaHttpUploader rejects a chunk size that is not a multiple of 256 KiB. 512 * 1024
            // = 524,288 is two such units, so a 1,572,864-byte file goes up in three chunks.
            // A cancelled upload stops at its next progress report.
            mCreate.getMediaHttpUploader().setProgressListener(p -> {
                if (uploadCancelled) throw new IOException("Upload cancelled");
                DriveServiceHelper.reportUploadProgress(onProgress, p);
            }).setChunkSize(512 * 1024);
            // Returns the created File as Drive responds to the create request.
            return mCreate.execute();
        });
    }

    public void cancelUploadProgress() {
        uploadCancelled = true;
    }

    /**
     * Blocks the caller. It grants "reader" to "anyone", so anyone holding the link can open the
     * file. On failure it prints the trace, then rethrows the IOException unchecked.
     */
    public void setLinkSharePublic(String fileId) {
        Permission mPermission = new Permission().setType("anyone").setRole("reader");
        try {
            Drive.Permissions.Create mCreate = driveService.permissions().create(fileId, mPermission);
            mCreate.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw sneakyThrow(e);
        }
    }

    /**
     * Makes two requests: a get to learn the source's mimeType, then a copy under the new name and
     * parent. The Task yields the executed request object; the copied File returned by execute is
     * discarded.
     */
    public Task<Drive.Files.Copy> copyFile(String fileIdNeedCopied, String newFileName, @Nullable String root) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            List<String> rootId = root != null ? Collections.singletonList(root) : Collections.singletonList("root");
            File mFileCopyLink = driveService.files().get(fileIdNeedCopied).execute();
            File copiedFile = new File().setParents(rootId).setMimeType(mFileCopyLink.getMimeType()).setName(newFileName);
            Drive.Files.Copy mRequest = driveService.files().copy(fileIdNeedCopied, copiedFile);
            mRequest.execute();
            return mRequest;
        });
    }

    /**
     * files.delete removes the file permanently without moving it to trash. The Task yields the
     * executed request, not a result.
     */
    public Task<Drive.Files.Delete> deleteFile(String fileId) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> executeDeleteFile(DriveServiceHelper.this, fileId));
    }

    /**
     * Only the new name is sent, so other metadata stays as it was. Of pFile, only its id is used.
     */
    public Task<Drive.Files.Update> renameFile(com.google.api.services.drive.model.File pFile, String newName) {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> executeRenameFile(DriveServiceHelper.this, newName, pFile));
    }

    private Drive.Files.Delete performDeleteFile(String fileId) throws Exception {
        Drive.Files.Delete mRequestDelete = driveService.files().delete(fileId);
        mRequestDelete.execute();
        return mRequestDelete;
    }

    private Drive.Files.Update performRenameFile(String newName, com.google.api.services.drive.model.File pFile) throws Exception {
        File fileNew = new File();
        fileNew.setName(newName);
        Drive.Files.Update mRequestUpdate = driveService.files().update(pFile.getId(), fileNew);
        mRequestUpdate.execute();
        return mRequestUpdate;
    }

    /**
     * getProgress is a 0.0–1.0 fraction scaled to percent, so 0.25 is reported as 25.0. Only the
     * in-progress state reports; the start and completion states send nothing.
     */
    private static void reportDownloadProgressState(ResultCallback<Double> progress, MediaHttpDownloader downloader) throws IOException {
        switch (downloader.getDownloadState()) {
            case NOT_STARTED:
                break;
            case MEDIA_IN_PROGRESS:
                if (progress != null) {
                    progress.onResult(100 * downloader.getProgress());
                }
                break;
            case MEDIA_COMPLETE:
                break;
        }
    }

    /**
     * Same logic as reportDownloadProgressState; the plain-get download path uses this one.
     */
    private static void notifyDownloadProgressState(ResultCallback<Double> progress, MediaHttpDownloader downloader) throws IOException {
        switch (downloader.getDownloadState()) {
            case NOT_STARTED:
                break;
            case MEDIA_IN_PROGRESS:
                if (progress != null) {
                    progress.onResult(100 * downloader.getProgress());
                }
                break;
            case MEDIA_COMPLETE:
                break;
        }
    }

    /**
     * Initiation states are ignored. Progress is reported as percent only while media chunks are
     * being sent.
     */
    private static void reportUploadProgressState(ResultCallback<Double> progress, MediaHttpUploader uploader) throws IOException {
        switch (uploader.getUploadState()) {
            case INITIATION_STARTED:
                break;
            case INITIATION_COMPLETE:
                break;
            case MEDIA_IN_PROGRESS:
                if (progress != null) {
                    progress.onResult(100 * uploader.getProgress());
                }
                break;
            case MEDIA_COMPLETE:
                break;
        }
    }

    /**
     * Used as the export path's progress listener. Any exception from the callback escapes
     * unchanged, so it fails the download.
     */
    public static void reportDownloadProgress(ResultCallback<Double> progress, MediaHttpDownloader downloader) {
        try {
            reportDownloadProgressState(progress, downloader);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Bridge called from renameFile's task. Checked exceptions from performRenameFile reach the
     * Task as the original exception, not wrapped.
     */
    public static Drive.Files.Update executeRenameFile(DriveServiceHelper pHelper, String newName, com.google.api.services.drive.model.File pFile) {
        try {
            return pHelper.performRenameFile(newName, pFile);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Used as the plain-get path's progress listener, with the same rethrow behaviour as
     * reportDownloadProgress.
     */
    public static void notifyDownloadProgress(ResultCallback<Double> progress, MediaHttpDownloader downloader) {
        try {
            notifyDownloadProgressState(progress, downloader);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Called from the upload listener after the cancel check. Callback exceptions abort the upload
     * unchanged.
     */
    public static void reportUploadProgress(ResultCallback<Double> progress, MediaHttpUploader uploader) {
        try {
            reportUploadProgressState(progress, uploader);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Bridge called from deleteFile's task. The original exception from performDeleteFile fails
     * the Task.
     */
    public static Drive.Files.Delete executeDeleteFile(DriveServiceHelper pHelper, String fileId) {
        try {
            return pHelper.performDeleteFile(fileId);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown. The
        // RuntimeException return type exists only so callers can write "throw sneakyThrow(e)" and
        // satisfy the compiler.
        throw (T) thrown;
    }
}
