/*
 * Binds the special-file list screen. inflate builds R.layout.activity_special_file, and bind
 * resolves four children in order: the action bar, the empty-folder image, the folder RecyclerView
 * and the rlt_native RelativeLayout. These go into a holder whose root is a RelativeLayout, and a
 * missing id throws a NullPointerException naming it.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

public final class ActivitySpecialFileBinding implements ViewBinding {
    @NonNull
    public final MyActionBar actionbar;
    @NonNull
    public final AppCompatImageView ivEmptyFolder;
    @NonNull
    public final RecyclerView rcvFolder;
    @NonNull
    public final RelativeLayout rltNative;
    /**
     * The root here is a RelativeLayout, so getRoot returns that type instead of the
     * ConstraintLayout used by the select-folder and slideshow bindings.
     */
    @NonNull
    private final RelativeLayout rootView;

    private ActivitySpecialFileBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar, @NonNull AppCompatImageView ivEmptyFolder, @NonNull RecyclerView rcvFolder, @NonNull RelativeLayout rltNative) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.ivEmptyFolder = ivEmptyFolder;
        this.rcvFolder = rcvFolder;
        this.rltNative = rltNative;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySpecialFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent with no attachment, so the view comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySpecialFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflated root is returned; the parent only shapes layout
        // params.
        View inflate = layoutInflater.inflate(R.layout.activity_special_file, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null because addView is called on it.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySpecialFileBinding bind(@NonNull View view) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.actionbar;
        // The four lookups are nested so the first null stops the chain, with id already set to
        // that entry for the error message.
        MyActionBar myActionBar = (MyActionBar) ViewBindings.findChildViewById(view, R.id.actionbar);
        if (myActionBar != null) {
            id = R.id.iv_empty_folder;
            AppCompatImageView ivEmptyFolder = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_empty_folder);
            if (ivEmptyFolder != null) {
                id = R.id.rcv_folder;
                RecyclerView rcvFolder = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_folder);
                if (rcvFolder != null) {
                    id = R.id.rlt_native;
                    RelativeLayout rltNative = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlt_native);
                    if (rltNative != null) {
                        // The root is cast to RelativeLayout; a view of another type throws
                        // ClassCastException.
                        return new ActivitySpecialFileBinding((RelativeLayout) view, myActionBar, ivEmptyFolder, rcvFolder, rltNative);
                    }
                }
            }
        }
        // For example, if actionbar and iv_empty_folder are found but rcv_folder is not, id is
        // R.id.rcv_folder here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
