/*
 * Runs the callback at once, in the caller's coroutine context.
 */
package com.velvatra.cloudexplorer.viewmodel

suspend fun notifyBucketListLoaded(callback: () -> Unit) {
    callback.invoke()
}
