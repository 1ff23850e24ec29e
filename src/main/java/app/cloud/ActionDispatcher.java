/*
 * Bundles several unrelated callbacks in one class: each interface method casts owner to the type
 * that callback needs, and onRefresh, run and onResult also branch on kind, so an instance must be
 * built with the owner and kind that match the one callback it will serve. apply groups database
 * rows into a map held by owner. onAvailable wires a newly available analytics connector into the
 * broker in owner. then reports whether a crash report was enqueued and removes its file, and
 * progressChanged forwards upload progress to a Drive helper. The two final fields are the only
 * state.
 */
package app.cloud;

import android.database.Cursor;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.cloud.filecloudmanager.cloud.googleDrive.DriveServiceHelper;
import com.velvatra.cloudexplorer.screen.apk.ApksActivity;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.video.VideoViewModel;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ActionDispatcher implements SwipeRefreshLayout.OnRefreshListener, MediaHttpUploaderProgressListener, functions.FileItemListener, listeners.ResultCallback, eventstore.LogEventStore.Transform, deferred.TaskHost.TaskAction, Continuation {
    /**
     * Selects the branch in onRefresh, run and onResult; apply, onAvailable, then and
     * progressChanged never read it.
     */
    public final int kind;
    /**
     * Target of every callback, with a required type that changes with the method invoked, so a
     * wrong pairing fails with ClassCastException.
     */
    public final Object owner;

    public ActionDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value) {
        // The caller's map is filled in place and null is returned, so the grouped result is read
        // from owner, not from the return value; column 0 is the id, columns 1 and 2 the name and
        // value.
        Map map = (Map) this.owner;
        Cursor cursor = (Cursor) value;
        encoding.SchedulerProvider scheduler = eventstore.LogEventStore.DEFAULT_PROVIDER;
        // group the name/value rows by the id in the first column
        while (cursor.moveToNext()) {
            long sessionId = cursor.getLong(0);
            // The long id is boxed to Long for the lookup, so keys must be Long. Example: rows
            // (7,a,b), (7,c,d), (9,e,f) end with 7 mapped to a set of two entries and 9 to a set
            // of one.
            Set set = (Set) map.get(sessionId);
            if (set == null) {
                set = new HashSet();
                map.put(sessionId, set);
            }
            set.add(new eventstore.LogEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onAvailable(deferred.TaskHandle deferredHandle) {
        analytics.AnalyticsBroker broker = (analytics.AnalyticsBroker) this.owner;
        broker.getClass();
        logging.CrashLogger log = logging.CrashLogger.DEFAULT;
        log.debug("AnalyticsConnector now available.");
        connector.AnalyticsConnector analyticsConnector = (connector.AnalyticsConnector) deferredHandle.get();
        breadcrumbs.DirectEventLogger analyticsConnectorHandle = new breadcrumbs.DirectEventLogger(analyticsConnector);
        analytics.AnalyticsListener listener = new analytics.AnalyticsListener();
        // The "clx" origin is tried first; if that registration returns null the "crash" origin is
        // tried, and only when both return null does the method end with the warning in the else
        // branch.
        connector.ListenerHandle registeredAnalyticsConnectorListener = analyticsConnector.registerListener("clx", listener);
        if (registeredAnalyticsConnectorListener == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            connector.ListenerHandle fallbackListener = analyticsConnector.registerListener("crash", listener);
            if (fallbackListener != null) {
                // Reaching this line means only the fallback origin was accepted.
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
            registeredAnalyticsConnectorListener = fallbackListener;
        }
        if (registeredAnalyticsConnectorListener != null) {
            log.debug("Registered Firebase Analytics listener.");
            breadcrumbs.BreadcrumbReceiver breadcrumbSource = new breadcrumbs.BreadcrumbReceiver();
            breadcrumbs.BlockingEventLogger breadcrumbHandler = new breadcrumbs.BlockingEventLogger(analyticsConnectorHandle, TimeUnit.MILLISECONDS);
            // The broker lock keeps the replay of pendingEvents and the swap of the four handler
            // fields together for any code that synchronises on the same broker.
            synchronized (broker) {
                // Events queued before the connector existed are registered on the new receiver
                // before it replaces broker.subscriber.
                for (handlers.BreadcrumbHandler event : (ArrayList<handlers.BreadcrumbHandler>) broker.pendingEvents) {
                    breadcrumbSource.register(event);
                }
                listener.defaultHandler = breadcrumbSource;
                listener.crashlyticsHandler = breadcrumbHandler;
                broker.subscriber = breadcrumbSource;
                broker.logger = breadcrumbHandler;
            }
        } else {
            log.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 0:
                DropboxActivity activity = (DropboxActivity) this.owner;
                int code = DropboxActivity.placeholderCode;
                checks.NullChecks.checkParameter(activity, "this$0");
                ((app.databinding.ActivityManagerBinding) activity.getBinding()).refreshLayout.setRefreshing(false);
                activity.loadFiles();
                break;
            default:
                // Any kind other than 0 is treated as the APK screen.
                ApksActivity.callRefreshApks((ApksActivity) this.owner);
                break;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((app.cloud2.SingleAccountCreatedListener) this.owner).viewModel.loading.postValue(Boolean.FALSE);
                break;
            default:
                ((VideoViewModel) this.owner).hideLoading();
                break;
        }
    }

    @Override
    public final Object then(Task task) {
        ((crashreports.ReportSender) this.owner).getClass();
        // Success yields true whether or not the report file could be deleted; only a failed task
        // yields false.
        if (task.isSuccessful()) {
            crashreports.ReportWithSession reportWithSessionId = (crashreports.ReportWithSession) task.getResult();
            logging.CrashLogger log = logging.CrashLogger.DEFAULT;
            log.debug(androidx.activity.d_2.e("Crashlytics report successfully enqueued to DataTransport: ").append(reportWithSessionId.getSessionId()).toString());
            File report = reportWithSessionId.getReportFile();
            if (report.delete()) {
                log.debug(androidx.activity.d_2.e("Deleted report file: ").append(report.getPath()).toString());
                return true;
            }
            // A failed delete is only logged and does not change the result.
            log.warn(androidx.activity.d_2.e("Crashlytics could not delete report file: ").append(report.getPath()).toString(), null);
            return true;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return Boolean.FALSE;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 4:
                // Kind 4 goes to the slideshow screen and every other kind to the storage screen;
                // in both cases value must be a Boolean.
                SlideShowActivityKt.onSlideShowResult((SlideShowActivityKt) this.owner, (Boolean) value);
                break;
            default:
                StorageActivity.clearSelectionAfterMenuAction((StorageActivity) this.owner, (Boolean) value);
                break;
        }
    }

    @Override
    public final void progressChanged(MediaHttpUploader uploader) {
        // owner must be the callback that the Drive helper reports upload progress to.
        DriveServiceHelper.onUploadProgress((callbacks.ResultCallback) this.owner, uploader);
    }
}
