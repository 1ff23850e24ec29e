/*
 * MutableLiveData subclass that adds no behavior of its own.
 */
package app.ads.livedata;

import androidx.lifecycle.MutableLiveData;

public final class LiveValue<T> extends MutableLiveData<T> {
}
