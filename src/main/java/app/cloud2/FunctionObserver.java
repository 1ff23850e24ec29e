package app.cloud2;

import androidx.lifecycle.Observer;

/**
 * Passes every emitted value, including null, to the stored function.
 */
public final class FunctionObserver implements Observer {
    public final pc.l_2 function;

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    public FunctionObserver(pc.l_2 function) {
        this.function = function;
    }
}
