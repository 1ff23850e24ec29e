/*
 * Adapts a Kotlin Function1 to the LiveData Observer interface so a lambda can observe LiveData;
 * the mode value does not change what happens.
 */
package app.cloud;

import androidx.lifecycle.Observer;


import kotlin.jvm.functions.Function1;

/**
 * Both branches pass the changed value unchanged to function.
 */
public final class FunctionObserver implements Observer {
    
    public final int mode;
    
    /**
     * Receives every changed value, including null.
     */
    public final Function1 function;
    
    public FunctionObserver(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }
    
    @Override
    public final void onChanged(Object param) {
        switch (mode) {
            case 0: {
                function.invoke(param);
                break;
            }
            default: {
                function.invoke(param);
                break;
            }
        }
    }
}
