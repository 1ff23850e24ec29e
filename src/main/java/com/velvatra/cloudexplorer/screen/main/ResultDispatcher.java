package com.velvatra.cloudexplorer.screen.main;

import callback.ResultCallback;

/**
 * kind 0 sends the result to the search handler. Every other value sends it to the float action
 * handler.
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
                HomeSearchFragment$1.handleResult(obj);
                return;
            default:
                HomeFloatActionFragment.handleResult(obj);
                return;
        }
    }
}
