/*
 * Selection window drawn as a handle bitmap at each end with a shaded band and edge lines between
 * them; dragging a handle moves this view's own left or right edge inside its parent. ACTION_DOWN
 * within handleWidth of an edge starts that drag, each ACTION_MOVE turns the raw finger delta into
 * a new edge, checks the width limits, reports it, stores leftPos or rightPos and relayouts, and
 * ACTION_UP ends both drags.
 */
package com.zalreto.tandou.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.zalreto.tandou.app.R;

@SuppressLint("NewApi") public class SelectedCaptionView extends View {


    /**
     * 单个手柄宽长
     */
    private int handleWidth = 30;

    private boolean clicked = true;

    private OnLeftChangeListener leftChangeListener;
    private OnRightChangeListener rightChangeListener;

    /**
     * 选择区域最大宽度
     */
    private int maxWidth;
    /**
     * Largest width a drag may produce; 0 turns this check off.
     */
    private int maxBoundary = 0;
    /**
     * 选择区域最小宽度
     */
    private int minBoundary = 0;
    private int touchOffset;
    private boolean draggingLeft = false;
    private boolean draggingRight = false;
    /**
     * Raw screen X of the last accepted touch; each move measures its delta from here.
     */
    int touchStartX;

    private int leftPos = 0;
    private int rightPos = 0;

    /**
     * Decoded at construction and stretched over each handle's rectangle in onDraw.
     */
    private Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_clipper_left);
    private Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_clipper_right);


    public SelectedCaptionView(Context context, int maxWidth) {
        super(context);
        this.maxWidth = maxWidth;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.BLUE);

        RectF leftRF = new RectF(0,0, handleWidth, getHeight());
        canvas.drawBitmap(leftBitmap, null, leftRF, paint);

        paint.setColor(Color.parseColor("#77000000"));

        canvas.drawRect(handleWidth, 0, getWidth() - handleWidth, getHeight(), paint);

        paint.setColor(Color.BLUE);
        RectF rightRF = new RectF(getWidth() - handleWidth, 0, getWidth(), getHeight());
        canvas.drawBitmap(rightBitmap, null, rightRF, paint);

        int beanColor = Color.parseColor("#ffc71e");

        paint.setColor(beanColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        // The 10px stroke is centred on y = 0 and y = getHeight(), so only the half inside the
        // view shows.
        canvas.drawLine(handleWidth, 0, getWidth() - handleWidth, 0, paint);
        canvas.drawLine(handleWidth, getHeight(), getWidth() - handleWidth, getHeight(), paint);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (event.getX() - touchOffset < handleWidth && event.getY() < getHeight()) {
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw coordinates are used because layout() moves this view, which would shift
                // view-local X under a still finger.
                touchStartX = (int) event.getRawX();
                draggingLeft = true;
            }

            if (getWidth() - event.getX() < handleWidth && event.getY() < getHeight()) {
                getParent().requestDisallowInterceptTouchEvent(true);
                touchStartX = (int) event.getRawX();
                draggingRight = true;
            }

            break;
        case MotionEvent.ACTION_UP:
            getParent().requestDisallowInterceptTouchEvent(false);

            draggingLeft = false;
            draggingRight = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (draggingLeft) {
                // Candidate left edge in parent coordinates: finger movement since the last
                // accepted move added to the current left.
                int left = (int) event.getRawX() - touchStartX;
                left += getLeft();
                // A rejected move returns without updating touchStartX, so the next delta still
                // includes it; e.g. right 500 with maxBoundary 300 rejects left 190 (width 310).
                if (getRight() - left > maxBoundary && maxBoundary != 0) {
                    return res;
                }
                if (getRight() - left < minBoundary && minBoundary != 0) {
                    return res;
                }

                if (left < 0) {
                    left = 0;
                }

                // Keeps the width at least two handles: with right 500 and handleWidth 30, left
                // 460 becomes 440.
                if (getRight() - handleWidth - left < handleWidth) {
                    left = getRight() - handleWidth - handleWidth;
                }
                touchStartX = (int) event.getRawX();
                // Both listeners are called without a null check, so each must be set before its
                // handle is dragged.
                leftChangeListener.onChange(left);

                leftPos = left;

                layout(left, getTop(), getRight(), getBottom());
            }
            if (draggingRight) {
                int right = (int) event.getRawX() - touchStartX;
                right += getRight();
                if (right - getLeft() > maxBoundary && maxBoundary != 0) {
                    return res;
                }
                if (right - getLeft() < minBoundary && minBoundary != 0) {
                    return res;
                }

                // Same two-handle minimum: left 100 and handleWidth 30 raise right 130 to 160.
                if (right - getLeft() - handleWidth < handleWidth) {
                    right = getLeft() + handleWidth + handleWidth;
                }
                touchStartX = (int) event.getRawX();
                // Strict limit against the maxWidth from the constructor; with left 100 and
                // maxWidth 600, right 700 is dropped, and as touchStartX was already reset that
                // motion is lost.
                if (right - getLeft() < maxWidth) {
                    rightChangeListener.onChange(right);
                    rightPos = right;
                    layout(getLeft(), getTop(), right, getBottom());
                }
            }
            break;
        default:
            break;
        }
        // Apart from rejected moves, every event is consumed, including a down outside both
        // handles, so this view keeps getting the rest of the gesture.
        return true;
    }

    public void setMaxBoundary(int bean) {
        this.maxBoundary = bean;
    }

    public void setMinboundary(int minboundary) {
        this.minBoundary = minboundary;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setOnChangeListener(OnLeftChangeListener listener) {
        this.leftChangeListener = listener;
    }

    public void setOnChangeListener(OnRightChangeListener listener) {
        this.rightChangeListener = listener;
    }

    public interface OnLeftChangeListener {
        void onChange(int left);
    }

    public interface OnRightChangeListener {
        void onChange(int right);
    }
}
