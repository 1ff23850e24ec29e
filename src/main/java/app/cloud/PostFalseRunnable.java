/*
 * Serves as the doFinally step of CloudViewModel.logout, clearing the loading flag whether the
 * work completes, fails or is disposed; postValue allows this from any thread and the mode is
 * ignored.
 */
package app.cloud;

import io.reactivex.rxjava3.functions.Action;

public final class PostFalseRunnable implements Action {
    
    public final int mode;
    
    public final CloudViewModel viewModel;
    
    public PostFalseRunnable(CloudViewModel viewModel, int mode) {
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
