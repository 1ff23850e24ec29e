/*
 * A coroutine context that forwards every operation to delegate while also carrying a Throwable.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

public class ExceptionContext(
    public val delegate: CoroutineContext,
    public val exception: Throwable
) : CoroutineContext by delegate
