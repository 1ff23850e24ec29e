package com.velvatra.cloudexplorer.screen.photo;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

/**
 * YoYo start step of SlideShowActivityKt.plauPauseSlideShow: the toolbar shows when the fade-in
 * starts. It keeps the activity referenced for as long as it lives.
 */
public final class SlideShowAnimatorCallback implements YoYo.AnimatorCallback {
    public final boolean show;
    public final SlideShowActivityKt activity;

    public SlideShowAnimatorCallback(SlideShowActivityKt slideShowActivity, boolean show) {
        this.show = show;
        this.activity = slideShowActivity;
    }

    @Override
    public final void call(Animator animator) {
        if (!this.show) {
            this.activity.binding.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
