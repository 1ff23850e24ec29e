/*
 * Single-method callback that reports an integer result and whether a refresh is needed.
 */
package app.billing

fun interface ResultCallback {
    fun onResult(i: Int, isNeedRefresh: Boolean)
}
