/*
 * Forwards results from several interfaces to view models and screens. Only accept and onClickItem
 * read type, and their numberings differ: type 1 is an HTTP-status check in accept but
 * DialogAddTypeFragment in onClickItem. The other methods ignore type and cast target to one fixed
 * class each, so a single instance is only usable through the interfaces that match its target.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.velvatra.cloudexplorer.base.BaseRecyclerAdapter;
import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.screen.compressed.CompressedViewModel;
import com.velvatra.cloudexplorer.screen.document.DialogAddTypeFragment;
import com.velvatra.cloudexplorer.screen.main.HomeFloatActionFragment;
import com.velvatra.cloudexplorer.screen.music.MusicViewModel;
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.video.ListVideosActivity;
import com.velvatra.cloudexplorer.screen.video.VideoViewModel;

import java.util.List;

import app.cloud.i0_2;

import lb.m;

import nb.c_2;

import p3.a_2;

import x1.b_2;

/**
 * Shared callback whose behaviour is selected by {@code type}; {@code target} is the object the call is forwarded to.
 */
public final class GoogleDriveMultiCallback implements c_2, m, BaseRecyclerAdapter.CallBackAdapter, a_2, PopupMenu.OnMenuItemClickListener, nb.a_2 {
    public final int type;
    public final Object target;

    public GoogleDriveMultiCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                GoogleDriveViewmodel.onShareLinkReceived((GoogleDriveViewmodel) this.target, obj);
                return;
            case 1:
                // In this branch the target is a callback rather than a screen, and obj is the
                // ze.y_2 response.
                b_2 callback = (b_2) this.target;
                ze.y_2 response = (ze.y_2) obj;
                // 200 is the HTTP OK status
                if (response.a.g == 200 && callback != null) {
                    callback.c(Boolean.TRUE);
                    return;
                }
                return;
            case 2:
                CompressedViewModel.applyCompressedList((CompressedViewModel) this.target, (List) obj);
                return;
            case 3:
                MusicViewModel.onAlbumsLoading((MusicViewModel) this.target, (mb.b_2) obj);
                return;
            // Covers type 4 and above; obj must be a Throwable.
            default:
                ((PhotoViewModel) this.target).onError((Throwable) obj);
                return;
        }
    }

    @Override
    public final void b(ub.a_2.a_3 event) {
        // Ignores both the event and type; it calls owner.o.b.a() and then closes owner.o, in that
        // order.
        i0_2 owner = (i0_2) this.target;
        owner.o.b.a();
        owner.o.close();
    }

    @Override
    public final void onClickItem(Object obj) {
        switch (this.type) {
            case 1:
                DialogAddTypeFragment.forwardTypeFill((DialogAddTypeFragment) this.target, (DocumentType) obj);
                return;
            // Covers type 0 and every value other than 1.
            default:
                ListVideosActivity.openVideoFile((ListVideosActivity) this.target, (Video) obj);
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returns the handler's result unchanged, which PopupMenu takes as whether the click was
        // consumed.
        return StorageActivity.handleMenuItemClick((StorageActivity) this.target, menuItem);
    }

    @Override
    public final void onResult(Object obj) {
        HomeFloatActionFragment.onActionResult((HomeFloatActionFragment) this.target, obj);
    }

    @Override
    public final void run() {
        ((VideoViewModel) this.target).hideLoading();
    }
}
