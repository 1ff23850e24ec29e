/*
 * Sets binding before any init hook runs, so initView, initData and initListener can all use it,
 * and reading it earlier throws. Subclasses also share these helpers: toasts that work from any
 * thread, a single progress dialog at a time, and dialogs that ask for a name, a confirmation or
 * an item action.
 */
package app.auth.callbacks

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import callback.ResultCallback
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.dialogui.DialogLoading
import event.OnConfirmListener
import ui.dialog.DialogBuilder2
import ui.dialog.InputDialog

/**
 * Base of the cloud screens: inflates [viewBinding], then runs initView, initData and initListener.
 */
abstract class BaseActivity2<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B
    /**
     * Holds the shown loading dialog; null means none is shown, which is how showProgressDialog
     * avoids a second one.
     */
    private var loading: DialogLoading? = null

    abstract fun viewBinding(): B
    open fun initView() {}
    abstract fun initData()
    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewBinding()
        setContentView(binding.root)
        initView()
        initData()
        initListener()
    }

    fun toast(message: String?) {
        if (!message.isNullOrEmpty()) {
            // runOnUiThread runs at once on the main thread and posts from other threads, so
            // background callbacks can toast; a null or empty message shows nothing.
            runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showProgressDialog() {
        // No dialog is started once the fragment manager has saved its state.
        if (loading == null && !supportFragmentManager.isStateSaved) {
            loading = DialogLoading().also { it.show(supportFragmentManager) }
        }
    }

    fun hideProgressDialog() {
        // dismissAllowingStateLoss also works after the state is saved, and clearing loading lets
        // the next showProgressDialog create a new dialog.
        loading?.dismissAllowingStateLoss()
        loading = null
    }

    /** Asks for a name, starting from [initial]; [callback] gets what was typed. */
    fun showPopupEnterName(initial: String, callback: ResultCallback<in String>) {
        val builder = InputDialog.InputDialogBuilder(this)
        // An empty initial means a new folder: the title and hint switch between the new-folder
        // and rename texts.
        builder.title = getString(if (initial.isEmpty()) R.string.new_folder else R.string.rename)
        builder.hint = getString(if (initial.isEmpty()) R.string.enter_folder_name else R.string.enter_file_name)
        builder.initialText = initial
        builder.okText = getString(R.string.ok)
        builder.cancelText = getString(R.string.cancel)
        // The typed text comes back under the key "data input"; the cast fails if that value is
        // absent or not a String.
        builder.positiveListener = { _, map -> callback.onResult(map["data input"] as String) }
        InputDialog(builder, this).show()
    }

    /** Asks [message]; [listener] runs when the user agrees. */
    fun showPopupRequest(message: String, listener: OnConfirmListener) {
        DialogBuilder2.DialogConfig().apply {
            this.message = message
            cancelText = getString(R.string.cancel)
            okText = getString(R.string.ok)
            okListener = { _, _ -> listener.onListener() }
        }.build().show(supportFragmentManager)
    }

    /** The item menu (rename, copy, cut, delete, share link); folders can't be copied. */
    fun showPopupItemOption(anchor: View, isFile: Boolean = true, actionList: (Int?) -> Unit) {
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.menu_cloud_item, popup.menu)
        // Copy is hidden only when isFile is false; the default shows it.
        popup.menu.findItem(R.id.menu_copy).isVisible = isFile
        popup.setOnMenuItemClickListener { item ->
            actionList(item.itemId)
            // Returning true marks every item click as handled, whatever actionList does with the
            // id.
            true
        }
        popup.show()
    }
}
