package com.cloud.filecloudmanager.cloud.googleDrive;

import java.util.List;

import mb.b_2;

import nb.c_2;

/**
 * Dispatches a single accept on $r8$classId.
 */
public final /* synthetic */ class ListenerAdapter implements c_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ GoogleDriveViewmodel f$0;

    public /* synthetic */ ListenerAdapter(GoogleDriveViewmodel googleDriveViewmodel, int i10) {
        this.$r8$classId = i10;
        this.f$0 = googleDriveViewmodel;
    }

    @Override // nb.c_2
    public final void accept(Object obj) {
        // Id 0 handles the share-link start. Every other id treats the value as the received file
        // list.
        switch (this.$r8$classId) {
            case 0:
                GoogleDriveViewmodel.onShareLinkStarted(this.f$0, (b_2) obj);
                return;
            default:
                GoogleDriveViewmodel.onListFileReceived(this.f$0, (List) obj);
                return;
        }
    }
}
