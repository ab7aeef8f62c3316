package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for TagCloudView (not served): the adapter's tag views spread over a turning sphere,
 * the nearer ones larger and more opaque; a drag turns the sphere the way of the finger.
 */
public class TagCloudView extends ViewGroup {
    private static final long FRAME_MS = 16;
    private float[][] points = new float[0][];
    private int[] popularity = new int[0];
    private float speedX = 0.004f, speedY = 0.004f;
    private float lastX, lastY;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            rotate(speedX, speedY);
            postDelayed(this, FRAME_MS);
        }
    };

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(d_2 adapter) {
        removeAllViews();
        int n = adapter.a();
        points = new float[n][];
        popularity = new int[n];
        for (int i = 0; i < n; i++) {
            // Evenly over the sphere: heights spread from top to bottom, turning by the golden angle.
            float y = n == 1 ? 0 : 1 - 2f * i / (n - 1);
            float r = (float) Math.sqrt(1 - y * y);
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (r * Math.cos(phi)), y, (float) (r * Math.sin(phi))};
            popularity[i] = adapter.a(i);
            View view = adapter.a(getContext(), i, this);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            adapter.a(view, i);
        }
        place();
    }

    private void rotate(float ax, float ay) {
        double sx = Math.sin(ax), cx = Math.cos(ax), sy = Math.sin(ay), cy = Math.cos(ay);
        for (float[] p : points) {
            float y = (float) (p[1] * cx - p[2] * sx);
            float z = (float) (p[1] * sx + p[2] * cx);
            float x = (float) (p[0] * cy + z * sy);
            p[2] = (float) (-p[0] * sy + z * cy);
            p[0] = x;
            p[1] = y;
        }
        place();
    }

    /** Moves each tag to its point's projection, scaled and faded by depth. */
    private void place() {
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            View child = getChildAt(i);
            float[] p = points[i];
            float depth = (p[2] + 2) / 3;
            child.setTranslationX(p[0] * radius);
            child.setTranslationY(p[1] * radius);
            float scale = depth * (1 + popularity[i] / 10f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(depth);
            child.setZ(p[2]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
        place();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turn, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float radius = Math.max(1, Math.min(getWidth(), getHeight()) * 0.4f);
                speedY = (e.getX() - lastX) / radius / 4;
                speedX = -(e.getY() - lastY) / radius / 4;
                rotate(speedX * 4, speedY * 4);
                lastX = e.getX();
                lastY = e.getY();
                return true;
        }
        return super.onTouchEvent(e);
    }
}
