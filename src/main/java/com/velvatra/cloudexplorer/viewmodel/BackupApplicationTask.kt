/*
 * Copies an installed app's source file to an .apk named after its label under a BackupApk folder,
 * opens that folder, then reports the outcome and path on the main thread through
 * BackupApplicationCallback.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.app.Activity
import android.os.Environment
import com.velvatra.cloudexplorer.R
import com.velvatra.entities.application.AppManager
import com.velvatra.entities.application.UnitAction
import java.io.File
import com.velvatra.cloudexplorer.utils.openFolder

internal class BackupApplicationTask(
    private val activity: Activity,
    private val appInfo: AppManager.AppInfo,
    private val model: GlobalViewModel,
    private val callback: (Boolean, String) -> Unit
) {
    fun run() {
        val callBack = BackupApplicationCallback(model, callback)
        val fileTarget =
            File(Environment.getExternalStorageDirectory().path, activity.getString(R.string.app_name) + File.separator + "BackupApk" + File.separator + appInfo.label + ".apk")
        // A null sourceDir is passed to copyFile as an empty path.
        val isSuccess =
            AppManager.copyFile(fileTarget, appInfo.sourceDir.orEmpty())
        // The folder is opened whether or not the copy succeeded.
        openFolder(activity, fileTarget.path, UnitAction)
        callBack(isSuccess, fileTarget.path)
    }
}
