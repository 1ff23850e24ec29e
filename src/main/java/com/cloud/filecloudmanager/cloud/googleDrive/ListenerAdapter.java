/*
 * An RxJava Consumer bound to one GoogleDriveViewmodel. The id given at construction picks the
 * target: 0 sends a Disposable to onShareLinkStarted, and any other id sends a List to
 * onListFileReceived. An argument of the wrong type throws ClassCastException.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public final /* synthetic */ class ListenerAdapter implements Consumer {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ GoogleDriveViewmodel f$0;

    public /* synthetic */ ListenerAdapter(GoogleDriveViewmodel googleDriveViewmodel, int i10) {
        this.$r8$classId = i10;
        this.f$0 = googleDriveViewmodel;
    }

    @Override // Consumer
    public final void accept(Object obj) throws Throwable {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.onShareLinkStarted((Disposable) obj);
                return;
            default:
                this.f$0.onListFileReceived((List) obj);
                return;
        }
    }
}
