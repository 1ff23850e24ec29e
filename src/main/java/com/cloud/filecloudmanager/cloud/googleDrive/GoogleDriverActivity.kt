/*
 * Browses a Google Drive account folder by folder and routes file operations through
 * GoogleDriveViewmodel: listing, download, upload, rename, copy or cut and paste, delete, new
 * folder, share link and logout. listFileParent is a stack of opened folders with null at the
 * bottom for the root; its top is the folder that listing, upload, paste and folder creation
 * target, and back presses pop it. The activity observes the view model's LiveData to refill the
 * adapter and show progress. The copy or cut selection is kept in fileSelect and mirrored in the
 * adapter highlight and the paste menu item. Confirmations come from the dialog helpers, with
 * DeleteFileListener and DownloadFileListener as their confirm actions.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.auth.callbacks.BaseActivity2
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity
import com.cloud.filecloudmanager.cloud.googleDrive.adapter.FileGoogleDriveAdapter
import com.velvatra.cloudexplorer.R
import com.google.api.services.drive.model.File
import app.databinding.ActivityManagerBinding
import ui.dialog.DialogBuilder2
import actions.ActionDispatcher
import events.OpenFileEvent
import model.FileAction
import org.apache.commons.io.FilenameUtils
import util.Clipboard
import util.FileExistChecker
import java.util.Stack

class GoogleDriverActivity : BaseActivity2<ActivityManagerBinding>() {
    val googleDriveViewmodel by lazy {
        ViewModelProvider(this)[GoogleDriveViewmodel::class.java]
    }
    /**
     * Assigned in initView; initListener registers listeners on it, so initView must run first.
     */
    private lateinit var driveAdapter: FileGoogleDriveAdapter
    /**
     * Navigation path of opened folders. initView pushes null as the root, so size 1 means the
     * root is shown and peek() never runs on an empty stack.
     */
    private val listFileParent = Stack<File?>()
    /**
     * Set only once the options menu is created, which is why the fileSelect observer checks
     * isInitialized.
     */
    private lateinit var menuPaste: MenuItem

    override fun viewBinding() = ActivityManagerBinding.inflate(LayoutInflater.from(this))

    companion object {
        @JvmStatic
        fun openGoogle(activity: Activity) {
            val intent = Intent(activity, GoogleDriverActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }

        // Request code that onActivityResult matches to pick up the files chosen in
        // FileManagerActivity.
        private const val FILE_MANAGER = 123
    }

    /**
     * Returns true when a local copy of the Drive file is found and opened, which lets the click
     * handler skip the download prompt. When a download extension is given, that extension is
     * appended to the name and 0 is passed as the size. For example, "Report" with ".pdf" is
     * searched as "Report.pdf" with size 0, while a plain "photo.jpg" is searched with its Drive
     * size.
     */
    private fun checkFileExistDevice(item: File): Boolean {
        val fileName = if (DriveServiceHelper.getExtensionFileDownload(item).isNullOrEmpty()) {
            item.name
        } else {
            item.name + DriveServiceHelper.getExtensionFileDownload(item)
        }

        val fileSize: Long? = if (DriveServiceHelper.getExtensionFileDownload(item).isNullOrEmpty()) {
            item.getSize()
        } else {
            0L
        }

        // A non-empty path means a match; posting OpenFileEvent with it hands the opening of the
        // file to whatever subscribes to that event.
        val filePathExist = FileExistChecker.find(this, fileName, fileSize)
        if (!TextUtils.isEmpty(filePathExist)) {
            ActionDispatcher.getDefault().post(OpenFileEvent(filePathExist))
            return true
        }

        return false
    }

    override fun initListener() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        googleDriveViewmodel.isLoading.observe(this) {
            if (it) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }

        // Each emission replaces the whole adapter contents, and the empty image shows only when
        // the new list has no items.
        googleDriveViewmodel.lstFiles.observe(this) { files ->
            driveAdapter.clear()
            driveAdapter.addAll(files)
            binding.emptyImage.visibility = if (driveAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        googleDriveViewmodel.isDownloading.observe(this) {
            // The bar reflects downloads and uploads together. Each observer also reads the other
            // flag's current value, so finishing one transfer does not hide the bar while the
            // other still runs.
            binding.progressBar.visibility = if (it || googleDriveViewmodel.isUploading.value == true) View.VISIBLE else View.INVISIBLE
        }

        googleDriveViewmodel.isUploading.observe(this) {
            binding.progressBar.visibility = if (it || googleDriveViewmodel.isDownloading.value == true) View.VISIBLE else View.INVISIBLE
        }

        googleDriveViewmodel.fileSelect.observe(this) {
            // Paste is shown only while a file is held for copy or cut. Before the menu exists,
            // onCreateOptionsMenu sets it.
            if (!::menuPaste.isInitialized) return@observe
            menuPaste.isVisible = it != null
        }

        // recyclerView
        driveAdapter.setItemMoreListener { file, view, _ ->
            showPopupItemOption(view, Clipboard.getFileType(file.mimeType) != "folder") {
                onPopupMenuAction(file, it)
            }
        }
        // A folder click opens it by pushing it onto the path and listing it. A file click either
        // refuses a file already being downloaded, opens an existing local copy, or asks to
        // download it.
        driveAdapter.setItemClickListener { file ->
            if (Clipboard.getFileType(file.mimeType) == "folder") {
                val fileSelect = googleDriveViewmodel.fileSelect.value
                // The folder currently held for copy or cut cannot be opened.
                if (fileSelect != null && fileSelect.id == file.id)
                    return@setItemClickListener

                listFileParent.push(file)
                googleDriveViewmodel.getListFile(file)
            } else {
                // Handle file download
                if (googleDriveViewmodel.fileDownload.contains(file)) {
                    toast(getString(R.string.file_is_downloading))
                    return@setItemClickListener
                }

                if (checkFileExistDevice(file)) {
                    return@setItemClickListener
                }

                showPopupRequest(
                    getString(R.string.request_download_file),
                    DownloadFileListener(this, file)
                )
            }
        }

        binding.addButton.setOnClickListener {
            val intent = Intent(this, FileManagerActivity::class.java)
            intent.action = "multi choose"

            startActivityForResult(intent, FILE_MANAGER)
        }

        binding.refreshLayout.setOnRefreshListener {
            // The pull indicator is cleared at once; loading progress comes from the isLoading
            // observer instead.
            binding.refreshLayout.isRefreshing = false

            getListFileData()
        }
    }

    /**
     * Reloads whatever folder is on top of the path; null means the root.
     */
    fun getListFileData() {
        googleDriveViewmodel.getListFile(listFileParent.peek())
    }

    /**
     * Dispatches the item popup choice by menu id. An unmatched or null id does nothing.
     */
    fun onPopupMenuAction(file: File, it: Int?) {
        when (it) {
            R.id.menu_rename -> {
                showPopupEnterName(FilenameUtils.getBaseName(file.name)) { newName ->
                    val extension = FilenameUtils.getExtension(file.name)
                    // Keeps the original extension: renaming "photo.jpg" with the entry "holiday"
                    // gives "holiday.jpg". A name without an extension is used as typed.
                    val fileName = if (TextUtils.isEmpty(extension)) {
                        newName
                    } else {
                        "${newName}.$extension"
                    }
                    var isExit = false
                    // Any item in the current listing with the same final name blocks the rename,
                    // and a toast is shown instead.
                    for (item in driveAdapter.list) {
                        if (item != null && item.name == fileName) {
                            isExit = true
                            toast(getString(R.string.folder_exsit))
                            break
                        }
                    }

                    if (!isExit) {
                        googleDriveViewmodel.renameFile(file, fileName) { success ->
                            if (success) {
                                toast(getString(R.string.rename_success))
                            } else {
                                toast(getString(R.string.rename_fails))
                            }
                        }
                    }
                }
            }
            R.id.menu_copy -> {
                // postValue applies asynchronously, so fileSelect.value may still hold the old
                // selection right after this. The action field is set directly and is read later
                // by the paste callback.
                googleDriveViewmodel.fileSelect.postValue(file)
                googleDriveViewmodel.action = FileAction.Copy
                driveAdapter.fileSelected = file
                driveAdapter.notifyDataSetChanged()
            }
            R.id.menu_cut -> {
                googleDriveViewmodel.fileSelect.postValue(file)
                googleDriveViewmodel.action = FileAction.Cut
                driveAdapter.fileSelected = file
                driveAdapter.notifyDataSetChanged()
            }
            R.id.menu_delete -> {
                showPopupRequest(
                    getString(R.string.request_delete_file),
                    DeleteFileListener(this, file)
                )
            }
            R.id.menu_share_link -> {
                googleDriveViewmodel.getShareLink(file)
            }
        }

    }

    /**
     * Clears the copy or cut state in the view model and the adapter highlight. The paste item
     * hides once the null value reaches the fileSelect observer.
     */
    fun resetFileAction() {
        googleDriveViewmodel.fileSelect.postValue(null)
        googleDriveViewmodel.action = FileAction.None
        driveAdapter.fileSelected = null
        driveAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing when no file is held. The return inside forEach leaves validatePaste entirely,
     * so a name clash in the target folder cancels the selection without calling pasteFile.
     */
    private fun validatePaste() {
        val fileSelect = googleDriveViewmodel.fileSelect.value

        fileSelect?.let {
            driveAdapter.list.forEach { file ->
                if (file.name == it.name) {
                    toast(getString(R.string.file_exist))
                    resetFileAction()
                    return
                }
            }

            // Pastes into the folder on top of the path. The callback always turns loading off and
            // clears the selection, but it toasts and reloads the listing only on success.
            googleDriveViewmodel.pasteFile(listFileParent.peek()) {
                googleDriveViewmodel.isLoading.postValue(false)

                if (it) {
                    // The toast is chosen by the action recorded at copy or cut time; any other
                    // action gives no toast.
                    if (googleDriveViewmodel.action == FileAction.Copy) {
                        toast(getString(R.string.copied_file))
                    } else if (googleDriveViewmodel.action == FileAction.Cut) {
                        toast(getString(R.string.moved_file))
                    }

                    getListFileData()
                }
                resetFileAction()
            }
        }
    }

    override fun initView() {
        super.initView()

        setSupportActionBar(binding.toolbar)
        title = getString(R.string.google_drive)

        // The null root entry keeps the path stack non-empty for peek() and marks the bottom that
        // onBackPressed will not pop.
        listFileParent.push(null)
        driveAdapter = FileGoogleDriveAdapter(this, mutableListOf())
        binding.recyclerView.adapter = driveAdapter

        getListFileData()
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == FILE_MANAGER && resultCode == Activity.RESULT_OK) {
            // Picked paths arrive under the extra "list file select"; an empty or missing list
            // ends here.
            val listImage = data!!.getStringArrayListExtra("list file select")
            if (listImage.isNullOrEmpty()) {
                return
            }

            // A non-empty queue means the new files join uploads already pending, and the toast
            // reports that.
            if (googleDriveViewmodel.fileUpload.isNotEmpty()) {
                toast(getString(R.string.add_to_upload))
            }
            googleDriveViewmodel.fileUpload.addAll(listImage)

            val root = listFileParent.peek()
            // Uploads into the current folder's id, or null at the root.
            googleDriveViewmodel.uploadFile(root?.id)
        }
    }

    /**
     * Back is handled in priority order: leave the current subfolder first, then confirm dropping
     * active transfers, then drop a held copy or cut selection, and only then close the activity
     * normally.
     */
    override fun onBackPressed() {
        if (listFileParent.size > 1) {
            listFileParent.pop()
            getListFileData()
        } else if (googleDriveViewmodel.isDownloading() || googleDriveViewmodel.isUploading()) {
            DialogBuilder2.DialogConfig().apply {
                message = getString(R.string.question_can_progress)
                cancelText = getString(R.string.cancel)
                cancelListener = {
                    it.dismiss()
                }
                okText = getString(R.string.ok)
                // Confirming clears both transfer queues before finishing.
                okListener = { dialog, _ ->
                    googleDriveViewmodel.fileUpload.clear()
                    googleDriveViewmodel.fileDownload.clear()
                    dialog.dismiss()
                    finish()
                }
            }.build().show(supportFragmentManager)
        } else if (googleDriveViewmodel.fileSelect.value != null) {
            resetFileAction()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_cloud, menu)
        menuPaste = menu.findItem(R.id.menu_paste)
        // Syncs the paste item with any selection that existed before the menu was built.
        menuPaste.isVisible = googleDriveViewmodel.fileSelect.value != null
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add_folder) {
            // New folder names are checked against the current listing by exact match before
            // createSubFolder runs in the folder on top of the path.
            showPopupEnterName("") { newName ->
                var isExit = false
                for (file in driveAdapter.list) {
                    if (file != null && file.name == newName) {
                        isExit = true
                        toast(getString(R.string.folder_exsit))
                        break
                    }
                }

                if (!isExit) {
                    googleDriveViewmodel.createSubFolder(listFileParent.peek(), newName)
                }
            }
        } else if (item.itemId == R.id.menu_logout) {
            // While transfers run, confirming logout also clears both queues. Otherwise only a
            // plain logout confirmation is shown.
            if (googleDriveViewmodel.isDownloading() || googleDriveViewmodel.isUploading()) {
                DialogBuilder2.DialogConfig().apply {
                    message = getString(R.string.question_can_progress)
                    cancelText = getString(R.string.cancel)
                    cancelListener = {
                        it.dismiss()
                    }
                    okText = getString(R.string.ok)
                    okListener = { dialog, _ ->
                        googleDriveViewmodel.fileUpload.clear()
                        googleDriveViewmodel.fileDownload.clear()
                        googleDriveViewmodel.logout()
                        dialog.dismiss()
                        finish()
                    }
                }.build().show(supportFragmentManager)
            } else {
                DialogBuilder2.DialogConfig().apply {
                    message = getString(R.string.question_logout)
                    cancelText = getString(R.string.cancel)
                    cancelListener = {
                        it.dismiss()
                    }
                    okText = getString(R.string.ok)
                    okListener = { dialog, _ ->
                        googleDriveViewmodel.logout()
                        dialog.dismiss()
                        finish()
                    }
                }.build().show(supportFragmentManager)
            }

        } else if (item.itemId == R.id.menu_paste) {
            validatePaste()
        }

        // The base class still receives every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }
}
