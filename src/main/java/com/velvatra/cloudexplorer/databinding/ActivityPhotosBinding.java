/*
 * Ties the photos layout to typed fields: a RelativeLayout root with an action bar, a RecyclerView
 * named rcvPhoto, an empty-state image, a SwipeRefreshLayout and a container named rltNative. Both
 * inflate methods finish in bind, which finds the five children in order and throws at the first
 * one that is absent. A returned binding therefore has every field set, and it stays tied to one
 * view tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class ActivityPhotosBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyActionBar actionbar;

    @NonNull
    public final AppCompatImageView imvEmpty;

    @NonNull
    public final RecyclerView rcvPhoto;

    /**
     * Bound to the layout ID rlt_native; the XML's underscore name becomes this camelCase field.
     */
    @NonNull
    public final RelativeLayout rltNative;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only bind calls this, once each argument has been found.
     */
    private ActivityPhotosBinding(@NonNull RelativeLayout rootView,
            @NonNull MyActionBar actionbar, @NonNull AppCompatImageView imvEmpty,
            @NonNull RecyclerView rcvPhoto, @NonNull RelativeLayout rltNative,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.imvEmpty = imvEmpty;
        this.rcvPhoto = rcvPhoto;
        this.rltNative = rltNative;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from its XML attributes.
     */
    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the layout root itself. Manual attaching follows,
        // and it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotosBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each lookup, so a break leaves it naming the first child that was
        // not found, and later children are never searched.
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

            id = R.id.rcvPhoto;
            RecyclerView rcvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rcvPhoto == null) {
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

            // Reached only when all five lookups succeed. A root that is not a RelativeLayout
            // fails the cast with ClassCastException.
            return new ActivityPhotosBinding((RelativeLayout) rootView, actionbar, imvEmpty,
                    rcvPhoto, rltNative, swipeRefreshLayout);
        }
        // The name comes back as package:id/entry, which points straight at the absent XML ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
