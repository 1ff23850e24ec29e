package com.velvatra.cloudexplorer.screen.main;

import callback.ResultCallback;

/**
 * kind 0 is the search list's empty result step, which ignores the result. Every other value sends
 * it to the float action handler's refreshQuickAccess.
 */
public final class ResultDispatcher implements ResultCallback {

    public final int kind;

    public ResultDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // callbacks.ResultCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                return;
            default:
                HomeFloatActionFragment.refreshQuickAccess(obj);
                return;
        }
    }
}
