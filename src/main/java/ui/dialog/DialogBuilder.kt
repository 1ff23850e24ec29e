package ui.dialog

import android.content.Context

/**
 * Holds the texts and callbacks that BaseDialog reads in bindContent and submit; they are set on
 * the builder before the dialog is created.
 */
abstract class DialogBuilder(var context: Context) {
  var title: String? = null
  var okText: String? = null
  var cancelText: String? = null

  // Listeners
  var positiveListener: ((BaseDialog<*, *>, HashMap<String, Any>) -> Unit)? =
    null
  var cancelListener: ((BaseDialog<*, *>) -> Unit)? =
    null
  var dismissListener: (() -> Unit)? = null
}
