/*
 * Awaits a Play Services Task from a coroutine. A task that has already finished returns its
 * result or throws at once. Otherwise the coroutine suspends until a TaskContinuation listener
 * resumes it.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

object TaskAwait {
    suspend fun <T : Any> Task<T?>.awaitTask(): T? {
        if (isComplete) {
            val e = exception
            return if (e == null) {
                if (isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                } else {
                    result
                }
            } else {
                throw e
            }
        }

        // With the direct executor, the listener runs on whichever thread completes the task, with
        // no hop to another thread.
        return suspendCancellableCoroutine { cont ->
            addOnCompleteListener(
                MoreExecutors.directExecutor(),
                TaskContinuation(cont)
            )
        }
    }
}
