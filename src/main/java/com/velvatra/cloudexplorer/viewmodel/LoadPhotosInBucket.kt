/*
 * Returns the photos of one bucket by passing the view model's application to FileManager.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.Photo
import com.velvatra.cloudexplorer.utils.FileManager

fun loadPhotosInBucket(viewModel: GlobalViewModel, bucketID: String) : List<Photo>{
    return FileManager.getPhotosInBucketCoroutine(viewModel.getApplication(), bucketID)
}
