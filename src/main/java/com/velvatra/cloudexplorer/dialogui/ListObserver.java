/*
 * Adapts one LiveData Observer to several receivers and routes each changed value by kind. Kind 0
 * passes a list to DialogQuickAccess.onAddDatas, kind 1 hands the raw value to a Function1
 * callback, and any other kind passes a list to HomeStorageFragment.setUpChart.
 */
package com.velvatra.cloudexplorer.dialogui;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.main.HomeQuickAccessKtFragment;
import com.velvatra.cloudexplorer.screen.main.HomeStorageFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListObserver
implements Observer {
    // Selects which target the observed value is forwarded to.
    public final int kind;
    public final Object target;

    public ListObserver(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        // The target must be the type its kind expects or the cast throws; case 0 falls out of the
        // switch to the DialogQuickAccess call below, while the default branch is taken for every
        // kind other than 0 and 1.
        switch (this.kind) {
            default: {
                HomeStorageFragment homeStorageFragment = (HomeStorageFragment)this.target;
                homeStorageFragment.setUpChart((List)object);
                return;
            }
            case 1: {
                Function1 callback = (Function1)this.target;
                callback.invoke(object);
                return;
            }
            case 0: 
        }
        DialogQuickAccess dialogQuickAccess = (DialogQuickAccess)this.target;
        dialogQuickAccess.onAddDatas((List)object);
    }
}
