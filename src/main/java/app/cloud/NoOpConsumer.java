package app.cloud;

import io.reactivex.rxjava3.functions.Consumer;

// Consumer for success callback
public final class NoOpConsumer implements Consumer {
    /**
     * This discards the value, for chains where only the task's own effect matters.
     */
    @Override
    public final void accept(Object response) {}
}
