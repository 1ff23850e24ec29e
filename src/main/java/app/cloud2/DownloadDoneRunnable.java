package app.cloud2;

import nb.a_2;

public final class DownloadDoneRunnable implements a_2 {
    public final int mode;
    public final OneDriveViewModel viewModel;

    /**
     * Every mode clears the loading flag. postValue allows calls from any thread.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
            default:
                viewModel.loadingState.postValue(false);
                break;
        }
    }

    public DownloadDoneRunnable(OneDriveViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
