package com.velvatra.cloudexplorer.dialogui;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.main.HomeQuickAccessKtFragment;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;

/**
 * target must be a DialogQuickAccess when kind is 0 and a Callback otherwise, or onChanged throws
 * ClassCastException.
 */
public final class SwitchingObserver
implements Observer {
    // Selects which target the observed value is forwarded to.
    public final int kind;
    public final Object target;

    public SwitchingObserver(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                Function1 callback = (Function1)this.target;
                callback.invoke(object);
                return;
            }
            // Case 0 falls out of the switch into the DialogQuickAccess call below, which needs a
            // Pair value.
            case 0: 
        }
        DialogQuickAccess dialogQuickAccess = (DialogQuickAccess)this.target;
        dialogQuickAccess.onSizeUpdate((Pair)object);
    }
}
