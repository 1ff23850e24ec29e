/*
 * Generic dialog that inflates a view binding, stretches its window to full size with a 0.7 dim
 * and a transparent background, then fills the title, OK and cancel views from the builder.
 * Subclasses supply the binding and may return those views. onCreate binds builder content before
 * initViews, and submit hands a result map to the positive listener before dismissing.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * base dialog class
 */
abstract class BaseDialog<VB : ViewBinding, B : DialogBuilder>(
  var builder: B,
  context: Context) : Dialog(context) {

  /**
   * Assigned only in onCreate, so reading it earlier throws because it is lateinit.
   */
  lateinit var binding: VB

  open fun getTitleView(): TextView? {
    return null
  }

  open fun getOkView(): TextView? {
    return null
  }

  open fun getCancelView(): TextView? {
    return null
  }

  abstract fun initViews()
  abstract fun inflateBinding(): VB

  /**
   * The listener gets this dialog and the map, and the dialog is dismissed whether or not a
   * listener is set.
   */
  open fun submit(map: HashMap<String, Any>) {
    if (builder.positiveListener != null) {
      builder.positiveListener?.invoke(this, map)
    }
    dismiss()
  }

  open fun bindContent() {
    getTitleView()?.apply {
      text = builder.title ?: ""
    }
    // When okText is null or empty, the view keeps its layout text and gets no click listener, and
    // the same holds for cancelText below.
    getOkView()?.apply {
      if (!builder.okText.isNullOrEmpty()) {
        text = builder.okText
        setOnClickListener { submit(HashMap()) }
      }
    }
    getCancelView()?.apply {
      if (!builder.cancelText.isNullOrEmpty()) {
        text = builder.cancelText
        setOnClickListener { cancel() }
      }
    }
  }

  public final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must come before setContentView, because Android rejects window features requested
    // after content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    binding = inflateBinding()
    setContentView(binding.root)
    val window = window
    if (window != null) {
      val lp = window.attributes
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
      lp.dimAmount = .7f
      window.attributes = lp
      setCancelable(true)
      setCanceledOnTouchOutside(true)
      window.setBackgroundDrawable(
        ColorDrawable(Color.TRANSPARENT)
      )
    }
    bindContent()
    initViews()
  }

  final override fun show() {
    super.show()
    // This is set after super.show(), and it replaces any dismiss listener set earlier on the
    // dialog.
    setOnDismissListener(AdCloseListener(this))
  }
}
