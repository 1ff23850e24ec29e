/*
 * Binds the video-bucket list screen. inflate builds R.layout.activity_video_bucket, and bind
 * resolves seven required children in order: the action bar, an empty-state image, the bucket
 * RecyclerView, rlt_native, a SwipeRefreshLayout and two text views. It stores them with the
 * RelativeLayout root in an immutable holder. A missing id throws a NullPointerException naming
 * the first one not found.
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

public final class ActivityVideoBucketBinding implements ViewBinding {
    @NonNull
    public final MyActionBar actionbar;
    @NonNull
    public final AppCompatImageView imvEmpty;
    @NonNull
    public final RecyclerView rcvBucket;
    @NonNull
    public final RelativeLayout rltNative;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * A required child found by id like the others, not the root; the root stays the
     * RelativeLayout returned by getRoot.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final AppCompatTextView tvCount;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivityVideoBucketBinding(@NonNull RelativeLayout rootView, @NonNull MyActionBar actionbar, @NonNull AppCompatImageView imvEmpty, @NonNull RecyclerView rcvBucket, @NonNull RelativeLayout rltNative, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.imvEmpty = imvEmpty;
        this.rcvBucket = rcvBucket;
        this.rltNative = rltNative;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityVideoBucketBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the view comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityVideoBucketBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false defers attaching to the branch below; the parent only supplies layout params here.
        View inflate = layoutInflater.inflate(R.layout.activity_video_bucket, viewGroup, false);
        if (z) {
            // When z is true viewGroup must be non-null, since addView is called on it.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityVideoBucketBinding bind(@NonNull View view) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.actionbar;
        // Lookups are nested in a fixed order, and id is set before each one, so the exception
        // names exactly the lookup that returned null.
        MyActionBar myActionBar = (MyActionBar) ViewBindings.findChildViewById(view, R.id.actionbar);
        if (myActionBar != null) {
            id = R.id.imvEmpty;
            AppCompatImageView imvEmpty = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imvEmpty);
            if (imvEmpty != null) {
                id = R.id.rcvBucket;
                RecyclerView rcvBucket = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcvBucket);
                if (rcvBucket != null) {
                    id = R.id.rlt_native;
                    RelativeLayout rltNative = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlt_native);
                    if (rltNative != null) {
                        id = R.id.swipeRefreshLayout;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
                        if (swipeRefreshLayout != null) {
                            id = R.id.tvCount;
                            AppCompatTextView tvCount = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCount);
                            if (tvCount != null) {
                                id = R.id.tvTitle;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                if (tvTitle != null) {
                                    // The root is cast to RelativeLayout; a differently typed root
                                    // throws ClassCastException after all children were found.
                                    return new ActivityVideoBucketBinding((RelativeLayout) view, myActionBar, imvEmpty, rcvBucket, rltNative, swipeRefreshLayout, tvCount, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the action bar through swipeRefreshLayout are found but tvCount is not,
        // id holds R.id.tvCount and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
