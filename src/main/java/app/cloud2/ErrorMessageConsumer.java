/*
 * Error handler that passes only the received Throwable's message to the callback; the message can
 * be null if the Throwable has none.
 */
package app.cloud2;

import io.reactivex.rxjava3.functions.Consumer;
import callback.ResultCallback;

public final class ErrorMessageConsumer implements Consumer {
    public final ResultCallback<String> callback;

    public ErrorMessageConsumer(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        callback.onResult(((Throwable) object).getMessage());
    }
}
