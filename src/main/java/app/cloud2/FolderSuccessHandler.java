package app.cloud2;

import nb.c_2;

public final class FolderSuccessHandler implements c_2 {
    public final int mode;
    public final OneDriveViewModel viewModel;

    /**
     * Both modes behave alike: any subscription turns loading on. postValue allows calls from any
     * thread.
     */
    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                mb.b_2 d = (mb.b_2) obj;
                viewModel.loadingState.postValue(true);
                break;
            default:
                mb.b_2 d0 = (mb.b_2) obj;
                viewModel.loadingState.postValue(true);
                break;
        }
    }

    public FolderSuccessHandler(OneDriveViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
