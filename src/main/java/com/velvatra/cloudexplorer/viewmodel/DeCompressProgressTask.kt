/*
 * Delivers one decompression progress value to its callback when run.
 */
package com.velvatra.cloudexplorer.viewmodel

internal class DeCompressProgressTask(
    private val progress: (Int) -> Unit,
    private val value: Int
) {
    fun run() {
        progress(value)
    }
}
