/*
 * Binds the storage browsing screen. inflate builds R.layout.activity_storage, attaches it if
 * asked, and calls bind. bind resolves ten required children in a fixed order: six image views,
 * two RecyclerViews, the rlt_native RelativeLayout and a title text view. It wraps them with the
 * RelativeLayout root in one holder. The first id that cannot be found ends binding with a
 * NullPointerException naming that id.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Ten child references plus the root, all final and assigned only by the private constructor,
 * which bind calls after every lookup succeeded.
 */
public final class ActivityStorageBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView ivEmptyFolder;
    @NonNull
    public final AppCompatImageView ivMenu;
    @NonNull
    public final AppCompatImageView ivMore;
    @NonNull
    public final AppCompatImageView ivShare;
    @NonNull
    public final RecyclerView rcvFolder;
    @NonNull
    public final RecyclerView rcvFolderPath;
    @NonNull
    public final RelativeLayout rltNative;
    /**
     * Private and typed as RelativeLayout; exposed only through getRoot, which satisfies
     * ViewBinding.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivityStorageBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEmptyFolder, @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivShare, @NonNull RecyclerView rcvFolder, @NonNull RecyclerView rcvFolderPath, @NonNull RelativeLayout rltNative, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivDelete = ivDelete;
        this.ivEmptyFolder = ivEmptyFolder;
        this.ivMenu = ivMenu;
        this.ivMore = ivMore;
        this.ivShare = ivShare;
        this.rcvFolder = rcvFolder;
        this.rcvFolderPath = rcvFolderPath;
        this.rltNative = rltNative;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityStorageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shorthand with no parent, so the root is returned detached and without parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityStorageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflater returns the layout's own root; the parent, if
        // given, only produces layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_storage, viewGroup, false);
        if (z) {
            // When z is true the parent must be non-null, because addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityStorageBinding bind(@NonNull View view) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.iv_close;
        // There are ten lookups in a fixed order, each guarded by the previous success; on the
        // first null, control falls through to the throw with id already pointing at that entry.
        AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (ivClose != null) {
            id = R.id.iv_delete;
            AppCompatImageView ivDelete = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_delete);
            if (ivDelete != null) {
                id = R.id.iv_empty_folder;
                AppCompatImageView ivEmptyFolder = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_empty_folder);
                if (ivEmptyFolder != null) {
                    id = R.id.iv_menu;
                    AppCompatImageView ivMenu = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_menu);
                    if (ivMenu != null) {
                        id = R.id.iv_more;
                        AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_more);
                        if (ivMore != null) {
                            id = R.id.iv_share;
                            AppCompatImageView ivShare = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_share);
                            if (ivShare != null) {
                                id = R.id.rcv_folder;
                                RecyclerView rcvFolder = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_folder);
                                if (rcvFolder != null) {
                                    id = R.id.rcv_folder_path;
                                    RecyclerView rcvFolderPath = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_folder_path);
                                    if (rcvFolderPath != null) {
                                        id = R.id.rlt_native;
                                        // rlt_native is fetched as a RelativeLayout; another view
                                        // class under that id throws ClassCastException at this
                                        // cast rather than the missing-view error.
                                        RelativeLayout rltNative = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlt_native);
                                        if (rltNative != null) {
                                            id = R.id.tv_title;
                                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                            if (tvTitle != null) {
                                                // The root passed to bind must itself be a
                                                // RelativeLayout for this cast to succeed.
                                                return new ActivityStorageBinding((RelativeLayout) view, ivClose, ivDelete, ivEmptyFolder, ivMenu, ivMore, ivShare, rcvFolder, rcvFolderPath, rltNative, tvTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with the six image views and rcv_folder found but rcv_folder_path absent,
        // id equals R.id.rcv_folder_path and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
