/*
 * Holds a backup outcome and path and passes both to the callback on run.
 */
package com.velvatra.cloudexplorer.viewmodel

internal class BackupApplicationResultTask (
    private val callback: (Boolean, String) -> Unit,
    private val isSuccess: Boolean,
    private val path: String
) {
    fun run() = callback(isSuccess, path)
}
