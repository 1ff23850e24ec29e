/*
 * A base for subclasses holding a nullable array of Waiter slots, null until set, with size and
 * index counters.
 */
package coroutines

public abstract class SlotArray<S: Waiter<*>> {
    protected var slots: Array<S?>? = null
    protected var size: Int = 0
    protected var index: Int = 0
}
