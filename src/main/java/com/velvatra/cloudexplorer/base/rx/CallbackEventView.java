/*
 * Bus listener; by default every received event is silently ignored.
 */
package com.velvatra.cloudexplorer.base.rx;

public interface CallbackEventView {

    default void onReceivedEvent(RxBusHelper.RxBusType type, Object data) {
    }

}
