package com.velvatra.cloudexplorer.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link MutableLiveData} subclass that delivers each event to observers exactly once,
 * preventing the same event from being re-delivered after configuration changes.
 *
 * <p>Use {@link #call()} to emit a signal with no payload (equivalent to {@code setValue(null)}),
 * and {@link #setValue(Object)} to emit a typed event.</p>
 *
 * @param <T> the type of event data, or {@link Void} for data-free events
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    /**
     * True from a setValue call until the first wrapped observer has consumed that value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public void call() {
        this.setValue(null);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Only the first observer to run clears the flag and gets the value. Other observers, and
        // any that re-subscribe later, are skipped.
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue because that call delivers to active observers at
        // once. Setting it afterwards would drop the event.
        pending.set(true);
        super.setValue(value);
    }
}
