package com.cloud.filecloudmanager.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callback.EventBus;

import event.NotificationEvent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast is turned into a NotificationEvent. The intent's contents are ignored.
        EventBus.getInstance().post(new NotificationEvent());
    }
}
