package com.velvatra.cloudexplorer.viewmodel

import callback.ResultCallback

/**
 * Hands each zip progress value to progress on the main thread.
 */
class LocalTransferViewModel(
    private val model: GlobalViewModel,
    private val progress: (Int) -> Unit
) : ResultCallback<Int> {
    override fun onResult(result: Int) {
        CompressTask.reportProgress(model, progress, result)
    }
}
