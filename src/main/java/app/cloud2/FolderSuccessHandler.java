/*
 * Consumer run when a folder request is subscribed: it receives the Disposable and posts true to
 * loadingState, whatever mode holds.
 */
package app.cloud2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class FolderSuccessHandler implements Consumer {
    public final int mode;
    public final OneDriveViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                // The value must be a Disposable or the cast throws ClassCastException.
                Disposable d = (Disposable) obj;
                viewModel.loadingState.postValue(true);
                break;
            default:
                Disposable d0 = (Disposable) obj;
                viewModel.loadingState.postValue(true);
                break;
        }
    }

    public FolderSuccessHandler(OneDriveViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
