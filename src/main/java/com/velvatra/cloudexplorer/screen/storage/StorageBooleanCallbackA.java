package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StorageBooleanCallbackA implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StorageBooleanCallbackA(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 routes the result to clearSelectionAfterSafeBox and any other branch to
     * clearSelectionAfterMove. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> StorageActivity.clearSelectionAfterSafeBox(activity, (Boolean) result);
            default -> StorageActivity.clearSelectionAfterMove(activity, (Boolean) result);
        }
    }
}
