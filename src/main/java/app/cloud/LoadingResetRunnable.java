/*
 * Rx Action that clears CloudViewModel's loading flag; postValue lets it run on any thread, the
 * change reaching observers on the main thread, and the mode makes no difference.
 */
package app.cloud;

import io.reactivex.rxjava3.functions.Action;

public final class LoadingResetRunnable implements Action {
    
    public final int mode;
    
    public final CloudViewModel viewModel;
    
    public LoadingResetRunnable(CloudViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                viewModel.loading.postValue(false);
                break;
            }
            default: {
                viewModel.loading.postValue(false);
                break;
            }
        }
    }
}
