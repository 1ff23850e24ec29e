package app.media;

import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;

import com.velvatra.entities.application.MediaScanAction;

import core.UnitValue;
import com.velvatra.entities.application.UnitAction;

/**
 * Adapts a media-scan completion to a no-argument action that fires once per completed scan.
 */
public final class ScanCompletionListener implements OnScanCompletedListener {
    public final UnitAction callback;

    public ScanCompletionListener(MediaScanAction callback) {
        this.callback = callback;
    }

    /**
     * The path and uri are ignored. A null callback turns the completion into a no-op.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        UnitAction callback = this.callback;
        if (callback != null) {
            callback.invoke(UnitValue.INSTANCE);
        }
    }
}
