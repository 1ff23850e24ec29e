package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StorageBooleanCallbackE implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StorageBooleanCallbackE(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 routes the result to clearSelectionAfterSort and any other branch to
     * clearSelectionAfterOpen. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> StorageActivity.clearSelectionAfterSort(activity, (Boolean) result);
            default -> StorageActivity.clearSelectionAfterOpen(activity, (Boolean) result);
        }
    }
}
