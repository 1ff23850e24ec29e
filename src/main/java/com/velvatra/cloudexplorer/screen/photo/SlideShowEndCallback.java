package com.velvatra.cloudexplorer.screen.photo;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * YoYo callback that forwards its show flag and activity to
 * SlideShowActivityKt.onSlideAnimationEnd. It keeps the activity referenced for as long as it
 * lives.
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
        SlideShowActivityKt.onSlideAnimationEnd(this.show, this.activity, animator);
    }
}
