package com.velvatra.cloudexplorer.screen.photo;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

/**
 * YoYo end step of SlideShowActivityKt.plauPauseSlideShow: the toolbar hides when the fade-out
 * ends. It keeps the activity referenced for as long as it lives.
 */
public final class SlideShowEndCallback implements YoYo.AnimatorCallback {
    public final boolean show;
    public final SlideShowActivityKt activity;

    public SlideShowEndCallback(SlideShowActivityKt slideShowActivity, boolean show) {
        this.show = show;
        this.activity = slideShowActivity;
    }

    @Override
    public final void call(Animator animator) {
        if (this.show) {
            this.activity.binding.toolbar.setVisibility(View.GONE);
        }
    }
}
