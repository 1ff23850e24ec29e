/*
 * A fold step that compares each element of an emitting context with the collector's
 * collectContext and counts the matches. A Job passes when it equals the collector's Job or
 * reaches it through ScopeCoroutine parents. Any other element that differs sets the count to
 * Int.MIN_VALUE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

internal class SafeCollectorCheck(val collector: SafeCollector<*>) : Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val ctx = collector.collectContext[key]
        if (key === Job) {
            val expectedJob = ctx as Job?
            var job = element as Job?
            while (job != null) {
                // Climbs parents only while they are ScopeCoroutines, stopping at the expected Job.
                if (job === expectedJob || job !is ScopeCoroutine<*>) break
                job =
                    job.parent // next parent
            }
            // A walk that ends anywhere but the expected Job means emission from another
            // coroutine, and error throws an IllegalStateException.
            if (job !== expectedJob)
                error(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $job, expected child of $expectedJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            // The Job is counted only when collectContext has one to match it.
            return if (expectedJob != null) count + 1 else count
        }
        // After a mismatch, each later element adds only 1, so a mismatch followed by two matches
        // gives Int.MIN_VALUE + 2, still far below any real count.
        return if (ctx !== element) Int.MIN_VALUE else count + 1
    }
}
