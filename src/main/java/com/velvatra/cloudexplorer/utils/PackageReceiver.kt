/*
 * Listens at runtime for apps being installed or removed and reports each one as an ActionPackage
 * to a single optional listener. onCreate registers and onDestroy unregisters with the given
 * context, so the two must be called in pairs.
 */
package com.velvatra.cloudexplorer.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class PackageReceiver : BroadcastReceiver() {
    var listener: ((action: ActionPackage) -> Unit)? = null

    fun onCreate(context: Context) {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package")
        context.registerReceiver(this, filter)
    }

    fun onDestroy(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Other actions are ignored, and so is every broadcast while the listener is null.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "android.intent.action.PACKAGE_ADDED") {
            listener?.invoke(ActionPackage.ADDED)
        }
        if (intent?.action == "android.intent.action.PACKAGE_REMOVED") {
            listener?.invoke(ActionPackage.REMOVED)
        }
    }

    enum class ActionPackage {
        ADDED, REMOVED
    }
}
