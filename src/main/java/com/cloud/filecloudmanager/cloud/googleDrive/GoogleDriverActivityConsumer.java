package com.cloud.filecloudmanager.cloud.googleDrive;

import x1.b_2;

public final class GoogleDriverActivityConsumer implements b_2 {
    public final int type;
    public final GoogleDriverActivity activity;

    public GoogleDriverActivityConsumer(GoogleDriverActivity googleDriverActivity, int i) {
        this.type = i;
        this.activity = googleDriverActivity;
    }

    @Override
    public final void c(Object obj) {
        // Type 0 calls onCallbackResult; any other value goes to the listener helper. Both
        // branches cast obj to Boolean.
        switch (this.type) {
            case 0:
                GoogleDriverActivity.onCallbackResult(this.activity, (Boolean) obj);
                return;
            default:
                GoogleDriverActivity$initListener$7$1$1.a(this.activity, (Boolean) obj);
                return;
        }
    }
}
