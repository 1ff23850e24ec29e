/*
 * Keeps the breadcrumb source and event logger in volatile fields, so a replacement made on one
 * thread is seen by readers on another. It also keeps a pending-event list guarded by the instance
 * lock. The constructor installs the default implementations first, then wraps this broker in an
 * ActionDispatcher and hands it to the provider's whenAvailable hook.
 */
package analytics;

import androidx.annotation.GuardedBy;

import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DefaultBreadcrumbSource;
import components.OptionalProvider;
import connector.AnalyticsConnector;
import app.cloud.ActionDispatcher;
import events.AnalyticsEventLogger;
import events.DefaultAnalyticsEventLogger;
import provider.TaskHost;

import java.util.ArrayList;

// Starts with default logger and subscriber and registers a callback with the analytics connector provider.
public final class AnalyticsBroker {
    public volatile BreadcrumbSource logger;
    /**
     * Raw list; every read or write must hold this broker's monitor, as the GuardedBy annotation
     * requires.
     */
    @GuardedBy("this") public final ArrayList pendingEvents;
    public volatile AnalyticsEventLogger subscriber;

    public AnalyticsBroker(final TaskHost<AnalyticsConnector> analyticsProvider) {
        logger = new DefaultBreadcrumbSource();
        subscriber = new DefaultAnalyticsEventLogger();
        this.pendingEvents = new ArrayList();
        // The provider is cast to OptionalProvider below, so a TaskHost that does not implement it
        // makes the constructor throw ClassCastException.
        ActionDispatcher actionDispatcher =
                new ActionDispatcher(this, 8);
        ((OptionalProvider) analyticsProvider).whenAvailable(actionDispatcher);
    }

}
