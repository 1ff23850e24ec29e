/*
 * Has the same two cases as LoadingFlagConsumer. With kind 0 the value is ignored and true is
 * posted to loadingState; otherwise the model must be a VideoViewModel and the value a Throwable,
 * which is handed to onError.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import androidx.lifecycle.AndroidViewModel;

import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

public final class LoadingFlagErrorConsumer implements Consumer {
    public final AndroidViewModel model;
    public final int kind;

    public LoadingFlagErrorConsumer(AndroidViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0 -> ((OneDriveViewModel) model).loadingState.postValue(Boolean.TRUE);
            default -> ((VideoViewModel) model).onError((Throwable) object);
        }
    }
}
