/*
 * Lazily made singleton whose PublishSubject relays each sent BusEvent synchronously to current
 * subscribers; events sent with no subscriber are dropped.
 */
package com.velvatra.cloudexplorer.base.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBus
{

    private static RxBus instance;
    private PublishSubject<BusEvent> bus = PublishSubject.create();

    public static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void send(BusEvent o) {
        bus.onNext(o);
    }

    public Disposable subscribe(CallBackRxBus callBackRxBus){
        // Always attaches to the singleton's subject; a throw from the callback ends this
        // subscription and reaches RxJava's global error handler.
        return getInstance().toObservable().subscribe(callBackRxBus, Functions.ON_ERROR_MISSING);
    }

    public Observable<BusEvent> toObservable() {
        return bus;
    }

}
