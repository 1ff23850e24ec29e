/*
 * Receives the HTTP response to a download request and starts writing its body to a file. A
 * StreamToFileWriter copies the byte stream on the IO scheduler, and results reach a
 * DownloadCallback2 on the Android main thread. That observer is added to the owner's
 * CompositeDisposable, so disposing that container also disposes this download's observer.
 */
package app.cloud2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.io.File;
import java.io.InputStream;

import model.FileModel;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class DownloadStartConsumer implements Consumer {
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
        Response response = (Response) object;
        // The body is cast and read without a check, so this consumer expects a response that
        // carries a body.
        InputStream stream = ((ResponseBody) response.body()).byteStream();
        CompositeDisposable disposables = owner.disposables;
        StreamToFileWriter writer = new StreamToFileWriter(owner, item, file, stream);
        Observable observable = Observable.create(writer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DownloadCallback2 callback = new DownloadCallback2(owner, item, file);
        observable.subscribe(callback);
        disposables.add(callback);
    }
}
