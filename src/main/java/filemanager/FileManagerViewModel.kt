/*
 * Lists a local folder for the file picker on the IO dispatcher and posts the rows to fileList.
 * reloadFiles adds a parent row unless the folder is the external storage root, then adds the
 * folder's entries. Hidden entries are left out unless the "is show file hidden" setting is on.
 * This class never sets currentPath or allSelected itself.
 */
package filemanager

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.AppPrefs
import java.io.File

/**
 * The local file picker's folder: its path, its rows (folders first, then files, by name; a
 * parent row first below the storage root) and whether all its files are selected.
 */
class FileManagerViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val currentPath = MutableLiveData<String>()
    @JvmField val fileList = MutableLiveData<List<FileItem>>()
    @JvmField val allSelected = MutableLiveData(false)

    fun reloadFiles(path: String?) {
        if (path == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val folder = File(path)
            val showHidden = AppPrefs.getBoolean("is show file hidden", false)
            val items = ArrayList<FileItem>()
            if (folder.absolutePath != Environment.getExternalStorageDirectory().absolutePath) {
                folder.parentFile?.let { parent ->
                    items.add(item(parent).apply { isParent = true })
                }
            }
            // listFiles returns null for a missing or unreadable folder, and orEmpty turns that
            // into no rows. Folders sort first because false orders before true.
            folder.listFiles().orEmpty()
                .filter { showHidden || !it.isHidden }
                .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
                .forEach { items.add(item(it)) }
            fileList.postValue(items)
        }
    }

    private fun item(file: File) = FileItem().apply {
        name = file.name
        path = file.absolutePath
        modifiedTime = file.lastModified()
        isFolder = file.isDirectory
        // The count includes hidden entries, and it is 0 when the folder cannot be listed.
        itemCount = if (file.isDirectory) file.list()?.size ?: 0 else 0
    }
}
