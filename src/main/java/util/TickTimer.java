package util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Timer on the main thread that can be paused and resumed. onTick runs every interval ms and
 * onFinish once duration ms have run; a negative duration ticks until cancel().
 */
public abstract class TickTimer {
    private final long interval;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsed;
    private long step;
    private long stepStart;
    private long stepRun;
    private boolean running;
    private boolean paused;

    private final Runnable endOfStep = new Runnable() {
        @Override
        public void run() {
            elapsed += step;
            if (duration >= 0 && elapsed >= duration) {
                running = false;
                onFinish();
                return;
            }
            // The next step is queued first, so that pause() or cancel() called from onTick acts
            // on it.
            nextStep();
            onTick();
        }
    };

    public TickTimer(long interval, long duration) {
        this.interval = interval;
        this.duration = duration;
    }

    public abstract void onTick();

    public abstract void onFinish();

    public void start() {
        cancel();
        elapsed = 0;
        running = true;
        nextStep();
    }

    public void pause() {
        if (running && !paused) {
            handler.removeCallbacks(endOfStep);
            stepRun += SystemClock.uptimeMillis() - stepStart;
            paused = true;
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            stepStart = SystemClock.uptimeMillis();
            handler.postDelayed(endOfStep, Math.max(0, step - stepRun));
        }
    }

    public void cancel() {
        handler.removeCallbacks(endOfStep);
        running = false;
        paused = false;
    }

    private void nextStep() {
        step = duration < 0 ? interval : Math.min(interval, duration - elapsed);
        stepRun = 0;
        stepStart = SystemClock.uptimeMillis();
        handler.postDelayed(endOfStep, step);
    }
}
