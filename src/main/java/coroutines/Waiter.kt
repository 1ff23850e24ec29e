/*
 * A base for anything that can be resumed with a token, reporting through the Boolean whether
 * resumption succeeded.
 */
package coroutines

public abstract class Waiter<F> {
    public abstract fun tryResume(token: F): Boolean
}
