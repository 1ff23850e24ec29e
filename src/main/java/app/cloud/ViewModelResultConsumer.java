/*
 * Dispatches one RxJava value by kind to a cloud view model, a result callback, an account
 * listener's view model or a video view model, casting target per case. Two kinds use the value
 * only as a signal to show loading; the others deliver a file list or an error message.
 */
package app.cloud;

import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

import java.util.List;

import callback.ResultCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * kind decides what obj must be: a List for 0, a Throwable for 1, and a Disposable for 2
 * and the default.
 */
public final class ViewModelResultConsumer implements Consumer {

    public final int kind;

    public final Object target;

    public ViewModelResultConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                CloudViewModel cloudViewModel = (CloudViewModel) this.target;
                List result = (List) obj;
                // setValue must run on the main thread, so the stream feeding kind 0 has to be
                // observed on it.
                cloudViewModel.filesLiveData.setValue(result);
                return;
            }
            case 1:
                ((ResultCallback) this.target).onResult(((Throwable) obj).getMessage());
                return;
            case 2: {
                app.cloud2.SingleAccountCreatedListener singleAccountCreatedListener = (app.cloud2.SingleAccountCreatedListener) this.target;
                Disposable handle = (Disposable) obj;
                // postValue can be called from any thread; the Disposable is not used, only its
                // arrival.
                singleAccountCreatedListener.viewModel.loadingState.postValue(Boolean.TRUE);
                return;
            }
            default:
                VideoViewModel viewModel = (VideoViewModel) this.target;
                // Any kind other than 0 to 2 expects a VideoViewModel and passes the Disposable on
                // to it.
                viewModel.showVideosLoading((Disposable) obj);
                return;
        }
    }
}
