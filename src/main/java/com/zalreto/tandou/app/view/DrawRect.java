/*
 * Draws a four-cornered outline from a caller-supplied point list and turns touches on it into
 * callbacks. It puts a zoom icon on corner 2 and, in mode 1, a remove icon on corner 3. setPoints
 * stores the corners and requests a redraw, and onDraw strokes the edges and refreshes zoomRect,
 * which onTouchEvent later reads for hit tests. ACTION_DOWN decides whether the gesture grabbed
 * the zoom icon, the shape body or the remove icon, and counts taps. ACTION_MOVE reports drags and
 * scale/rotation steps, and ACTION_UP clears the gesture flags. The view never changes the points
 * itself: listeners must change them and call setPoints again.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalreto.tandou.app.R;

import java.util.List;

/**
 * 可拖动、缩放、删除的四边形框
 */
public class DrawRect extends View {

    /**
     * Corners in drawing order 0-1-2-3; onDraw and onTouchEvent read indices 0 to 3, so a non-null
     * list needs at least four entries. The list is kept by reference.
     */
    private List<PointF> points;
    // 缩放缩略图
    private Bitmap zoomBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sub_drag_zoom);
    // 删除缩略图
    private Bitmap removeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sub_drag_remove);
    // 最近一次触点
    private PointF lastTouch = new PointF(0, 0);
    // 缩放图标区域
    private RectF zoomRect = new RectF();
    private RectF rect = new RectF();

    private boolean zooming = false; // 手指是否已经点中可缩放的区域
    private boolean insideShape = false; // 触点是否在形状内
    private boolean outScreen = false; // 字幕区域是否出界

    private int spare = 0;
    private int mode = 0; // 1--同时绘制删除图标
    // 双击相关
    private int tapCount = 0; // 点击次数
    private long firstTapTime = 0;
    private long secondTapTime = 0;
    private final int doubleTapTimeout = 500; // 双击间隔(毫秒)

    private OnTransformListener transformListener;
    private OnDoubleClickListener doubleClickListener;
    private OnDrawTouchListener drawTouchListener;
    private OnRemoveListener removeListener;

    public DrawRect(Context context) {
        super(context);
    }

    public DrawRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mode 1 also draws the remove icon and enables the remove hit test, which calls
     * removeListener without a null check, so that listener must be set first. Passing null hides
     * the outline and leaves touches to the base View.
     */
    public void setPoints(List<PointF> points, int mode) {
        this.points = points;
        this.mode = mode;
        invalidate();
    }

    public interface OnTransformListener {
        void onScaleRotate(float scale, PointF center, float rotateAngle);

        void onDrag(PointF last, PointF current);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    public interface OnDrawTouchListener {
        void onDrawTouch();
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    public void setOnTransformListener(OnTransformListener mCaptionListener) {
        this.transformListener = mCaptionListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener mDoubleClickListener) {
        this.doubleClickListener = mDoubleClickListener;
    }

    public void setOnDrawTouchListener(OnDrawTouchListener listener) {
        this.drawTouchListener = listener;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public void setOutScreen(boolean outScreen) {
        this.outScreen = outScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        if (points != null) {
            canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, paint);
            canvas.drawLine(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, paint);
            canvas.drawLine(points.get(2).x, points.get(2).y, points.get(3).x, points.get(3).y, paint);
            canvas.drawLine(points.get(3).x, points.get(3).y, points.get(0).x, points.get(0).y, paint);
            // Centres the zoom icon on corner 2 by subtracting half its size.
            canvas.drawBitmap(zoomBitmap, points.get(2).x - zoomBitmap.getHeight() / 2,
                    points.get(2).y - zoomBitmap.getWidth() / 2, paint);
            if (mode == 1) {
                canvas.drawBitmap(removeBitmap, points.get(3).x - zoomBitmap.getHeight() / 2,
                        points.get(3).y - zoomBitmap.getWidth() / 2, paint);
                zoomRect.set(points.get(2).x - zoomBitmap.getWidth() / 2, points.get(2).y - zoomBitmap.getHeight() / 2,
                        points.get(2).x - zoomBitmap.getWidth() / 2 + zoomBitmap.getWidth(), points.get(2).y - zoomBitmap.getWidth() / 2 + zoomBitmap.getHeight());
            }
            // zoomRect is refreshed on every draw, so the zoom hit test in ACTION_DOWN uses the
            // corners of the last frame; it stays empty, and never matches, until the first draw
            // with points.
            zoomRect.set(points.get(2).x - zoomBitmap.getWidth() / 2, points.get(2).y - zoomBitmap.getHeight() / 2,
                    points.get(2).x - zoomBitmap.getWidth() / 2 + zoomBitmap.getWidth(), points.get(2).y - zoomBitmap.getWidth() / 2 + zoomBitmap.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        if (points != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    zooming = zoomRect.contains(x, y);
                    int _x = (int) points.get(3).x;
                    int _y = (int) points.get(3).y;
                    // In mode 1, a touch within 30 px of point 3 on both axes, a square 61 px wide,
                    // counts as a remove.
                    if (mode == 1 && Math.abs(x - _x) <= 30 && Math.abs(y - _y) <= 30)
                        removeListener.onRemove();
                    // Hit-tests the real quadrilateral rather than its bounding box: the closed
                    // path becomes a Region clipped to its bounds, so a touch in a bounding-box
                    // corner outside a rotated shape leaves insideShape false.
                    Region region;
                    RectF rect = new RectF();
                    Path path = new Path();
                    path.moveTo(points.get(0).x, points.get(0).y);
                    path.lineTo(points.get(1).x, points.get(1).y);
                    path.lineTo(points.get(2).x, points.get(2).y);
                    path.lineTo(points.get(3).x, points.get(3).y);
                    path.close();
                    path.computeBounds(rect, true); // 存储边界到rect中
                    region = new Region();
                    region.setPath(path, new Region((int) rect.left,
                            (int) rect.top, (int) rect.right, (int) rect.bottom));
                    insideShape = region.contains((int) x, (int) y);
                    lastTouch.x = x;
                    lastTouch.y = y;
                    // Taps count toward a double click only inside a band. The x coordinate must
                    // be more than half the remove icon width from the left edge and that far left
                    // of corner 3, and y must be below the same margin and above corner 1. For a
                    // 60 px icon and corner 3 at x=500, x must lie strictly between 30 and 470.
                    if (x > removeBitmap.getWidth() / 2 && x < points.get(3).x - removeBitmap.getWidth() / 2
                            && y > removeBitmap.getWidth() / 2 && y < points.get(1).y) {
                        // tapCount survives ACTION_UP, so taps from separate gestures pair up.
                        tapCount++;
                        if (1 == tapCount) {
                            firstTapTime = System.currentTimeMillis();
                        } else if (2 == tapCount) {
                            secondTapTime = System.currentTimeMillis();
                            // Taps at 1000 ms and 1400 ms are 400 apart, under 500, so
                            // onDoubleClick fires and the counter resets; at 1000 and 1600 the
                            // second tap becomes the new first tap.
                            if (secondTapTime - firstTapTime < doubleTapTimeout) {
                                if (null != doubleClickListener)
                                    doubleClickListener.onDoubleClick();
                                tapCount = 0;
                                firstTapTime = 0;
                            } else {
                                tapCount = 1;
                                firstTapTime = secondTapTime;
                            }
                            secondTapTime = 0;
                        }
                    } else if (null != drawTouchListener)
                        drawTouchListener.onDrawTouch();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move within 100 px of the left or right edge or 10 px of the top or bottom
                    // sets outScreen and is dropped. The first move back inside only clears the
                    // flag and is dropped too. lastTouch is not updated in either case, so the
                    // next handled move measures from the last accepted point.
                    if (x <= 100 || x >= getWidth() - 100 ||
                            y >= getHeight() - 10 || y <= 10) {
                        outScreen = true;
                        break;
                    } else {
                        if (outScreen) {
                            outScreen = false;
                            break;
                        }
                    }
                    // transformListener is called without a null check whenever the gesture began
                    // inside the shape or on the zoom icon. onDrag receives the lastTouch object
                    // itself, which is overwritten right after, so a listener must copy it to keep
                    // it.
                    PointF center = new PointF();
                    // Scale and rotation are taken around the midpoint of the diagonal from corner
                    // 0 to corner 2.
                    center.x = (points.get(0).x + points.get(2).x) / 2;
                    center.y = (points.get(0).y + points.get(2).y) / 2;
                    // 拖动
                    if (insideShape)
                        transformListener.onDrag(lastTouch, new PointF(x, y));
                    // 缩放和旋转
                    if (zooming) {
                        // Scale is the current distance from the centre over the previous one: 100
                        // px before and 150 px now gives 1.5.
                        double pointsDist = java.lang.Math.sqrt(Math.pow(center.x - lastTouch.x, 2) + Math.pow(center.y - lastTouch.y, 2));
                        double eventDist = java.lang.Math.sqrt(Math.pow(center.x - x, 2) + Math.pow(center.y - y, 2));
                        float scale = (float) (eventDist / pointsDist);
                        // Rotation is the change in atan2 angle around the centre, turned into
                        // degrees and negated. With y growing downward, moving from directly right
                        // of the centre to directly below it gives +90, reported as -90.
                        float degrees = (float) (Math.atan2(y - center.y, x - center.x) - Math.atan2(lastTouch.y - center.y, lastTouch.x - center.x));
                        float rotate = (float) (degrees * 180.0F / Math.PI);
                        transformListener.onScaleRotate(scale, new PointF(center.x, center.y), -rotate);
                    }
                    // Because lastTouch moves on every handled event, each reported scale and
                    // angle is a per-move step, not a total since ACTION_DOWN.
                    lastTouch.x = x;
                    lastTouch.y = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the gesture flags reset; pending tap timing carries into the next
                    // gesture.
                    zooming = false;
                    insideShape = false;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

}
