package app.cloud2;

import java.io.File;

import app.api.ApiClient;
import app.api.OneDriveApi;
import model.FileModel;
import vd.d0_2;

/**
 * Sends the prepared body under fileName. Success goes to UploadSuccessConsumer and errors to
 * UploadErrorConsumer, both keyed by label.
 */
public final class UploadRequestConsumer implements nb.c_2 {
    public final OneDriveViewModel owner;
    public final String fileName;
    public final File file;
    public final String label;
    public final FileModel item;

    public UploadRequestConsumer(OneDriveViewModel owner, String fileName, File file, String label, FileModel item) {
        this.owner = owner;
        this.fileName = fileName;
        this.file = file;
        this.label = label;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        d0_2 body = (d0_2) object;
        ((OneDriveApi) ApiClient.create("https://api.onedrive.com")).upload(fileName, body).h(ac.a_2.b).c(kb.b_2.a())
                .e(new UploadSuccessConsumer(owner, file, label, item), new UploadErrorConsumer(owner, file, label, item));
    }
}
