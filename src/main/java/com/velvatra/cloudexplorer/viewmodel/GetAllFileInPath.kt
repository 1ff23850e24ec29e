/*
 * Lists the direct entries of a path and collects their descendants in parallel, one async child
 * per entry on the IO dispatcher. Returns the entries' own paths, followed by every child result
 * in entry order.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun GlobalViewModel.getAllFileInPath(path : String, context : Context): List<String> {
    val listFileChildDeferred = withContext(Dispatchers.IO) {
        // A null from listFiles (for example, when the path is not a directory) becomes an empty
        // list, so the result is empty.
        val listFile = File(path).listFiles()?.toMutableList() ?: mutableListOf()
        val listDeferred = listFile.map{
            async {
                getAllFileChild(it, context)
            }
        }
        val listChild = if(listDeferred.isNotEmpty()){
            listDeferred.awaitAll()
        }
        else{
            mutableListOf()
        }
        val listAllFileChild = mutableListOf<String>()
        for(item in listChild){
            listAllFileChild.addAll(item)
        }
        val listAllFileParent = mutableListOf<String>().apply {
            for(item in listFile){
                add(item.path)
            }
        }
        // Example: for entries [x, y], the result is [x, y] followed by x's child list, then y's.
        listAllFileParent+listAllFileChild
    }
    return listFileChildDeferred
}
