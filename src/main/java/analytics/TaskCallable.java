/*
 * Callable that, when its flag is set, starts initialization of the Crashlytics core on the core's
 * own executor and returns at once. It builds a CoreInitTask from the core and settings and
 * creates a TaskCompletionSource for its outcome. It then submits a d_2 wrapper carrying the task,
 * executor and source. The returned value is null whether or not work was scheduled, so callers
 * learn nothing about completion from it.
 */
package analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import common.CoreInitTask;
import common.CrashlyticsCore;
import common.Utils;
import settings.SettingsProvider;

public final class TaskCallable implements Callable {
    public final boolean shouldRun;
    public final CrashlyticsCore controller;
    public final SettingsProvider settings;

    public TaskCallable(boolean shouldRun, CrashlyticsCore controller, SettingsProvider settings) {
        this.shouldRun = shouldRun;
        this.controller = controller;
        this.settings = settings;
    }

    @Override
    public final Object call() throws Exception {
        // With shouldRun false the call does nothing and returns null.
        if (shouldRun) {
            CrashlyticsCore core = this.controller;
            SettingsProvider settingsProvider = this.settings;
            Executor executor = core.executor;
            CoreInitTask initTask = new CoreInitTask(core, settingsProvider);
            ExecutorService sharedExecutor = Utils.sharedExecutor;
            TaskCompletionSource source = new TaskCompletionSource<>();
            // Runs the init task on the core's executor; the result task is not awaited.
            executor.execute(new com.applovin.impl.sdk.utils.d_2(1, initTask, executor, source));
            source.getTask();
        }
        return null;
    }
}
