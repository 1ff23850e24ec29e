/*
 * Wraps one ActivityResultLauncher registered at construction and keeps a single mutable listener;
 * ResultCallbackAdapter reads that listener when a result arrives, so whichever listener the
 * latest launch stored receives the result.
 */
package app.permission;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityLauncher<Input,Result> {
    public final ActivityResultLauncher<Input> launcher;
    @Nullable
    public ResultListener<Result> resultListener = null;

    public ActivityLauncher(@NonNull ActivityResultCaller caller,@NonNull ActivityResultContracts.StartActivityForResult result) {
        // Registration happens here, so an instance must be built before the caller reaches the
        // STARTED state, as AndroidX requires.
        launcher = caller.registerForActivityResult(result, new ResultCallbackAdapter(this));
    }
    public final void launch(Intent intent) {
        launchWithCallback(intent, resultListener);
    }

    public final void launchWithCallback(Intent intent, @Nullable ResultListener<Result> listener) {
        // A null listener keeps the previously stored one rather than clearing it.
        if (listener != null) resultListener = listener;
        // Unchecked cast; it only holds when Input is Intent, as with StartActivityForResult.
        launcher.launch((Input) intent);
    }

    public interface ResultListener<O> {
        void onActivityResult(O result);
    }
}
