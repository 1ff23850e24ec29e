/*
 * Ties the photo bucket layout to typed fields: a RelativeLayout root holding an action bar, a
 * RecyclerView inside a SwipeRefreshLayout, an empty-state image, a count label, a title and a
 * container named rltNative. Both inflate methods end in bind, which looks up the seven required
 * children in a fixed order and throws on the first one it cannot find. A binding that is returned
 * therefore has no null fields, and its final fields keep it tied to one view tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityPhotoBucketBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyActionBar actionbar;

    @NonNull
    public final AppCompatImageView imvEmpty;

    @NonNull
    public final RecyclerView rcvVideo;

    /**
     * Bound to the layout ID rlt_native, whose underscore form becomes this camelCase field name.
     */
    @NonNull
    public final RelativeLayout rltNative;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Called only from bind, after all seven children have been found.
     */
    private ActivityPhotoBucketBinding(@NonNull RelativeLayout rootView,
            @NonNull MyActionBar actionbar, @NonNull AppCompatImageView imvEmpty,
            @NonNull RecyclerView rcvVideo, @NonNull RelativeLayout rltNative,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvCount,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.imvEmpty = imvEmpty;
        this.rcvVideo = rcvVideo;
        this.rltNative = rltNative;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root with its concrete RelativeLayout type instead of the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoBucketBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied, so whoever adds the root
        // to a container sets its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoBucketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so that the returned view is the layout root itself. Attaching
        // happens below, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_photo_bucket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoBucketBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the lookup in progress, so the first failed lookup leaves it naming that view.
        // If both imvEmpty and tvTitle are absent, only imvEmpty is reported.
        missingId: {
            id = R.id.actionbar;
            MyActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }

            id = R.id.imvEmpty;
            AppCompatImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imvEmpty == null) {
                break missingId;
            }

            id = R.id.rcvVideo;
            RecyclerView rcvVideo = ViewBindings.findChildViewById(rootView, id);
            if (rcvVideo == null) {
                break missingId;
            }

            id = R.id.rlt_native;
            RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
            if (rltNative == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tvCount;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root class throws
            // ClassCastException here.
            return new ActivityPhotoBucketBinding((RelativeLayout) rootView, actionbar, imvEmpty,
                    rcvVideo, rltNative, swipeRefreshLayout, tvCount, tvTitle);
        }
        // The resolved name has the full package:id/entry form, so the message names the exact XML
        // ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
