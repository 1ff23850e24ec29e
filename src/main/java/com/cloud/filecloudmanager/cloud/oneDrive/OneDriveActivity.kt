/*
 * Lists a OneDrive account's folders through the Microsoft Graph API and lets the user open,
 * download, upload, rename, copy, move, delete and share items. Navigation keeps a stack of
 * folders whose bottom entry is null for the drive root, and loadCurrentFolder reloads whatever is
 * on top. Every Graph call made in this class goes through request, which runs it on the IO
 * scheduler, toggles the view model's loadingState and delivers the Retrofit response on the main
 * thread. Copy and cut only remember an item in selectedItem and fileAction. The paste menu item
 * then sends the request into the folder on top of the stack.
 */
package com.cloud.filecloudmanager.cloud.oneDrive

import adapter.FileAdapter
import actions.ActionDispatcher
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import api.OneDriveApi
import app.auth.callbacks.BaseActivity2
import app.cloud2.OneDriveCallbacks
import app.cloud2.OneDriveViewModel
import callback.OneDriveResult
import callback.ResultCallback
import com.cloud.filecloudmanager.activity.AuthAccountActivity
import com.cloud.filecloudmanager.activity.fileManager.FileManagerActivity
import com.google.gson.JsonObject
import com.velvatra.cloudexplorer.R
import app.databinding.ActivityManagerBinding
import event.OnConfirmListener
import events.OpenFileEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response
import ui.dialog.DialogBuilder2
import java.util.Stack
import model.FileAction
import model.FileModel
import org.apache.commons.io.FilenameUtils
import request.CopyRequest
import request.MoveRequest
import request.RenameRequest
import util.Clipboard
import util.FileExistChecker

class OneDriveActivity : BaseActivity2<ActivityManagerBinding>() {
    /**
     * Scoped to this activity by ViewModelProvider. The nested listeners below reach the same
     * instance, with its queues and states, through activity.viewModel.
     */
    val viewModel: OneDriveViewModel by lazy {
        ViewModelProvider(this).get(OneDriveViewModel::class.java)
    }

    lateinit var oneDriveAdapter: FileAdapter
    /**
     * The bottom entry is null and stands for the drive root; initView pushes it. A non-null entry
     * is the open subfolder's FileModel, so size 1 means the root is shown.
     */
    val folderStack = Stack<FileModel?>()
    lateinit var menuPaste: MenuItem

    override fun viewBinding() = ActivityManagerBinding.inflate(LayoutInflater.from(this))

    fun loadCurrentFolder() {
        // peek throws on an empty stack, so the null root pushed in initView must still be there.
        // A null top loads the root; anything else loads its children by id. Errors reach the user
        // as a toast.
        val currentFolder = folderStack.peek()
        val callback = ResultCallback<String> { toast(it) }
        if (currentFolder == null) {
            viewModel.loadFolder(callback)
        } else {
            viewModel.showListing(api().getChildren(currentFolder.id), callback)
        }
    }

    override fun initData() = Unit

    override fun initListener() {
        // oneDriveAdapter is lateinit and assigned in initView. It must exist before this method
        // runs, or the adapter accesses below throw.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        viewModel.loadingState.observe(this) {
            if (it) showProgressDialog()
            else hideProgressDialog()
        }
        viewModel.filesState.observe(this) { files ->
            oneDriveAdapter.clear()
            oneDriveAdapter.addAll(files)
            // Each new list replaces the old one entirely. The empty image shows only when the new
            // list has no items.
            binding.emptyImage.visibility = if (oneDriveAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        viewModel.downloadingState.observe(this) {
            // Each transfer observer also checks the other flag. That way the bar stays up while
            // either a download or an upload is still running.
            binding.progressBar.visibility = if (it || viewModel.isUploading()) View.VISIBLE else View.INVISIBLE
        }
        // menuPaste is set in onCreateOptionsMenu. If this observer fires before the menu exists,
        // it does nothing and onCreateOptionsMenu sets the visibility.
        viewModel.selectedItem.observe(this) {
            if (!::menuPaste.isInitialized) {
                return@observe
            } else if (it != null) {
                menuPaste.isVisible = true
            } else {
                menuPaste.isVisible = false
            }
        }
        viewModel.uploadingState.observe(this) {
            binding.progressBar.visibility = if (it || viewModel.isDownloading()) View.VISIBLE else View.INVISIBLE
        }
        // The third callback argument is ignored. The id chosen in the popup goes to onItemOption.
        oneDriveAdapter.optionClickListener = callback.FileAdapter { item, view, _ ->
            showPopupItemOption(anchor = view) { onItemOption(item as FileModel, it) }
        }
        oneDriveAdapter.itemClickListener = ResultCallback { onItemClick(it as FileModel) }
        binding.addButton.setOnClickListener {
            // Request code 123 is matched in onActivityResult, where the picked paths are read
            // from the "list file select" extra.
            startActivityForResult(Intent(this, FileManagerActivity::class.java).setAction("multi choose"), 123)
        }
        binding.refreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped at once rather than tied to when the reload finishes.
            binding.refreshLayout.isRefreshing = false
            loadCurrentFolder()
        }
    }

    override fun initView() {
        super.initView()
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.one_drive)
        // The null root must be pushed before anything peeks the stack. It is never popped,
        // because onBackPressed pops only when size > 1.
        folderStack.push(null)
        viewModel.loadFolder { toast(it) }
        oneDriveAdapter = FileAdapter(this, ArrayList<Any?>())
        binding.recyclerView.adapter = oneDriveAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // A RESULT_OK reply must carry data, since data!! throws otherwise.
            val listFile = data!!.getStringArrayListExtra("list file select")
            if (listFile.isNullOrEmpty().not()) {
                // A queue that is already non-empty before adding means other uploads are lined
                // up, so the user is told the new files were added to it.
                if (viewModel.uploadPaths.isNotEmpty()) {
                    toast(getString(R.string.add_to_upload))
                }
                viewModel.uploadPaths.addAll(listFile!!)
                val currentFolder = folderStack.peek()
                if (viewModel.uploadPaths.isNotEmpty()) {
                    val path = viewModel.uploadPaths[0] as String
                    if (!viewModel.uploadPaths.contains(path)) {
                        viewModel.uploadPaths.add(path)
                    }
                    // A new upload into the current folder starts only when none is running.
                    // Otherwise the added paths just wait in uploadPaths.
                    if (!viewModel.isUploading()) {
                        viewModel.uploadingState.value = true
                        viewModel.uploadPaths.add(path)
                        viewModel.uploadFile(path, currentFolder)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The order of these branches matters. Inside a subfolder, back always goes up a level
        // first, even during a transfer. The cancel prompt, and then clearing a pending copy or
        // cut, apply only at the root.
        when {
            folderStack.size > 1 -> {
                // Popping and then reloading shows the parent folder. At depth 2 this returns to
                // the root, whose null entry makes loadCurrentFolder call loadFolder.
                folderStack.pop()
                loadCurrentFolder()
            }

            viewModel.isDownloading() || viewModel.isUploading() -> {
                DialogBuilder2.DialogConfig()
                    .setMessage(getString(R.string.question_can_progress))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelCallback {
                    }.setOkText(getString(R.string.ok))
                    .setOkCallback { _, _ ->
                        viewModel.uploadPaths.clear()
                        // Confirming drops every queued upload and download before closing the
                        // screen.
                        viewModel.downloadQueue.clear()
                        finish()
                    }.build.show(supportFragmentManager)
            }

            viewModel.selectedItem.value != null -> resetFileAction()

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_cloud, menu)
        menuPaste = menu.findItem(R.id.menu_paste)
        menuPaste.isVisible = viewModel.selectedItem.value != null
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_logout -> {
                // The two branches differ only in the prompt text: a warning about running
                // transfers, or the plain logout question. OK goes to OneDriveCallbacks either
                // way.
                if (viewModel.isDownloading() || viewModel.isUploading()) {
                    DialogBuilder2.DialogConfig()
                        .setMessage(getString(R.string.question_can_progress))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelCallback {
                        }.setOkText(getString(R.string.ok))
                        .setOkCallback(OneDriveCallbacks(this)).build.show(supportFragmentManager)
                } else {
                    DialogBuilder2.DialogConfig()
                        .setMessage(getString(R.string.question_logout))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelCallback {
                        }.setOkText(getString(R.string.ok))
                        .setOkCallback(OneDriveCallbacks(this)).build.show(supportFragmentManager)
                }
            }

            R.id.menu_add_folder -> {
                showPopupEnterName("") { name -> createFolder(name) }
            }

            R.id.menu_paste -> {
                viewModel.selectedItem.value?.let {
                    // A same-named entry in the current folder blocks the paste and clears the
                    // selection. Names are compared exactly.
                    if (oneDriveAdapter.list.any { el ->
                            (el as FileModel).name == it.name
                        }) {
                        toast(getString(R.string.file_exist))
                        resetFileAction()
                    } else {
                        val parentFolder = folderStack.peek()
                        val callback = OneDriveCallbacks(this)
                        val action = viewModel.fileAction
                        val selected = viewModel.selectedItem.value!!
                        // Success is 202 for a copy, which Graph accepts and completes
                        // asynchronously, and 200 for a move; the resulting boolean goes to
                        // OneDriveCallbacks.onResult. With FileAction.None nothing is sent.
                        if (action == FileAction.Copy) {
                            request(api().copyItem(selected.id, CopyRequest(parentFolder, viewModel.driveId))) {
                                callback.onResult(it.code() == 202)
                            }
                        } else if (action == FileAction.Cut) {
                            request(api().moveItem(selected.id, MoveRequest(selected.name, parentFolder, viewModel.driveId))) {
                                callback.onResult(it.code() == 200)
                            }
                        }
                    }
                }
            }
        }
        // Every item, handled or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun api() = ApiClient.create(graphUrl) as OneDriveApi

    /** Sends one Graph request with the loading state shown; a failure is toasted. */
    fun <T> request(call: Observable<Response<T>>, onResponse: (Response<T>) -> Unit) {
        // The disposable is kept by the view model. loadingState goes true on subscribe and false
        // in doFinally, after success, error or disposal. Because the type is Response<T>, HTTP
        // error codes still reach onResponse; only transport failures are toasted.
        viewModel.disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewModel.loadingState.postValue(true) }
            .doFinally { viewModel.loadingState.postValue(false) }
            .subscribe({ onResponse(it) }, { toast(it.message) }))
    }

    /** A folder opens; a file is downloaded after asking, unless the same file is already on the device. */
    private fun onItemClick(item: FileModel) {
        if (item.folderUrl != null) {
            // A folder currently picked for copy or cut is not opened, and the click does nothing.
            if (viewModel.selectedItem.value?.id == item.id) return
            folderStack.push(item)
            loadCurrentFolder()
            return
        }
        if (viewModel.downloadQueue.contains(item)) {
            toast(getString(R.string.file_is_downloading))
            return
        }
        // A local file with the same name and size counts as already downloaded. It is opened
        // through an OpenFileEvent instead of being downloaded again.
        val existing = FileExistChecker.find(this, item.name, item.size)
        if (!TextUtils.isEmpty(existing)) {
            ActionDispatcher.getDefault().post(OpenFileEvent(existing))
            return
        }
        showPopupRequest(getString(R.string.request_download_file), DownloadListener(this, item))
    }

    private fun createFolder(name: String) {
        // Names are first checked against the loaded listing. The conflictBehavior value of fail
        // also makes Graph reject a name that already exists on the server.
        if (oneDriveAdapter.list.any { (it as FileModel).name == name }) {
            toast(getString(R.string.folder_exsit))
            return
        }
        val body = JsonObject().apply {
            addProperty("name", name)
            add("folder", JsonObject())
            addProperty("@microsoft.graph.conflictBehavior", "fail")
        }
        val parent = folderStack.peek()
        // A null top of stack selects the root endpoint. A 201 Created response reloads the
        // folder; any other code toasts the HTTP message.
        request(if (parent == null) api().createRootFolder(body) else api().createFolder(parent.id, body)) {
            if (it.code() == 201) loadCurrentFolder() else toast(it.message())
        }
    }

    /** What the item's option menu does. */
    fun onItemOption(item: FileModel, id: Int?) {
        when (id) {
            // The dialog is prefilled with the name minus its last extension.
            R.id.menu_rename -> showPopupEnterName(FilenameUtils.getBaseName(item.name)) { typed ->
                // The extension is kept: a.txt renamed to b becomes b.txt.
                val extension = FilenameUtils.getExtension(item.name)
                // FilenameUtils splits at the last dot for folders too. For example, a folder
                // named v1.2 is offered as v1, and typing v3 yields v3.2.
                val newName = if (extension.isEmpty()) typed else "$typed.$extension"
                if (oneDriveAdapter.list.any { (it as FileModel).name == newName }) {
                    toast(getString(R.string.folder_exsit))
                } else {
                    val listener = RenameResultListener(this)
                    request(api().renameItem(item.id, RenameRequest(newName))) {
                        // Any 2xx status counts as success and reloads the folder. Other codes
                        // show the rename failure text.
                        if (it.isSuccessful) {
                            listener.onStatus(it.code())
                            loadCurrentFolder()
                        } else {
                            listener.showMessage(getString(R.string.rename_fails))
                        }
                    }
                }
            }
            R.id.menu_copy, R.id.menu_cut -> {
                // postValue applies the selection later on the main thread, and its observer then
                // shows the paste item. actionItem marks the row in the list.
                viewModel.selectedItem.postValue(item)
                viewModel.fileAction = if (id == R.id.menu_copy) FileAction.Copy else FileAction.Cut
                oneDriveAdapter.actionItem = item
                oneDriveAdapter.notifyDataSetChanged()
            }
            R.id.menu_delete -> showPopupRequest(getString(R.string.request_delete_file), DeleteListener(this, item))
            // Asks Graph for an anonymous view link and copies link.webUrl to the clipboard. If
            // the response body lacks that field, nothing is shown.
            R.id.menu_share_link -> {
                val body = JsonObject().apply {
                    addProperty("type", "view")
                    addProperty("scope", "anonymous")
                }
                request(api().createLink(item.id, body)) {
                    val link = it.body()?.getAsJsonObject("link")?.get("webUrl")?.asString
                    if (!link.isNullOrEmpty()) {
                        Clipboard.copyText(this, link)
                        toast(getString(R.string.link_coppied))
                    }
                }
            }
        }
    }

    fun resetFileAction() {
        // Clears all three pieces of copy/cut state together, so the paste item hides and the row
        // mark goes away.
        viewModel.selectedItem.postValue(null)
        viewModel.fileAction = FileAction.None
        oneDriveAdapter.actionItem = null
        oneDriveAdapter.notifyDataSetChanged()
    }

    class DownloadListener(
        private val activity: OneDriveActivity,
        private val fileModel: FileModel,
    ) : OnConfirmListener {
        override fun onListener() {
            // A non-empty queue means this file waits behind others, which the toast announces
            // before downloadFile is called.
            if (activity.viewModel.downloadQueue.isNotEmpty()) {
                activity.toast(activity.getString(R.string.add_to_download))
            }
            activity.viewModel.downloadFile(fileModel)
        }

    }

    class RenameResultListener(private val activity: OneDriveActivity) : OneDriveResult.ResultListener {
        /**
         * The status code is ignored. In this class onStatus is called only after a 2xx rename.
         */
        override fun onStatus(code: Int) {
            activity.toast(activity.getString(R.string.rename_success))
        }

        override fun showMessage(message: String) {
            activity.toast(message)
        }
    }

    class DeleteListener(
        private val activity: OneDriveActivity,
        private val fileModel: FileModel,
    ) : OnConfirmListener {
        override fun onListener() {
            val viewModel = activity.viewModel
            val id = fileModel.id
            val resultListener = DeleteResultListener(activity)
            activity.request((ApiClient.create(activity.graphUrl) as OneDriveApi).deleteItem(id)) {
                // On 204 the item is removed from the current list by id, without another request.
                // A null list stays null.
                if (it.code() == 204) {
                    viewModel.filesState.value = viewModel.filesState.value?.filter { item -> item.id != id }
                }
                // Every code is reported, but DeleteResultListener reacts only to 204, so other
                // failures show nothing.
                resultListener.onStatus(it.code())
            }
        }

        class DeleteResultListener(private val activity: OneDriveActivity) : OneDriveResult.ResultListener {
            override fun showMessage(message: String) {
                activity.toast(message)
            }

            override fun onStatus(code: Int) {
                if (code == 204) {
                    activity.toast(activity.getString(R.string.delete_success))
                }
            }
        }
    }

    /**
     * Base URL for every OneDriveApi client. The trailing slash is needed for Retrofit's relative
     * endpoint paths.
     */
    val graphUrl = "https://graph.microsoft.com/v1.0/"

    companion object {
        @JvmStatic
        fun start(activity: AuthAccountActivity) {
            activity.startActivity(Intent(activity, OneDriveActivity::class.java))
            // The auth screen is finished, so pressing back from here does not return to it.
            activity.finish()
        }
    }
}
