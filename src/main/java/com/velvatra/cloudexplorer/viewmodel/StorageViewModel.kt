/*
 * Keeps folder navigation as two stacks of path strings: the top of the undo stack is the current
 * folder, and the redo stack holds folders stepped back from. It also keeps a toggled list of
 * selected folders. Push, pop and jump change the objects held by the LiveData in place, then post
 * those same instances so observers are notified.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velvatra.cloudexplorer.base.BaseViewModel
import java.io.File
import java.util.Stack

class StorageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Stack folder đã chọn
     */
    var lstFolderSelected = MutableLiveData<MutableList<File>>(ArrayList())

    /**
     * Stack folder để undo
     */
    var stackFolderUndo = MutableLiveData<Stack<String>>(Stack())

    /**
     * Stack folder để redo
     */
    var stackFolderRedo = MutableLiveData<Stack<String>>(Stack())


    var totalFileInFolder = MutableLiveData<MutableList<File>>(ArrayList())


    /**
     * Ignores a path equal to the current top. Otherwise it pushes the path and empties redo,
     * because a new step drops the forward history.
     */
    fun pushDataUndo(data: String?) {
        val stack = stackFolderUndo.value

        stack?.let {
            if (stack.isNotEmpty() && data == stack.peek()) {
                return
            }

            stack.push(data)
            stackFolderUndo.postValue(it)
            stackFolderRedo.value?.clear()
            return
        }
    }


    /**
     * @param type --> true -> undo, false -> redo
     */
    fun popDataStack(type: Boolean) {

        // Undo [a, b, c] with type true gives undo [a, b] and redo [c], making b current; type
        // false moves c back.
        val undoStack = stackFolderUndo.value
        val redoStack = stackFolderRedo.value
        if (type) {
            undoStack?.let { they ->
                if (!they.empty()) {
                    redoStack?.let {
                        val currentTab = they.pop()
                        it.push(currentTab)
                    }
                }
            }
        } else {
            redoStack?.let {
                if (!it.empty()) {
                    undoStack?.let { they ->
                        val currentTab = redoStack.pop()
                        they.push(currentTab)
                    }
                }
            }
        }

        stackFolderRedo.postValue(redoStack)
        stackFolderUndo.postValue(undoStack)
    }


    /**
     * Returns "" when the undo stack is empty.
     */
    fun getCurrentFolder(): String {
        stackFolderUndo.value?.let {
            if (it.isEmpty())
                return ""
            return it.peek()
        }
        return ""
    }


    fun getKeyBundleStageRcv(): String {
        // Joins the paths from bottom to top with no separator, so [/a, /a/b] gives "/a/a/b".
        val stringBuilder = StringBuffer()
        stackFolderUndo.value?.let {
            for (i in it)
                stringBuilder.append(i)

        }
        return stringBuilder.toString()
    }

    fun goToFolder(path: String) {
        stackFolderUndo.value?.let {
            // Parsed as (non-empty and path is top) or path absent. Otherwise it pops down to
            // path, so [a, b, c] with b gives [a, b], and redo is cleared.
            if (it.isNotEmpty() && path == it.peek() || !it.contains(path)) {
                return
            }
            while (!it.peek().equals(path)) {
                it.pop()
            }
            stackFolderUndo.postValue(it)
            stackFolderRedo.value?.clear()
        }
    }

    fun cleanStackSelected() {
        lstFolderSelected.postValue(ArrayList())
    }


    /**
     * Toggles membership: a folder already selected is removed, and a new one is added.
     */
    fun pushFolderSelected(path: File) {
        val list = lstFolderSelected.value

        list?.let {
            if (it.contains(path)) {
                it.remove(path)
            } else {
                it.add(path)
            }
            lstFolderSelected.postValue(list)
        }

    }

}
