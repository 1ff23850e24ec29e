package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StorageBooleanCallbackD implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StorageBooleanCallbackD(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 routes the result to clearSelectionAfterCompress and any other branch to
     * clearSelectionAfterDelete. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> StorageActivity.clearSelectionAfterCompress(activity, (Boolean) result);
            default -> StorageActivity.clearSelectionAfterDelete(activity, (Boolean) result);
        }
    }
}
