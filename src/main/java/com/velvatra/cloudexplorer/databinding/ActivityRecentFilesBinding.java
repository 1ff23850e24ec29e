/*
 * Ties the recent-files layout to typed fields: a RelativeLayout root with an action bar, a
 * RecyclerView named rcvFilter, a ViewPager2 and a container named rltNative. Both inflate methods
 * end in bind, which finds the four children in order and throws at the first one it cannot find.
 * A returned binding has all fields set and stays tied to one view tree.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * The private constructor means every instance comes from bind.
 */
public final class ActivityRecentFilesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyActionBar actionbar;

    @NonNull
    public final RecyclerView rcvFilter;

    @NonNull
    public final RelativeLayout rltNative;

    /**
     * A ViewPager2 found under the ID viewpager. Its pages are not part of this binding.
     */
    @NonNull
    public final ViewPager2 viewpager;

    /**
     * Only bind calls this, once all four views are found.
     */
    private ActivityRecentFilesBinding(@NonNull RelativeLayout rootView,
            @NonNull MyActionBar actionbar, @NonNull RecyclerView rcvFilter,
            @NonNull RelativeLayout rltNative, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.rcvFilter = rcvFilter;
        this.rltNative = rltNative;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecentFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the layout root. Attaching below needs a non-null
        // parent if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_recent_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRecentFilesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup and left unchanged by a break, so it names the first absent
        // child. If both rcvFilter and viewpager are absent, only rcvFilter is reported.
        missingId: {
            id = R.id.actionbar;
            MyActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }

            id = R.id.rcvFilter;
            RecyclerView rcvFilter = ViewBindings.findChildViewById(rootView, id);
            if (rcvFilter == null) {
                break missingId;
            }

            // The XML ID rlt_native maps to the camelCase field rltNative.
            id = R.id.rlt_native;
            RelativeLayout rltNative = ViewBindings.findChildViewById(rootView, id);
            if (rltNative == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after all
            // children have been found.
            return new ActivityRecentFilesBinding((RelativeLayout) rootView, actionbar, rcvFilter,
                    rltNative, viewpager);
        }
        // The package:id/entry name tells exactly which XML ID the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
