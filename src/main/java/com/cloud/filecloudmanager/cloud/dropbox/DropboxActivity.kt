/*
 * Shows one Dropbox folder at a time as a list and lets the user browse, upload, download, paste,
 * delete and reach the other per-item actions from a long-press menu. A stack of paths drives
 * navigation: loadFiles lists the folder on top of the stack on an IO thread and posts the result
 * to the view model's filesLiveData, whose observer refills the adapter. The activity-scoped
 * CloudViewModel holds the loading and transfer flags, the upload and download queues and the file
 * marked for copy or cut, whose observer shows or hides the paste menu item. The adapter is
 * created in initView, so initView has to run before initListener assigns its listeners.
 */
package com.cloud.filecloudmanager.cloud.dropbox

import app.ui.filelist.FileListAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.auth.callbacks.BaseActivity2
import callback.ResultCallback
import event.OnConfirmListener
import com.cloud.filecloudmanager.cloud.googleDrive.DriveCopyCallback
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.Metadata
import com.velvatra.cloudexplorer.R
import app.databinding.ActivityManagerBinding
import ui.dialog.DialogBuilder2
import app.cloud.CloudViewModel
import app.cloud.ObjectForwardingListener
import app.cloud.DropboxFolderCreator
import app.cloud.DropboxResultHandler
import app.cloud.MenuActionHandler
import app.cloud.FolderListAction
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import model.FileAction
import java.util.Stack

class DropboxActivity : BaseActivity2<ActivityManagerBinding>(){

    lateinit var adapter: FileListAdapter
    /**
     * The root path "" sits at the bottom and the top is the folder being shown; back pops only
     * while more than one entry remains, so peek in loadFiles, paste and upload always has a path.
     */
    val pathStack = Stack<String>()
    /**
     * Created on first use and scoped to this activity, so the nested listeners reach the same
     * instance through activity.viewModel.
     */
    val viewModel by lazy { ViewModelProvider(this).get(CloudViewModel::class.java) }
    /**
     * Assigned only in onCreateOptionsMenu, which is why the selectedFile observer checks
     * isInitialized before touching it.
     */
    lateinit var pasteMenuItem: MenuItem


    override fun viewBinding(): ActivityManagerBinding {
        return ActivityManagerBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // A folder opens, a file opens its saved copy or asks to download it.
        adapter.clickListener = ResultCallback { item -> DropboxResultHandler(this, 0).onResult(item) }
        // Position 0 downloads only when the item is a FileMetadata, so for a folder it does
        // nothing; every other position is looked up in ITEM_ACTIONS.
        adapter.longClickListener = ResultCallback { item ->
            AlertDialog.Builder(this).setItems(arrayOf(getString(R.string.download),getString(R.string.copy),getString(R.string.delete),
                getString(R.string.rename),getString(R.string.cut),getString(R.string.share_link))){_,which ->
                when(which){
                    0 -> if (item is FileMetadata) DownloadListener(this, item).onListener()
                    // The item menu's handler marks the item for copy or cut (its observer shows
                    // the paste menu item), confirms a delete, renames and copies a share link.
                    else -> MenuActionHandler(0, this, item).onResult(ITEM_ACTIONS[which])
                }
            }.show()
        }

        // loadFiles, paste and delete post true on subscribe and false in doFinally, so this
        // dialog hides after both success and error.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
        viewModel.downloading.observe(this) {
            // Downloads and uploads share one progress bar, so it shows while either runs.
            binding.progressBar.visibility  = if (it || viewModel.isUploading) View.VISIBLE else  View.INVISIBLE

        }
        viewModel.uploading.observe(this) {
            binding.progressBar.visibility = if (it || viewModel.isDownloading) View.VISIBLE else  View.INVISIBLE

        }
        // The adapter's contents are replaced, not merged, and the empty image shows when the new
        // list has no items.
        viewModel.filesLiveData.observe(this) { metadatas ->
            adapter.clear()
            val arr = arrayListOf<Metadata>()
            metadatas.forEach {
                arr.add(it)
            }
            adapter.addAll(arr)
            binding.emptyImage.visibility = if(adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Marking a file shows Paste and clearing it hides it; if the menu is not built yet,
        // onCreateOptionsMenu reads the current value instead.
        viewModel.selectedFile.observe(this) { file ->
            if (!::pasteMenuItem.isInitialized) return@observe
            file?.also {
                pasteMenuItem.isVisible = true

            } ?: run {
                pasteMenuItem.isVisible = false
            }
        }
        // Choice 1 opens the local file picker for upload with request code 123, which
        // onActivityResult matches; choice 0 asks for a new folder name.
        binding.addButton.setOnClickListener {

            AlertDialog.Builder(this).setItems(arrayOf(getString(R.string.folder),getString(R.string.file))){_,which ->
                if(which == 1){
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putBoolean("keyfolder", false)
                    intent.putExtras(bundle)
                    intent.setClass(this@DropboxActivity, FileManagerActivity::class.java)
                    intent.action = "multi choose"
                    startActivityForResult(intent, 123)
                }else{
                    showPopupEnterName("",
                        DropboxFolderCreator(this)
                    )
                }
            }.show()


        }

        binding.refreshLayout.setOnRefreshListener {
            // The pull spinner is stopped at once because loadFiles shows its own progress dialog.
            binding.refreshLayout.isRefreshing = false
            loadFiles()
        }
    }

    override fun initView() {
        super.initView()
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.dropbox)
        // Pushed before the first loadFiles so the stack is never empty.
        pathStack.push("")
        adapter = FileListAdapter(this, arrayListOf())
        binding.recyclerView.adapter =  adapter

        loadFiles()

    }

    /**
     * Only a result for request 123 with RESULT_OK is handled; selected paths are appended to the
     * upload queue, the user is told they were queued behind earlier ones if it was already
     * non-empty, and uploadFile targets the folder shown now and reloads it when done.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == RESULT_OK){
            val list  = data!!.getStringArrayListExtra("list file select")
            if (!list.isNullOrEmpty()){

                if (viewModel.uploadQueue.isNotEmpty()){
                    toast(getString(R.string.add_to_upload))
                }
                viewModel.uploadQueue?.addAll(list)
                viewModel.uploadFile(pathStack.peek()){
                    loadFiles()
                }
            }
        }
    }

    /**
     * Back is ignored while a listing, paste or delete is loading; in a subfolder it goes up one
     * level; at the root it first warns about running transfers, then clears a pending copy or
     * cut, and only then closes.
     */
    override fun onBackPressed() {
        if (viewModel.loading.value == true) return
        if (pathStack.size > 1) {
            pathStack.pop()
            loadFiles()
        } else {
            if (viewModel.isDownloading || viewModel.isUploading){
                // The negative button carries the OK label and is the one that leaves; the
                // positive Cancel button does nothing.
                DialogBuilder2.DialogConfig().apply {
                    title = getString(R.string.question_can_progress)
                    positiveButton = getString(R.string.cancel)
                    negativeButton = getString(R.string.ok)
                    onClickPositive = {  }
                    onClickNegative = {
                        super.onBackPressed()
                    }
                }.build().show(supportFragmentManager)
                return
            }
            if (viewModel.selectedFile.value != null) {
                this.resetFileAction()
            }else {
                super.onBackPressed()
            }

        }
    }

    fun loadFiles(){
        // The path is read when the call is made, so a later change to the stack does not affect
        // this request.
        val path = pathStack.peek()
        viewModel.compositeDisposable.add(
            Single.create(FolderListAction(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewModel.loading.postValue(true) }
                .doFinally { viewModel.loading.postValue(false) }
                .subscribe({ metadatas -> viewModel.filesLiveData.postValue(metadatas) }, { toast(it.message) })
        )

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_cloud,menu)
        pasteMenuItem = menu.findItem(R.id.menu_paste)
        // Restores Paste visibility when the menu is built after a file was already marked.
        pasteMenuItem.isVisible = viewModel.selectedFile.value != null
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_add_folder -> showPopupEnterName("", DropboxFolderCreator(this))
            R.id.menu_logout -> {
                // Both branches confirm with the OK label on the negative button; the second asks
                // about transfers still in progress.
                if (!viewModel.isDownloading && !viewModel.isUploading){
                    DialogBuilder2.DialogConfig().apply {
                        title = this@DropboxActivity.getString(R.string.question_logout)
                        positiveButton = this@DropboxActivity.getString(R.string.cancel)
                        negativeButton = this@DropboxActivity.getString(R.string.ok)
                        onClickPositive = {

                        }
                        onClickNegative = {
                            this@DropboxActivity.logOut()
                        }
                    }.build().show(supportFragmentManager)
                } else {
                    DialogBuilder2.DialogConfig().apply {
                        title = getString(R.string.question_can_progress)
                        positiveButton = getString(R.string.cancel)
                        negativeButton = getString(R.string.ok)
                        onClickPositive = {  }
                        onClickNegative = {
                            this@DropboxActivity.logOut()
                        }
                    }.build().show(supportFragmentManager)
                }
            }
            // On a name clash the action is cancelled with a toast; otherwise DriveCopyCallback
            // runs with the view model and current path off the main thread, and only success
            // clears the mark and reloads, while an error keeps the mark so Paste can be tried
            // again.
            R.id.menu_paste ->{
                val selected = viewModel.selectedFile.value
                if(selected != null){
                    // A file with the same name already exists in the current folder
                    if (adapter.list.any { it.name == selected.name }) {
                        toast(getString(R.string.file_exist))
                        resetFileAction()
                    } else {
                        val path = pathStack.peek()
                        val onPasted: () -> Unit = {
                            resetFileAction()
                            loadFiles()
                        }
                        viewModel.compositeDisposable.add(
                            Single.create<Metadata>(DriveCopyCallback(viewModel, path))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { viewModel.loading.postValue(true) }
                                .doFinally { viewModel.loading.postValue(false) }
                                .subscribe({ _ -> onPasted() }, { toast(it.message) })
                        )
                    }

                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pending transfers are cleared before signing out, and the screen closes a second later.
     */
    fun logOut() {
        // Pending transfers are dropped before signing out, and the screen closes a second later.
        viewModel.uploadQueue.clear()
        viewModel.downloadQueue.clear()
        viewModel.logout()
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000L)
    }

    /**
     * Clears the mark both in the view model and in the adapter and sets the mode back to None;
     * postValue makes the observer hide Paste on a later main-thread pass, and
     * notifyDataSetChanged redraws rows without the selection.
     */
    fun resetFileAction(){
        viewModel.selectedFile.postValue(null)
        viewModel.listMode = FileAction.None
        adapter.selectedFile = null
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs after the user confirms a delete of one item, on an IO thread.
     */
    class DeleteListener(private val activity: DropboxActivity,private val item: Metadata) : OnConfirmListener {

        override fun onListener() {
            val viewModel = activity.viewModel
            val onDeleted: () -> Unit = { activity.loadFiles() }
            // On success the item is dropped from the shown list at once, the result handler gets
            // true, and the folder is then reloaded; on error it gets false and the folder is
            // reloaded too, so the list ends up matching the server either way.
            viewModel.compositeDisposable.add(
                Single.create(ObjectForwardingListener(item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { viewModel.loading.postValue(true) }
                    .doFinally { viewModel.loading.postValue(false) }
                    .subscribe({ _ ->
                        viewModel.filesLiveData.value?.let { files ->
                            viewModel.filesLiveData.postValue(files - item)
                        }
                        DropboxResultHandler(activity, 1).onResult(true)
                        onDeleted()
                    }, {
                        DropboxResultHandler(activity, 1).onResult(false)
                        onDeleted()
                    })
            )
        }
    }

    /**
     * The item is cast to FileMetadata, which the long-press menu checks before creating this
     * listener; a non-empty queue only adds a toast saying the file is queued behind others.
     */
    class DownloadListener(private val activity: DropboxActivity,private val item: Metadata) : OnConfirmListener {
        override fun onListener() {
            if (activity.viewModel.downloadQueue.isNotEmpty()){
                activity.toast(activity.getString(R.string.add_to_download))
            }
            activity.viewModel.downloadFile(item as FileMetadata)
        }
    }

    /**
     * The array must keep the order of the strings in the long-press dialog; its 0 entry is never
     * looked up because position 0 is handled before the lookup.
     */
    companion object {
        /** The item menu's ids, by position in the item dialog (0 is the download). */
        val ITEM_ACTIONS = intArrayOf(0, R.id.menu_copy, R.id.menu_delete, R.id.menu_rename, R.id.menu_cut, R.id.menu_share_link)
    }
}
