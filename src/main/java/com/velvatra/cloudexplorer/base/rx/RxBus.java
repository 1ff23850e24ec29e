package com.velvatra.cloudexplorer.base.rx;

import bc.a_2;

import lb.d_2;

import mb.b_2;

/**
 * Process-wide event bus reached through getInstance(). send() and subscribe() share one stream.
 */
public class RxBus
{

    private static RxBus instance;
    private a_2<BusEvent> bus = new a_2<>();

    public static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void send(BusEvent o) {
        bus.d(o);
    }

    /**
     * Always subscribes to the shared instance's stream, so it makes no difference which RxBus
     * this is called on.
     */
    public b_2 subscribe(CallBackRxBus callBackRxBus){
        return getInstance().toObservable().e(callBackRxBus, pb.a_2.e);
    }

    public d_2<BusEvent> toObservable() {
        return bus;
    }

}
