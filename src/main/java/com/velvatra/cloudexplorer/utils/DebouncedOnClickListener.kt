package com.velvatra.cloudexplorer.utils

import android.os.SystemClock
import android.view.View

/**
 * Ignores a click that comes within a short time of the last one taken.
 */
abstract class DebouncedOnClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onDebouncedClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 500) return
        lastClickTime = now
        onDebouncedClick(view)
    }
}
