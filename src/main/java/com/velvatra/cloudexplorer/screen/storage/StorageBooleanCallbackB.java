package com.velvatra.cloudexplorer.screen.storage;

import callback.ResultCallback;

public final class StorageBooleanCallbackB implements ResultCallback {
    public final StorageActivity activity;
    public final int branch;

    public StorageBooleanCallbackB(StorageActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * Branch 0 routes the result to clearSelectionAfterPaste and any other branch to
     * clearSelectionIfConfirmed. A result that is not a Boolean throws ClassCastException.
     */
    @Override
    public final void onResult(Object result) {
        switch (branch) {
            case 0 -> StorageActivity.clearSelectionAfterPaste(activity, (Boolean) result);
            default -> StorageActivity.clearSelectionIfConfirmed(activity, (Boolean) result);
        }
    }
}
