/*
 * Publishes the given pair by assigning it to the view model's pairTypeSizeLiveData.
 */
package com.velvatra.cloudexplorer.viewmodel

class GlobalViewModelFetchSizeWithType(
    private val viewModel: GlobalViewModel,
    private val value: Pair<Int, Long>) {

    fun execute() {
        viewModel.pairTypeSizeLiveData.value = value
    }
}
