package app.cloud2;

import app.callback.CloudCallback;

/**
 * Passes only the Throwable's message to the callback, and that message can be null.
 */
public final class ErrorMessageConsumer implements nb.c_2 {
    public final CloudCallback.MessageCallback callback;

    public ErrorMessageConsumer(androidx.browser.browseractions.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        callback.onFailure(((Throwable) object).getMessage());
    }
}
