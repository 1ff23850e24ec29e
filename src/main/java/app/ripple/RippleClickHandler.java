/*
 * Ties views to ripple drawables from the rey material library. applyRipple installs a
 * RippleDrawable background from styled attributes, and dispatchTouch feeds touch events to that
 * background. resetRipples cancels running ripples through a view tree. onClick forwards clicks to
 * clickListener, delayed by the ripple's click delay when there is one. The pending flag is shared
 * by onClick and DelayedClickRunnable, so at most one delayed click is queued at a time.
 */
package app.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.drawable.ToolbarRippleDrawable;

import com.rey.material.drawable.RippleDrawable;

import com.rey.material.R;

/**
 * Videresender klik til lytteren, eventuelt forsinket indtil riffeanimationen er færdig.
 */
public final class RippleClickHandler implements View.OnClickListener {
    /**
     * When null, clicks reach no listener and are dropped.
     */
    public View.OnClickListener clickListener;
    public boolean pending = false;

    //Nulstil alle nuværende riffeanimationer nu

    public static void resetRipples(View inView) {
        Drawable background = inView.getBackground();

        // Cancels this view's ripple, then recurses depth first into every child of a ViewGroup,
        // so nested views at any depth are reset. Other background types are left alone.
        if (background instanceof RippleDrawable) {
            ((RippleDrawable)background).cancel();
        } else if (background instanceof ToolbarRippleDrawable) {
            ((ToolbarRippleDrawable)background).cancel();
        }

        if (inView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)inView;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                resetRipples(group.getChildAt(i));
            }
        }
    }

    //Request riffeeffekt
    public static void applyRipple(View inView, Context context, AttributeSet attrs, int defStyleAttr) {
        // Skipped in a layout editor preview, where the view is drawn by design tools.
        if (inView.isInEditMode() == true) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView, 0, defStyleAttr);
        // A nonzero resource at index 1 wins over the boolean at index 0. With a resource, the
        // builder uses that style; otherwise, if the boolean is true, it uses the view's own attrs
        // and defStyleAttr. If neither is set, the background is left unchanged.
        int rippleID = attributes.getResourceId(1, 0);

        //Når asset-id er specificeret, har presedens
        Drawable newBackground = null;

        if (rippleID != 0) {
            RippleDrawable.Builder rippleBuilder = new RippleDrawable.Builder(context, rippleID);

            Drawable baseDrawable = inView.getBackground();

            // An existing RippleDrawable is unwrapped so its inner background is reused instead of
            // nesting one ripple inside another. Any other background, including null, becomes the
            // base as it is.
            if (baseDrawable instanceof RippleDrawable) {
                rippleBuilder.backgroundDrawable(((RippleDrawable)baseDrawable).getBackgroundDrawable());
            } else {
                rippleBuilder.backgroundDrawable(baseDrawable);
            }

            newBackground = rippleBuilder.build();
        } else if (attributes.getBoolean(0, false) == true) {
            RippleDrawable.Builder rippleBuilder = new RippleDrawable.Builder(context, attrs, defStyleAttr, 0);

            Drawable baseDrawable = inView.getBackground();

            // Same unwrapping as in the resource branch.
            if (baseDrawable instanceof RippleDrawable) {
                rippleBuilder.backgroundDrawable(((RippleDrawable)baseDrawable).getBackgroundDrawable());
            } else {
                rippleBuilder.backgroundDrawable(baseDrawable);
            }

            newBackground = rippleBuilder.build();
        }

        // Recycled only after every attribute read is done, since a recycled TypedArray must not
        // be read again.
        attributes.recycle();

        if (newBackground != null) {
            inView.setBackground(newBackground);
        }
    }

    /**
     * Denne metode SKALVÆRE kaldt fra Views onTouchEvent() metode, ellers riffeberøringsbegivenheder
     * vil IKKE blive modtaget!
     *
     */
    public static boolean dispatchTouch(View inView, MotionEvent e) {
        Drawable background = inView.getBackground();
        boolean ripplesOn = false;

        // Returns true only when the background is a RippleDrawable, after passing it the event.
        // ToolbarRippleDrawable and other backgrounds get no touch event and return false.
        if (background != null) {
            if (background instanceof RippleDrawable) {
                RippleDrawable rippleDrawable = (RippleDrawable)background;
                ripplesOn = true;

                rippleDrawable.onTouch(inView, e);
            }
        }

        return ripplesOn;
    }

    /**
     * Kalder lytteren, forsinket hvis riffeanimationen stadig kører.
     */
    @Override
    public void onClick(View view) {
        long postDelay = 0;
        Drawable background = view.getBackground();

        // The delay comes from the RippleDrawable's getClickDelayTime. A ToolbarRippleDrawable
        // sets -1 and any other background leaves 0, and both make the listener run at once. For
        // example, a delay of 200 with a handler present posts the click 200 ms later. A view with
        // no handler, which happens when it is not attached, gets the click at once.
        if (background != null) {
            if (background instanceof RippleDrawable) {
                RippleDrawable rippleDrawable = (RippleDrawable)background;

                postDelay = rippleDrawable.getClickDelayTime();
            } else if (background instanceof ToolbarRippleDrawable) {
                postDelay = -1;
            }
        }

        if (postDelay > 0 && view.getHandler() != null) {
            // Only the first click during the delay is posted; later ones are ignored until the
            // runnable clears pending.
            if (pending == false) {
                pending = true;
                view.getHandler().postDelayed(new DelayedClickRunnable(view), postDelay);
            }
        } else {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

    public final class DelayedClickRunnable implements Runnable {
        public View view;

        public DelayedClickRunnable(View inView) {
            this.view = inView;
        }

        @Override
        public void run() {
            // Cleared before the listener runs, so a click triggered from inside the listener can
            // queue again.
            pending = false;

            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

}
