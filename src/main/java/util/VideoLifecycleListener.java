package util;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad's media; the default no-op handling is kept.
 */
public final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
}
