/*
 * Routes posts to the main thread: a post from any other thread is queued on the main looper and
 * makes the same check there, so listeners are only called on the main thread. getInstance and
 * getDefault return the same instance.
 */
package actions;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The app's event bus: each posted event reaches every registered listener on the main thread. */
public final class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();
    public final List<ActionListener> listeners = new ArrayList<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public static ActionDispatcher getDefault() {
        return INSTANCE;
    }

    public void register(ActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> post(event));
            return;
        }
        // Iterating over a copy lets a listener register others during delivery; those new
        // listeners first hear the next event.
        for (ActionListener listener : new ArrayList<>(listeners)) {
            listener.notifyAction(event);
        }
    }
}
