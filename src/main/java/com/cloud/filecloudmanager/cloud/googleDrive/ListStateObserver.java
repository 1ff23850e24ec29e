package com.cloud.filecloudmanager.cloud.googleDrive;

import androidx.lifecycle.Observer;

import com.velvatra.cloudexplorer.screen.apk.ApksActivity;
import com.velvatra.cloudexplorer.screen.main.HomeBookMarksFragment;

import java.util.List;

import pc.l_2;

public final class ListStateObserver implements Observer {
    public final int type;
    public final Object target;

    public ListStateObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Type 0 passes the raw value on unchanged. Type 1 and any other value expect a List,
        // going to ApksActivity and HomeBookMarksFragment respectively.
        switch (this.type) {
            case 0:
                GoogleDriverActivity.dispatchListState((l_2) this.target, obj);
                return;
            case 1:
                ApksActivity.callShowApkList((ApksActivity) this.target, (List) obj);
                return;
            default:
                HomeBookMarksFragment.onBookmarksChanged((HomeBookMarksFragment) this.target, (List) obj);
                return;
        }
    }
}
