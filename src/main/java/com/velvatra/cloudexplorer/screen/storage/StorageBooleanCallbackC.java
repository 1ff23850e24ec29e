package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StorageBooleanCallbackC implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StorageBooleanCallbackC(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 routes the result to clearSelectionAfterProperties and any other branch to
     * clearSelectionAfterCopy. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> StorageActivity.clearSelectionAfterProperties(activity, (Boolean) result);
            default -> StorageActivity.clearSelectionAfterCopy(activity, (Boolean) result);
        }
    }
}
