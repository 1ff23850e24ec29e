/*
 * Resumes a suspended coroutine from either a Retrofit Callback or a Play Services completion
 * listener. Failures become exceptions, and a cancelled task becomes coroutine cancellation.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuation<T : Any?>(private val continuation: CancellableContinuation<T>) : OnCompleteListener<T>,
    Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // raw().isSuccessful holds for HTTP statuses 200 to 299; any other status resumes with an
        // HttpException that wraps the response.
        if (response.raw().isSuccessful) {
            continuation.resume(response.body() as T)
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onComplete(task: Task<T>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                // A cancelled task with no exception cancels the coroutine, so the awaiting caller
                // gets a CancellationException.
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
