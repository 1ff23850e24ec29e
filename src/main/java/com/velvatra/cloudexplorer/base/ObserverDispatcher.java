/*
 * Routes LiveData changes to one static handler per kind. Each handler receives the stored target,
 * cast to the type that kind expects, followed by the new value.
 */
package com.velvatra.cloudexplorer.base;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.main.HomeRecentFilesFragment;
import com.velvatra.cloudexplorer.screen.main.MainActivity;

import java.util.List;

// Observer for BaseActivity, HomeRecentFilesFragment or MainActivity, chosen by kind
public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onChanged(Object p0) {
        // Kind 0 expects a Boolean, kind 1 a List and any other kind a Long. A value or target of
        // another type fails the cast.
        switch (this.kind) {
            case 0:
                BaseActivity.onLoadingChanged((BaseActivity) this.target, (Boolean) p0);
                return;
            case 1:
                HomeRecentFilesFragment.onRecentFilesChanged((HomeRecentFilesFragment) this.target, (List) p0);
                return;
            default:
                MainActivity.showTrashSize((MainActivity) this.target, (Long) p0);
                return;
        }
    }
}
