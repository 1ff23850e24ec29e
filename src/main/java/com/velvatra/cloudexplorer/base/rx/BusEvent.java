/*
 * Carries one bus message: a RxBusType tag and an untyped payload that may be null; both stay
 * settable, and all subscribers receive the same instance.
 */
package com.velvatra.cloudexplorer.base.rx;

public class BusEvent {

    private Object data;

    private RxBusHelper.RxBusType type;

    public BusEvent(RxBusHelper.RxBusType type, Object data){
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public RxBusHelper.RxBusType getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(RxBusHelper.RxBusType type) {
        this.type = type;
    }
}
