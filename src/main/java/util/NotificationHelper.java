/*
 * A process-wide singleton, made from the application context, posts every transfer update under
 * one fixed id. Each call therefore replaces the previous notification instead of adding another.
 * getInstance creates the object once, and on Android O and later this also registers the
 * low-importance channel that builder uses. updateProgress and showFailed both start from builder
 * and differ in content text, progress bar, ongoing flag and cancel action.
 */
package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cloud.filecloudmanager.listener.NotificationReceiver;
import com.velvatra.cloudexplorer.R;

/**
 * The cloud transfer notification (id 11111): progress of the running download or upload, with a
 * cancel action that reaches {@link NotificationReceiver}.
 */
public final class NotificationHelper {
    public static final int NOTIFICATION_ID = 11111;
    private static final String CHANNEL_ID = "cloud transfer";
    /**
     * Created lazily under the class lock in getInstance, so only the first caller's context is
     * used.
     */
    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // Notification channels exist only from Android O; on earlier versions builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = this.context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** Shows percent done of name; at 100 the transfer is shown as finished. */
    public void updateProgress(int percent, String name, boolean isDownload) {
        // Clamped into 0..100, e.g. -5 shows 0 and 130 shows 100, which is drawn as finished.
        int progress = Math.max(0, Math.min(100, percent));
        NotificationCompat.Builder builder = builder(name, isDownload)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(progress < 100);
        // Below 100 the notification is ongoing and offers cancel; at 100 it has no action and can
        // be swiped away.
        if (progress < 100) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across all updates,
            // and FLAG_IMMUTABLE stops the system from changing the broadcast intent.
            PendingIntent cancel = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, NotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(0, context.getString(R.string.cancel), cancel);
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Replaces the progress notification under the same id with one that has no progress bar, no
     * action and no ongoing flag.
     */
    public void showFailed(String name, boolean isDownload) {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID,
                builder(name, isDownload).setContentText(context.getString(
                        isDownload ? R.string.download_failed : R.string.upload_failed)).build());
    }

    private NotificationCompat.Builder builder(String name, boolean isDownload) {
        // setOnlyAlertOnce keeps repeated progress updates from alerting again.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(isDownload ? R.drawable.ic_icon_download : R.drawable.ic_launcher)
                .setContentTitle(name)
                .setOnlyAlertOnce(true);
    }
}
