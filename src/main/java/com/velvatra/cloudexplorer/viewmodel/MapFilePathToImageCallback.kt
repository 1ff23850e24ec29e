/*
 * Invokes the callback at once on the calling thread and does nothing else.
 */
package com.velvatra.cloudexplorer.viewmodel

fun mapFilePathToImageCallback(callback: () -> Unit) {
    callback.invoke()
}
