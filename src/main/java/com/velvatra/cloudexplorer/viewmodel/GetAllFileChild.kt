/*
 * Returns every path that getAllFile finds under a directory, or a one-item list holding just the
 * path when the File is not a directory.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.content.Context
import java.io.File

suspend fun GlobalViewModel.getAllFileChild(file : File, context : Context): List<String> {
    val result = if(file.isDirectory){
        getAllFile(context, file.path)
    }
    else {
        mutableListOf(file.path)
    }
    return result
}
