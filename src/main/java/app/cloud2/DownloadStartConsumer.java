package app.cloud2;

import java.io.File;
import java.io.InputStream;

import model.FileModel;
import vd.f0_2;
import ze.y_2;

/**
 * When the download response arrives, this writes its stream to file in a separate chain.
 */
public final class DownloadStartConsumer implements nb.c_2 {
    public final OneDriveViewModel owner;
    public final FileModel item;
    public final File file;

    public DownloadStartConsumer(OneDriveViewModel owner, FileModel item, File file) {
        this.owner = owner;
        this.item = item;
        this.file = file;
    }

    @Override
    public final void accept(Object object) {
        y_2 response = (y_2) object;
        InputStream stream = ((f0_2) response.b).e().inputStream();
        mb.a_2 disposables = owner.disposables;
        StreamToFileWriter writer = new StreamToFileWriter(owner, item, file, stream);
        lb.d_2 observable = new tb.b_2<>(writer).h(ac.a_2.b).c(kb.b_2.a());
        // DownloadCallback2 handles completion and errors, and it is also added to
        // owner.disposables.
        DownloadCallback2 callback = new DownloadCallback2(owner, item, file);
        observable.f(callback);
        disposables.b(callback);
    }
}
