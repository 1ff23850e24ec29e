/*
 * Runs after a download is confirmed: it queues the file on GoogleDriveViewmodel, first warning
 * when other downloads are already queued.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import com.velvatra.cloudexplorer.R
import com.google.api.services.drive.model.File
import event.OnConfirmListener

class DownloadFileListener(val activity: GoogleDriverActivity, val file: File): OnConfirmListener{
    override fun onListener() {
        if(activity.googleDriveViewmodel.fileDownload.isNotEmpty()) activity.toast(activity.getString(R.string.add_to_download))

        activity.googleDriveViewmodel.downloadFile(file)
    }
}
