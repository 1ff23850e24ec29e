/*
 * Binds the select-folder screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_select_folder, attaches it to a parent if asked, and passes it to bind. bind
 * finds seven required child views by id and builds one holder whose public final fields callers
 * read afterwards. If any id is absent, it fails fast with a NullPointerException that names the
 * first missing one.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;

/**
 * Every field is set once by the private constructor, which only bind calls, so an instance exists
 * only after all seven views were found.
 */
public final class ActivitySelectFolderBinding implements ViewBinding {
    @NonNull
    public final CardView cardTop;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivEmptyFolder;
    @NonNull
    public final RecyclerView rcvFolder;
    @NonNull
    public final RecyclerView rcvFolderPath;
    /**
     * Kept private and exposed through getRoot, which is the ViewBinding contract; callers use
     * that root as content or attach it themselves.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvMoveHere;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivitySelectFolderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardTop, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivEmptyFolder, @NonNull RecyclerView rcvFolder, @NonNull RecyclerView rcvFolderPath, @NonNull AppCompatTextView tvMoveHere, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cardTop = cardTop;
        this.ivClose = ivClose;
        this.ivEmptyFolder = ivEmptyFolder;
        this.rcvFolder = rcvFolder;
        this.rcvFolderPath = rcvFolderPath;
        this.tvMoveHere = tvMoveHere;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a parent and
        // stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the inflater returns the inflated root itself rather than the
        // parent; the parent only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_select_folder, viewGroup, false);
        if (z) {
            // When z is true the parent must be non-null, because addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySelectFolderBinding bind(@NonNull View view) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.card_top;
        // Lookups run in a fixed order, each nested in the previous success, so only the first
        // missing id is reported; a view of another class under an id fails its cast with
        // ClassCastException.
        CardView cardTop = (CardView) ViewBindings.findChildViewById(view, R.id.card_top);
        if (cardTop != null) {
            id = R.id.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (ivClose != null) {
                id = R.id.iv_empty_folder;
                AppCompatImageView ivEmptyFolder = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_empty_folder);
                if (ivEmptyFolder != null) {
                    id = R.id.rcv_folder;
                    RecyclerView rcvFolder = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_folder);
                    if (rcvFolder != null) {
                        id = R.id.rcv_folder_path;
                        RecyclerView rcvFolderPath = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_folder_path);
                        if (rcvFolderPath != null) {
                            id = R.id.tv_move_here;
                            AppCompatTextView tvMoveHere = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_move_here);
                            if (tvMoveHere != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (tvTitle != null) {
                                    return new ActivitySelectFolderBinding((ConstraintLayout) view, cardTop, ivClose, ivEmptyFolder, rcvFolder, rcvFolderPath, tvMoveHere, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null: for example, with card_top and iv_close found
        // but iv_empty_folder missing, id holds R.id.iv_empty_folder and the message ends with
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
