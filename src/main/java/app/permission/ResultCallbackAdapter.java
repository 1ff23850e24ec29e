/*
 * Bridges the registered activity-result callback to its ActivityLauncher, passing each result to
 * the launcher's current resultListener and dropping it when that listener is null.
 */
package app.permission;

import androidx.activity.result.ActivityResultCallback;

public final class ResultCallbackAdapter implements ActivityResultCallback {
    public final ActivityLauncher owner;

    public ResultCallbackAdapter(ActivityLauncher launcher) {
        owner = launcher;
    }
    @Override
    public final void onActivityResult(Object result) {
        ActivityLauncher.ResultListener listener = owner.resultListener;
        if (listener != null) listener.onActivityResult(result);
    }
}
