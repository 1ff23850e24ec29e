package com.velvatra.cloudexplorer.base;

import androidx.activity.result.ActivityResult;

// Forwards an ActivityResult or a Boolean result together with the wrapped callback
public final class ActivityResultForwarder implements p3.a_2, m3.b_2.a_2 {
    public final p3.a_2 callback;

    public ActivityResultForwarder(p3.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object p0) {
        // Both paths pass the same wrapped callback. The argument must be an ActivityResult here
        // and a Boolean below.
        m3.c_2.g(this.callback, (ActivityResult) p0);
    }

    @Override
    public final void onResult(Object p0) {
        BaseActivity.notifyOpenFileResult(this.callback, (Boolean) p0);
    }
}
