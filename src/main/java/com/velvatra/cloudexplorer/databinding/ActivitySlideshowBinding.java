/*
 * Binds the slideshow screen layout. inflate creates the tree from R.layout.activity_slideshow and
 * can attach it. bind then looks up six required children in order: three image views, the
 * SliderView, a toolbar ConstraintLayout and a title text view. It builds the holder only when all
 * six are found and otherwise throws a NullPointerException naming the id that failed.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.smarteist.autoimageslider.SliderView;

public final class ActivitySlideshowBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imvBack;
    @NonNull
    public final AppCompatImageView imvMenu;
    @NonNull
    public final AppCompatImageView imvShare;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SliderView slideview;
    /**
     * A ConstraintLayout nested inside the root, kept as its own reference apart from rootView,
     * which is of the same type.
     */
    @NonNull
    public final ConstraintLayout toolbar;
    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivitySlideshowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imvBack, @NonNull AppCompatImageView imvMenu, @NonNull AppCompatImageView imvShare, @NonNull SliderView slideview, @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.imvMenu = imvMenu;
        this.imvShare = imvShare;
        this.slideview = slideview;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attachment, so the returned root carries no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false leaves attaching to the branch below, which gives the same result whether or not a
        // parent is given.
        View inflate = layoutInflater.inflate(R.layout.activity_slideshow, viewGroup, false);
        if (z) {
            // When z is true the parent must be non-null, since addView is called on it.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySlideshowBinding bind(@NonNull View view) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id = R.id.imvBack;
        // Each lookup runs only if the one before succeeded, and id is updated first, so a failure
        // is always reported under the id that was being searched.
        AppCompatImageView imvBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imvBack);
        if (imvBack != null) {
            id = R.id.imvMenu;
            AppCompatImageView imvMenu = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imvMenu);
            if (imvMenu != null) {
                id = R.id.imvShare;
                AppCompatImageView imvShare = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imvShare);
                if (imvShare != null) {
                    id = R.id.slideview;
                    SliderView sliderView = (SliderView) ViewBindings.findChildViewById(view, R.id.slideview);
                    if (sliderView != null) {
                        id = R.id.toolbar;
                        ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.tvTitle;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                            if (tvTitle != null) {
                                // Casts the passed view to ConstraintLayout; a root of another
                                // type throws here even though every child was found.
                                return new ActivitySlideshowBinding((ConstraintLayout) view, imvBack, imvMenu, imvShare, sliderView, toolbar, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // For example, if imvBack and imvMenu resolve but imvShare does not, id equals
        // R.id.imvShare when this message is built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
