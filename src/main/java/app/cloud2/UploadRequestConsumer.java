/*
 * Receives a prepared RequestBody and sends it through the API client's upload call. The call runs
 * on the IO scheduler and its results are observed on the Android main thread. A response goes to
 * UploadSuccessConsumer and an error to UploadErrorConsumer.
 */
package app.cloud2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;
import java.io.File;

import api.ApiClient;
import api.OneDriveApi;
import model.FileModel;
import okhttp3.RequestBody;

public final class UploadRequestConsumer implements Consumer {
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
        // fileName only names the upload request. label is what both result handlers receive as
        // their fileName, so removeFromUploads is later called with label, not fileName.
        RequestBody body = (RequestBody) object;
        ((OneDriveApi) ApiClient.create("https://api.onedrive.com")).upload(fileName, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadSuccessConsumer(owner, file, label, item), new UploadErrorConsumer(owner, file, label, item));
    }
}
