/*
 * Rx Action that ends a loading phase by posting false to the view model's loadingState; every
 * mode value behaves the same.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Action;

public final class DownloadDoneRunnable implements Action {
    public final int mode;
    public final OneDriveViewModel viewModel;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            default:
                // postValue hands the value to the main thread, so this can run on any scheduler.
                viewModel.loadingState.postValue(false);
                break;
        }
    }

    public DownloadDoneRunnable(OneDriveViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
