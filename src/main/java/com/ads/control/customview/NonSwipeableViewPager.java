/*
 * A ViewPager that ignores every touch, so pages change only from code. Its constructor swaps the
 * private scroller, by reflection, for one whose scrolls always last 350 ms.
 */
package com.ads.control.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public NonSwipeableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            // Replace the pager's private scroller to get a fixed scroll duration
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            // If the field lookup fails, the trace is printed and the pager keeps its stock
            // scroller and timing.
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class FixedSpeedScroller extends Scroller {
        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so each page change, including a smooth
            // setCurrentItem, runs for 350 ms with deceleration.
            super.startScroll(startX, startY, dx, dy, 350);
        }

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
    }
}
