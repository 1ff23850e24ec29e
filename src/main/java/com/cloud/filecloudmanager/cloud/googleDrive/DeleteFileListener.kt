/*
 * Runs after a delete is confirmed: it asks GoogleDriveViewmodel to delete the Drive file by id,
 * then shows a success or failure toast depending on the boolean the callback returns.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import com.velvatra.cloudexplorer.R
import com.google.api.services.drive.model.File
import event.OnConfirmListener

class DeleteFileListener(
    private val activity: GoogleDriverActivity,
    private val file: File
) : OnConfirmListener {

    override fun onListener() {
        activity.googleDriveViewmodel.deleteFile(file.id) {
            if (it) {
                activity.toast(activity.getString(R.string.delete_success))
            } else {
                activity.toast(activity.getString(R.string.delete_fails))
            }
        }
    }
}
