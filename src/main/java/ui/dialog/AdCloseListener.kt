package ui.dialog

import android.content.DialogInterface

/** Passes a dialog's dismissal on to its builder's dismissListener. */
class AdCloseListener(private val dialog: BaseDialog<*, *>) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        dialog.builder.dismissListener?.invoke()
    }
}
