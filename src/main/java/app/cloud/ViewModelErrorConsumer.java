/*
 * Routes one RxJava value to a screen or view model chosen by kind, casting target and obj per
 * case, so both must match the kind. Kinds 1 and 2 send an error's message to a callback, 3 and 4
 * hand the Throwable to a view model's error handler, 0 turns the cloud loading flag on, and every
 * other kind posts a video list.
 */
package app.cloud;

import com.velvatra.cloudexplorer.screen.apk.ApkViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;
import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

import java.util.List;

import callback.OneDriveResult;
import callback.ResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ViewModelErrorConsumer implements Consumer {

    public final int kind;

    public final Object target;

    public ViewModelErrorConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // Consumer
    public final void accept(Object obj) throws Throwable {
        switch (this.kind) {
            case 0: {
                CloudViewModel cloudViewModel = (CloudViewModel) this.target;
                // Only the arrival matters; the Disposable itself is not used.
                Disposable handle = (Disposable) obj;
                // postValue lets this run off the main thread.
                cloudViewModel.loading.postValue(Boolean.TRUE);
                return;
            }
            case 1:
                ((ResultCallback) this.target).onResult(((Throwable) obj).getMessage());
                return;
            case 2:
                ((OneDriveResult.ResultListener) this.target).showMessage(((Throwable) obj).getMessage());
                return;
            case 3:
                ((ApkViewModel) this.target).onError((Throwable) obj);
                return;
            case 4:
                ((PhotoViewModel) this.target).onError((Throwable) obj);
                return;
            default:
                VideoViewModel viewModel = (VideoViewModel) this.target;
                List audio = (List) obj;
                // Any kind above 4 lands here, so obj must be a List.
                viewModel.postVideoList(audio);
                return;
        }
    }
}
