package com.cloud.filecloudmanager.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import actions.ActionDispatcher;

import event.CancelEvent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast is turned into a CancelEvent. The intent's contents are ignored.
        ActionDispatcher.getInstance().post(new CancelEvent());
    }
}
