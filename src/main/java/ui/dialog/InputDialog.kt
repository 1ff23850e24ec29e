/*
 * Dialog with one text field. It inflates dialog_input_name, checks each required child view,
 * applies the builder's hint and starting text, and on OK returns the typed text under the key
 * "data input". An empty entry is refused only when a hint is set.
 */
package ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.databinding.TextInputBinding
import com.velvatra.cloudexplorer.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class InputDialog(builder: InputDialog.InputDialogBuilder, context: Context) : BaseDialog<TextInputBinding, InputDialog.InputDialogBuilder>(
  builder, context) {
  override fun inflateBinding(): TextInputBinding {
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_input_name, null, false)
    // Tracks the id of the view being looked up, for the error message
    var id = R.id.edt_input
    val edtInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edt_input)
    if (edtInput != null) {
      id = R.id.ll_input_text
      val llInputText = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.ll_input_text)
      if (llInputText != null) {
        id = R.id.tv_cancel
        val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_cancel)
        if (tvCancel != null) {
          id = R.id.tv_ok
          val tvOk = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_ok)
          if (tvOk != null) {
            id = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
            if (tvTitle != null) {
              return TextInputBinding(view as LinearLayout, edtInput, llInputText, tvTitle, tvOk, tvCancel)
            }
          }
        }
      }
    }
    // Reached only when a lookup fails, so id names the first missing view; if edt_input and
    // ll_input_text are found but tv_cancel is not, the message names tv_cancel.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun getCancelView(): TextView {
    return binding.hintView
  }

  override fun getOkView(): TextView {
    return binding.summaryView
  }

  override fun getTitleView(): TextView {
    return binding.titleView
  }

  /**
   * Runs after the base class has set the title, OK and cancel texts; the starting text is fully
   * selected so that typing replaces it.
   */
  override fun bindContent() {
    super.bindContent()
    if (!builder.hint.isNullOrEmpty()) {
      binding.inputLayout.hint = builder.hint
    }
    if (!builder.initialText.isNullOrEmpty()) {
      binding.input.setText(builder.initialText)
      binding.input.selectAll()
    }
  }

  override fun submit(map: HashMap<String, Any>) {
    // With hint "Name" and an empty field, the layout shows not_empty formatted with "Name" and
    // the dialog stays open; with no hint, empty text is submitted.
    if (TextUtils.isEmpty(binding.input.text.toString()) && !TextUtils.isEmpty(builder.hint)) {
      binding.inputLayout.error = context.getString(R.string.not_empty, builder.hint)
    } else {
      map["data input"] = binding.input.text.toString()
      super.submit(map)
    }
  }

  /**
   * Nothing beyond bindContent is needed for this dialog.
   */
  override fun initViews() {
  }

  class InputDialogBuilder(context: Context) : DialogBuilder(context) {
    var hint: String? = null
    var initialText: String? = null
  }
}
