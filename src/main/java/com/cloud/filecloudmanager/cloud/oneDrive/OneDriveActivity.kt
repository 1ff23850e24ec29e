package com.cloud.filecloudmanager.cloud.oneDrive

import adapter.FileAdapter
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import api.OneDriveApi
import app.auth.callbacks.BaseActivity2
import callback.OneDriveResult
import click.ViewClickListener
import com.applovin.impl.sy
import com.applovin.impl.w20
import com.cloud.filecloudmanager.activity.AuthAccountActivity
import com.cloud.filecloudmanager.cloud.googleDrive.CallbackRelay
import com.cloud.filecloudmanager.cloud.googleDrive.DriveCallbackDispatcher
import com.cloud.filecloudmanager.cloud.googleDrive.ResultRelay
import com.velvatra.cloudexplorer.R
import app.databinding.ActivityManagerBinding
import ui.dialog.DialogBuilder2
import handler.ListSuccessHandler
import java.util.Stack
import listener.ActionListener
import loader.RootLoadCallback
import model.FileModel
import request.CopyRequest
import request.MoveRequest
import type.FileAction
import viewmodel.CopyEndHandler
import viewmodel.CopyErrorHandler
import viewmodel.CopyStartHandler
import viewmodel.DeleteSuccessHandler
import viewmodel.ListErrorHandler
import viewmodel.ListStartHandler
import viewmodel.OneDriveActionCallback
import app.cloud2.OneDriveViewModel
import viewmodel.RequestEndHandler
import viewmodel.RequestStartHandler

/**
 * Browses OneDrive folders. folderStack is the path from the root to the folder on screen.
 */
class OneDriveActivity : BaseActivity2<ActivityManagerBinding>() {
    val viewModel: OneDriveViewModel by lazy {
        ViewModelProvider(this).get(OneDriveViewModel::class.java)
    }

    lateinit var oneDriveAdapter: FileAdapter
    /**
     * The bottom entry is the null pushed in initView and stands for the root. A size above 1
     * means a subfolder is open.
     */
    val folderStack = Stack<FileModel?>()
    lateinit var menuPaste: MenuItem

    override fun viewBinding() = ActivityManagerBinding.inflate(LayoutInflater.from(this))

    /**
     * Reloads whatever folder is on top of the stack. Null loads the root through the view model,
     * and anything else lists that item's children from Microsoft Graph.
     */
    fun loadCurrentFolder() {
        val currentFolder = folderStack.peek()
        val callback = androidx.browser.browseractions.a_2()
        if (currentFolder == null) {
            viewModel.loadRootFolder(callback)
        } else {
            val observeOn = (ApiClient.create("https://graph.microsoft.com/v1.0/") as OneDriveApi)
                .getChildren(currentFolder.id)
                .h(ac.a_2.b)
                .c(kb.b_2.a())
            tb.d_2(tb.e_2(observeOn, ListStartHandler(viewModel, 0)), androidx.room.p0_2(viewModel, 1))
                .e(ListSuccessHandler(viewModel, 2), ListErrorHandler(callback))
        }
    }

    override fun initData() = Unit

    override fun initListener() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        viewModel.loadingState.observe(this) {
            if (it) showProgressDialog()
            else hideProgressDialog()
        }
        // Replaces the whole list on each emission. The empty placeholder shows only when nothing
        // was returned.
        viewModel.filesState.observe(this) { files ->
            oneDriveAdapter.clear()
            oneDriveAdapter.addAll(files)
            binding.emptyImage.isVisible = oneDriveAdapter.itemCount == 0
        }
        viewModel.downloadingState.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // menuPaste is set in onCreateOptionsMenu. If this observer fires before the menu exists,
        // the lateinit access throws.
        viewModel.selectedItem.observe(this) {
            if (it != null) {
                menuPaste.isVisible = true
            } else {
                menuPaste.isVisible = false
            }
        }
        viewModel.uploadingState.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // showFileOptions ignores the kind, so 1 here does not change how the item popup is built.
        oneDriveAdapter.optionClickListener = DriveCallbackDispatcher(this, 1)
        oneDriveAdapter.itemClickListener = androidx.core.view.inputmethod.b_2(this, 3)
        binding.addButton.setOnClickListener(ViewClickListener(this, 1))
        binding.refreshLayout.setOnRefreshListener {
            loadCurrentFolder()
        }
    }

    override fun initView() {
        super.initView()
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.one_drive)
        // Pushed before any load so that peek never runs on an empty Stack, which would throw
        // EmptyStackException.
        folderStack.push(null)
        viewModel.loadRootFolder(RootLoadCallback(this))
        // initListener reads oneDriveAdapter, so this assignment must happen before it.
        oneDriveAdapter = FileAdapter(this, ArrayList<Any?>())
        binding.recyclerView.adapter = oneDriveAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 123 returns the chosen local paths under "list file select".
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // A RESULT_OK without an Intent throws here.
            val listFile = data!!.getStringArrayListExtra("list file select")
            if (listFile.isNullOrEmpty().not()) {
                // The toast only tells the user that the new files join a queue already in
                // progress.
                if (viewModel.fileUpload.isNotEmpty()) {
                    toast(getString(R.string.add_to_upload))
                }
                viewModel.fileUpload.addAll(listFile!!)
                val currentFolder = folderStack.peek()
                if (viewModel.fileUpload.isNotEmpty()) {
                    val path = viewModel.fileUpload[0] as String
                    if (!viewModel.fileUpload.contains(path)) {
                        viewModel.fileUpload.add(path)
                    }
                    // A new upload starts only when none is running. Otherwise the paths wait in
                    // fileUpload.
                    if (!viewModel.isUploading()) {
                        viewModel.uploadingState.postValue(true)
                        viewModel.fileUpload.add(path)
                        viewModel.uploadFile(path, currentFolder)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back steps are tried in order: leave a subfolder, confirm stopping a transfer, drop a
        // pending copy or cut, and only then close the screen.
        when {
            folderStack.size > 1 -> {
                folderStack.pop()
                loadCurrentFolder()
            }

            viewModel.isDownloading() || viewModel.isUploading() -> {
                DialogBuilder2.DialogConfig()
                    .setMessage(getString(R.string.question_can_progress))
                    .setCancelText(getString(R.string.cancel))
                    .setCancelCallback {
                    }.setOkText(getString(R.string.ok))
                    .setOkCallback(sy(this, 4)).build.show(supportFragmentManager)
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
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_logout -> {
                // Logging out during a transfer asks first whether to stop it.
                if (viewModel.isDownloading() || viewModel.isUploading()) {
                    DialogBuilder2.DialogConfig()
                        .setMessage(getString(R.string.question_can_progress))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelCallback {
                        }.setOkText(getString(R.string.ok))
                        .setOkCallback(OneDriveActionCallback(this)).build.show(supportFragmentManager)
                } else {
                    DialogBuilder2.DialogConfig()
                        .setMessage(getString(R.string.question_logout))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelCallback {
                        }.setOkText(getString(R.string.ok))
                        .setOkCallback(CallbackRelay(this, 1)).build.show(supportFragmentManager)
                }
            }

            R.id.menu_add_folder -> {
                showPopupEnterName("", com.applovin.impl.sdk.ad.g_2(this, 1))
            }

            R.id.menu_paste -> {
                viewModel.selectedItem.value?.let {
                    // Matching is by name against the folder currently listed. A clash cancels the
                    // paste and clears the selection.
                    if (oneDriveAdapter.list.any { el ->
                            (el as FileModel).name == it.name
                        }) {
                        toast(getString(R.string.file_exist))
                        resetFileAction()
                    } else {
                        // The destination is the folder on top of the stack, and null means the
                        // root. A FileAction of None sends no request.
                        val parentFolder = folderStack.peek()
                        val callback = OneDriveActionCallback(this)
                        val action = viewModel.fileAction
                        if (action == FileAction.Copy) {
                            val scheduler = ac.a_2.b
                            val observeOn = (ApiClient.create("https://graph.microsoft.com/v1.0/") as OneDriveApi)
                                .copyItem(viewModel.selectedItem.value!!.id, CopyRequest(parentFolder, viewModel.driveId))
                                .h(scheduler).c(kb.b_2.a()).h(scheduler).c(kb.b_2.a())
                            tb.d_2(tb.e_2(observeOn, CopyStartHandler(viewModel, 0)), CopyEndHandler(viewModel, 0))
                                .e(CallbackRelay(callback, 1), CopyErrorHandler(callback, 0))
                        } else if (action == FileAction.Cut) {
                            val scheduler = ac.a_2.b
                            val observeOn = (ApiClient.create("https://graph.microsoft.com/v1.0/") as OneDriveApi)
                                .moveItem(
                                    viewModel.selectedItem.value!!.id,
                                    MoveRequest(viewModel.selectedItem.value!!.name, parentFolder, viewModel.driveId)
                                )
                                .h(scheduler).c(kb.b_2.a()).h(scheduler).c(kb.b_2.a())
                            tb.d_2(tb.e_2(observeOn, RequestStartHandler(viewModel, 0)), RequestEndHandler(viewModel, 0))
                                .e(ResultRelay(callback, 1), w20(callback, 2))
                        }
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun resetFileAction() {
        // postValue hides the paste menu asynchronously through the selectedItem observer.
        viewModel.selectedItem.postValue(null)
        viewModel.fileAction = FileAction.None
        oneDriveAdapter.actionItem = null
        // Redraws every row so the highlighted copy or cut item loses its marking.
        oneDriveAdapter.notifyDataSetChanged()
    }

    class DownloadListener(
        private val activity: OneDriveActivity,
        private val fileModel: FileModel,
    ) : ActionListener {
        override fun onListener() {
            // The toast only reports queuing. downloadFile is called either way.
            if (activity.viewModel.fileDownload.isNotEmpty()) {
                activity.toast(activity.getString(R.string.add_to_download))
            }
            activity.viewModel.downloadFile(fileModel)
        }

    }

    class RenameResultListener(private val activity: OneDriveActivity) : OneDriveResult.ResultListener {
        override fun onStatus(code: Int) {
            // Shows success for any status code reported.
            activity.toast(activity.getString(R.string.rename_success))
        }

        override fun showMessage(message: String) {
            activity.toast(message)
        }
    }

    class DeleteListener(
        private val activity: OneDriveActivity,
        private val fileModel: FileModel,
    ) : ActionListener {
        override fun onListener() {
            val viewModel = activity.viewModel
            val id = fileModel.id
            val resultListener = DeleteResultListener(activity)
            val scheduler = ac.a_2.b
            val observeOn = (ApiClient.create("https://graph.microsoft.com/v1.0/") as OneDriveApi)
                .deleteItem(id)
                .h(scheduler).c(kb.b_2.a()).h(scheduler).c(kb.b_2.a())
            tb.d_2(tb.e_2(observeOn, RequestStartHandler(viewModel, 1)), RequestEndHandler(viewModel, 1))
                .e(DeleteSuccessHandler(viewModel, id, resultListener), w20(resultListener, 3))
        }

        class DeleteResultListener(private val activity: OneDriveActivity) : OneDriveResult.ResultListener {
            override fun showMessage(message: String) {
                activity.toast(message)
            }

            override fun onStatus(code: Int) {
                // Only 204, the No Content reply to a successful Graph delete, shows a toast.
                // Other codes stay silent.
                if (code == 204) {
                    activity.toast(activity.getString(R.string.delete_success))
                }
            }
        }
    }

    companion object {
        fun start(activity: AuthAccountActivity) {
            activity.startActivity(Intent(activity, OneDriveActivity::class.java))
            // Finishing the account screen keeps back from returning to it.
            activity.finish()
        }
    }
}
