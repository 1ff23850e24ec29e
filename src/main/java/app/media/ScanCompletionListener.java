/*
 * Adapts a media scan completion to a Kotlin function, invoking it with Unit.INSTANCE and ignoring
 * the path and URI; a null callback makes completion a no-op.
 */
package app.media;

import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanCompletionListener implements OnScanCompletedListener {
    public final Function1<Unit, Unit> callback;

    public ScanCompletionListener(Function1<Unit, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Function1<Unit, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(Unit.INSTANCE);
        }
    }
}
