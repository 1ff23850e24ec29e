/*
 * Copies a download's input stream into a file when subscribed, reporting progress through the
 * notification helper and ending the Observable with onComplete or onError; nothing is emitted
 * with onNext. The output stream is kept on the OneDriveViewModel, not in a local variable. The
 * owner's downloadCancelled flag is checked after every chunk is read, which turns a cancellation
 * into an IOException that takes the error path.
 */
package app.cloud2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import model.FileModel;
import util.NotificationHelper;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class StreamToFileWriter implements ObservableOnSubscribe<Object> {
    public final OneDriveViewModel owner;
    public final FileModel item;
    public final File file;
    public final InputStream input;

    public StreamToFileWriter(OneDriveViewModel owner, FileModel item, File file, InputStream input) {
        this.owner = owner;
        this.item = item;
        this.file = file;
        this.input = input;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        long size = item.size;
        try {
            // Because the stream is stored in owner.outputStream, it is shared state on the view
            // model, and the finally block closes whatever that field holds.
            owner.outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long written = 0L;
            int read;
            while ((read = input.read(buffer)) != -1) {
                // The check comes after a chunk is read but before it is written, so that chunk is
                // dropped.
                if (owner.downloadCancelled) {
                    throw new IOException("Download cancelled");
                }
                owner.outputStream.write(buffer, 0, read);
                written += (long) read;
                // progress in percent of the expected size
                int progress = size > 0L ? (int) Math.min(100L, written * 100L / size) : 0;
                // With size 5,000,000, 1,000,000 bytes written gives 20.
                // A zero or unknown size gives 0, and the value never exceeds 100.
                NotificationHelper.getInstance(owner.getApplication()).updateProgress(progress, item.name, true);
            }
            // Flushing before onComplete means the subscriber is only told of completion after the
            // buffered bytes are pushed to the file.
            owner.outputStream.flush();
            // Signals are skipped once emitter.isDisposed() returns true.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            try {
                OutputStream stream = owner.outputStream;
                // A failure to close is reported through onError as well. After onComplete or an
                // earlier onError, RxJava's create emitter reports itself disposed, so a close
                // failure at that point is not signalled.
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        }
    }
}
