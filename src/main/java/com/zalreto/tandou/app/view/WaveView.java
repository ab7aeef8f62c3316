/*
 * Draws expanding, fading circles in a redraw loop driven from onDraw. start only sets a flag and
 * triggers the first draw. Each frame adds a start time when SPAWN_MS has passed, draws every live
 * circle, and drops expired ones. It then schedules the next frame about 16 ms later while
 * spawning is on or circles remain.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that spread out from the centre and fade while the match is being searched for. A new
 * circle starts every SPAWN_MS; each grows to the view's edge over DURATION_MS.
 */
public class WaveView extends View {
    private static final long DURATION_MS = 2000;
    private static final long SPAWN_MS = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start time in milliseconds of each circle still spreading, oldest first.
     */
    private final List<Long> startTimes = new ArrayList<>();
    /**
     * Maps a circle's elapsed fraction to its radius fraction; the default linear one makes them
     * equal.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastSpawn;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // A lastSpawn of 0 makes the first onDraw spawn a circle at once. Calling start while
            // running changes nothing.
            lastSpawn = 0;
            invalidate();
        }
    }

    /** Stops spawning; the circles already out finish spreading. */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // Spawning happens only inside onDraw, so circles are at least SPAWN_MS apart. A circle
        // lives DURATION_MS, so about four are alive at once.
        if (running && now - lastSpawn >= SPAWN_MS) {
            startTimes.add(now);
            lastSpawn = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        // Walking backwards lets remove(i) take out an expired circle without shifting the entries
        // still to be visited.
        for (int i = startTimes.size() - 1; i >= 0; i--) {
            // A circle 500 ms old has fraction 500 / 2000 = 0.25. With the linear interpolator it
            // is drawn at a quarter of maxRadius, with 75% of the paint's alpha.
            float fraction = (now - startTimes.get(i)) / (float) DURATION_MS;
            if (fraction >= 1f) {
                startTimes.remove(i);
                continue;
            }
            float radius = interpolator.getInterpolation(fraction) * maxRadius;
            paint.setAlpha((int) (alpha * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // Restores the alpha set through setColor, which the loop changed for each circle.
        paint.setAlpha(alpha);
        // The loop stops by itself once stop was called and the last circle has expired.
        if (running || !startTimes.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
