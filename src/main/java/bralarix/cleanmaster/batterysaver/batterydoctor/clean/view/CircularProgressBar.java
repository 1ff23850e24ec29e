/*
 * Draws a ring as three arcs: a faint full-circle track, a white arc from twelve o'clock that
 * sweeps progress times 360 degrees, and a 2-degree tick in the track colour at the marker. Both
 * setters clamp their value to 0..1 and redraw, and the getter lets ObjectAnimator read the
 * animated property.
 */
package bralarix.cleanmaster.batterysaver.batterydoctor.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the cleaning progress (0 to 1) and marks the target
 * progress with a short tick. "progress" is animatable through ObjectAnimator.
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float markerProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The track and the progress arc share this 8 dp stroke, which is 24 px at density 3.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 1.4 becomes 1 and -0.2 becomes 0, and the arc never
        // sweeps past a full circle.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = Math.max(0f, Math.min(1f, markerProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the view.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top, so a progress of 0.25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        // The tick starts 1 degree before the marker angle and spans 2 degrees, so it is centred
        // on it; a marker of 0.5 draws from 89 to 91 degrees.
        canvas.drawArc(bounds, -90 + 360 * markerProgress - 1, 2, false, trackPaint);
    }
}
