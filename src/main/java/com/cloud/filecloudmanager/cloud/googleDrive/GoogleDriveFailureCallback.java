/*
 * Implements three callback interfaces that each forward to a static screen handler. onClickItem
 * and onFailure ignore type, and only onResult branches on it. The driveFile field changes role
 * with the path taken: it is a List for onClickItem, a Drive model File for onFailure, and a
 * java.io.File for onResult.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.screen.document.DocumentActivity;
import com.velvatra.cloudexplorer.screen.main.HomeFloatActionFragment;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.utils.Config;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.services.drive.model.File;

import java.util.List;

import p3.a_2;

public final class GoogleDriveFailureCallback implements OnFailureListener, BaseRecyclerAdapter.CallBackAdapter, a_2 {
    public final int type;
    public final Object target;
    /**
     * It must hold the type expected by the callback that will actually fire, or the cast throws.
     */
    public final Object driveFile;

    public GoogleDriveFailureCallback(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.driveFile = obj2;
    }

    @Override
    public final void onClickItem(Object obj) {
        DocumentActivity.forwardFilterSelect((DocumentActivity) this.target, (List) this.driveFile, (DocumentType) obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        // The failed Drive file and its exception go to the view model, which here is the target.
        GoogleDriveViewmodel.onDownloadFailed((GoogleDriveViewmodel) this.target, (File) this.driveFile, exc);
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 2:
                // In this branch a local java.io.File is cast, not the Drive model File that
                // onFailure uses.
                HomeFloatActionFragment.onFileActionResult((HomeFloatActionFragment) this.target, (java.io.File) this.driveFile, obj);
                return;
            // Covers every type except 2; obj must be a Config.FILE_ACTION.
            default:
                SlideShowActivityKt.onFileAction((SlideShowActivityKt) this.target, (java.io.File) this.driveFile, (Config.FILE_ACTION) obj);
                return;
        }
    }
}
