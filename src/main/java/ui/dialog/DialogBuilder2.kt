/*
 * A two-button message dialog fragment that takes everything it shows from a mutable DialogConfig.
 * Callers fill the config through its properties or chained setters, then call build() or read the
 * build property, and call show(manager). onCreateView inflates the layout, copies the config's
 * texts into it and wires both buttons to the config's listeners, and every click ends in
 * dismissAllowingStateLoss. Nothing is saved to the Bundle, so the config exists only in the
 * fragment instance that was built from it.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.cloud2.ClickListener
import app.databinding.CheckBoxEditBinding
import com.velvatra.cloudexplorer.R

/**
 * A message dialog with an OK and a cancel button, set up through [DialogConfig]. The OK button
 * hands the typed text and the check box to the config's callback.
 */
class DialogBuilder2(val config: DialogConfig) : DialogFragment() {
    /**
     * Assigned in onCreateView; since it is lateinit, reading it before the view exists throws.
     */
    lateinit var binding: ViewBinding

    /** The system makes a shown dialog again through this after a rotation; its config is lost. */
    constructor() : this(DialogConfig())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A dialog made again from saved state has no texts or listeners left, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // The views are looked up by id and wrapped by hand, and each !! turns a missing id into a
        // NullPointerException while the dialog inflates.
        val root = inflater.inflate(R.layout.dialog_builder2, container, false) as LinearLayout
        val views = CheckBoxEditBinding(
            root,
            root.findViewById<AppCompatCheckBox>(R.id.check_box)!!,
            root.findViewById<AppCompatEditText>(R.id.edit_text)!!,
            root.findViewById<AppCompatImageView>(R.id.image)!!,
            root.findViewById<LinearLayout>(R.id.container)!!,
            root.findViewById<AppCompatTextView>(R.id.tv_title)!!,
            root.findViewById<AppCompatTextView>(R.id.tv_description)!!,
            root.findViewById<AppCompatTextView>(R.id.tv_cancel)!!,
            root.findViewById<AppCompatTextView>(R.id.tv_ok)!!
        )
        binding = views
        views.titleView.text = config.title ?: ""
        // A null or empty title hides its view, so no blank line is left in the layout; the
        // message below follows the same rule.
        views.titleView.visibility = if (config.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        views.subtitleView.text = config.message ?: ""
        views.subtitleView.visibility = if (config.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // hintView carries the cancel text and actionView the OK text; both stay visible even when
        // their text is null and they show an empty label.
        views.hintView.text = config.cancelText ?: ""
        views.actionView.text = config.okText ?: ""
        // Cancel runs the lambda listener first, then the ClickAction, then dismisses; either
        // listener may be null.
        views.hintView.setOnClickListener {
            config.cancelListener?.invoke(this)
            config.cancelCallback?.onClick(this)
            dismissAllowingStateLoss()
        }
        views.actionView.setOnClickListener {
            // The lambda listener is handed a new empty map.
            config.okListener?.invoke(this, hashMapOf())
            if (config.callback != null) {
                // When a DialogCallback is set, the click view is passed on to a ClickListener
                // made with this dialog and 1.
                ClickListener(this, 1).onClick(it)
            }
            dismissAllowingStateLoss()
        }
        return root
    }

    /**
     * The fixed tag "DialogBuilder2" is shared by every instance.
     */
    fun show(manager: FragmentManager) {
        show(manager, "DialogBuilder2")
    }

    class DialogConfig {
        var title: String? = null
        var message: String? = null
        var okText: String? = null
        var cancelText: String? = null
        var okListener: ((DialogBuilder2, HashMap<String, Any>) -> Unit)? = null
        var cancelListener: ((DialogBuilder2) -> Unit)? = null
        var callback: DialogCallback? = null
        var cancelCallback: ClickAction? = null

        /**
         * positiveButton and negativeButton are aliases: writing either one changes okText or
         * cancelText.
         */
        var positiveButton: String?
            get() = okText
            set(value) { okText = value }
        var negativeButton: String?
            get() = cancelText
            set(value) { cancelText = value }
        /**
         * Converts between the one-argument and two-argument forms. Setting a lambda wraps it so
         * the map is ignored, and setting null clears okListener. Getting wraps okListener so it
         * receives an empty map, so each read returns a new lambda object.
         */
        var onClickPositive: ((DialogBuilder2) -> Unit)?
            get() = okListener?.let { ok -> { dialog: DialogBuilder2 -> ok(dialog, hashMapOf()) } }
            set(value) { okListener = value?.let { click -> { dialog, _ -> click(dialog) } } }
        var onClickNegative: ((DialogBuilder2) -> Unit)?
            get() = cancelListener
            set(value) { cancelListener = value }

        /**
         * Each setter returns this config so calls can be chained, e.g.
         * DialogConfig().setMessage("m").setOkText("OK").build().
         */
        fun setMessage(message: String) = apply { this.message = message }
        fun setOkText(text: String) = apply { okText = text }
        fun setCancelText(text: String) = apply { cancelText = text }
        fun setOkCallback(callback: DialogCallback) = apply { this.callback = callback }
        fun setCancelCallback(action: ClickAction) = apply { cancelCallback = action }

        fun build(): DialogBuilder2 = DialogBuilder2(this)

        /**
         * A new DialogBuilder2 is created on every read, the same as calling build().
         */
        val build: DialogBuilder2
            get() = build()

        fun interface DialogCallback {
            fun onDialogConfirmed(dialog: DialogBuilder2?, data: HashMap<*, *>?)
        }

        fun interface ClickAction {
            fun onClick(dialog: DialogBuilder2)
        }
    }
}
