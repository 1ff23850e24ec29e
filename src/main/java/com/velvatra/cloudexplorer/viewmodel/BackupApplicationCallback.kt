/*
 * Wraps a backup result callback so that calling it from any thread hands the outcome to the main
 * thread through the view model's coroutine scope.
 */
package com.velvatra.cloudexplorer.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BackupApplicationCallback(
    private val model: GlobalViewModel,
    private val callback: (Boolean, String) -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, path: String) {
        model.viewModelScope.launch(Dispatchers.Main) { BackupApplicationResultTask(callback, isSuccess, path).run() }
    }
}
