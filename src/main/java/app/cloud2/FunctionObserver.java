/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each changed value to the function and
 * dropping its return value.
 */
package app.cloud2;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    public FunctionObserver(Function1 function) {
        this.function = function;
    }
}
