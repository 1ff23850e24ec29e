/*
 * Runs the callback as is; mapFileToImage calls it on Main.
 */
package com.velvatra.cloudexplorer.viewmodel

suspend fun notifyFileMapped(callback: () -> Unit) {
    callback.invoke()
}
