package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StoragePasteOrConfirmCallback implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StoragePasteOrConfirmCallback(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 is the StorageActivity step AfterPaste, any other branch the step IfConfirmed;
     * each clears the selection as that step's lambda does. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> activity.storageViewModel.cleanStackSelected();
            default -> { if ((Boolean) result) activity.storageViewModel.cleanStackSelected(); }
        }
    }
}
