/*
 * Progress strip filled in proportion to progress/max, with 4px marks at saved progress points, a
 * progress/1000 "s" label below, and while deleting a highlight from the last mark to the current
 * progress. onDraw also advances state: it appends a pending mark and turns CANCEL into NORMAL, so
 * marks appear only on a later redraw. setProgress, startDeleting, deleteLastMark and stopDeleting
 * move between the states.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SteppingProgressBar extends View {

    private static final int BG_COLOR = Color.parseColor("#66030e18");
    private static final int PROGRESS_COLOR = Color.parseColor("#ffc71e");
    private static final int MARK_COLOR = Color.parseColor("#ffffff");
    private static final int TEXT_COLOR = Color.parseColor("#ffffff");
    private static final int DELETING_COLOR = Color.parseColor("#DEB887");
    /**
     * pendingMark asks the next NORMAL draw to append a mark at the current progress; timeStampSet
     * holds that off until the next setProgress.
     */
    private boolean pendingMark, timeStampSet;

    private float progress = 0;
    private Paint paint;
    /**
     * Parallel lists: index i holds mark i's rectangle and the progress it was taken at; onDraw
     * appends to both, deleteLastMark and reset trim both.
     */
    private List<Rect> markRects = new ArrayList<>();
    private List<Float> markProgresses = new ArrayList<>();
    private int viewWidth;
    private final int STATE_NORMAL = 1;//常态
    private final int STATE_DELETE = 2;//变为删除态
    private final int STATE_CANCEL = 3;//变为常态
    private int state = STATE_NORMAL;
    /**
     * Only setProgress clamps to this; changing it later neither re-clamps nor redraws.
     */
    private int max = 100;
    private OnDeleteCallbackListener deleteCallback = null;

    public SteppingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public void setOnDeleteCallbackListener(OnDeleteCallbackListener listener){
        this.deleteCallback = listener;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds 66px below the requested height; 56 matches the text size, and onDraw subtracts the
        // same 66 to get the strip height.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)+56+10,MeasureSpec.EXACTLY));
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // background
        paint.setColor(BG_COLOR);
        viewWidth = getWidth();
        int realHeight = getHeight() - 56 - 10;
        canvas.drawRect(0, 0, viewWidth, realHeight, paint);

        // progress
        paint.setColor(PROGRESS_COLOR);
        // Float division, so progress 25 of max 100 on a 400px view fills 100px.
        float progressRight = progress / max * viewWidth;
        canvas.drawRect(0, 0, progressRight, realHeight, paint);

        if (pendingMark && state == STATE_NORMAL && !timeStampSet) {//如果是状态改为normal 且加时间戳
            pendingMark = false;
            Rect markRect = new Rect();
            markRect.left = (int) (progressRight - 4);
            markRect.top = 0;
            markRect.right = (int) progressRight;
            markRect.bottom = realHeight;
            markRects.add(markRect);
            markProgresses.add(progress);
        }

        // mark
        for (Rect rect : markRects) {
            paint.setColor(MARK_COLOR);
            canvas.drawRect(rect, paint);
        }

        // time
        paint.setStrokeWidth(0);
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(56);
        paint.setTypeface(Typeface.DEFAULT);

        // Label is progress/1000 plus s: 2500 gives 2.5s.
        float txtWidth = paint.measureText(progress / 1000f + "s");

        if (progress != 0) {
            // Near the right edge the label is right-aligned to the fill end so it stays in view;
            // baseline realHeight + 56 puts it in the extra row.
            if (progressRight + txtWidth > viewWidth) {
                canvas.drawText(progress / 1000f + "s", progressRight - txtWidth, realHeight+56, paint);
            } else {
                canvas.drawText(progress / 1000f + "s", progressRight, realHeight+56, paint);
            }
        }
        //根据当前状态进行处理
        if (state == STATE_CANCEL) {
            // CANCEL lasts one draw; a non-zero progress arms a mark that the following draw, once
            // something invalidates again, adds at the current progress.
            state = STATE_NORMAL;
            if(progress !=0){
                pendingMark = true;
            }

        } else if (state == STATE_DELETE) {
            paint.setColor(DELETING_COLOR);
            // Highlight starts at the last mark's right edge, or at 0 with no marks.
            int lastMarkPosition = markRects!=null && markRects.size()>0?markRects.get(markRects.size() - 1).right : 0;
            canvas.drawRect(lastMarkPosition, 0, progressRight , realHeight, paint);//绘制要删除片段
        }
    }

    public void setMax(int max){
        this.max = max;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        this.progress = (progress >= max) ? max : progress;
        // Leaves any delete state directly, skipping the CANCEL step, and re-enables mark
        // creation.
        state = STATE_NORMAL;
        timeStampSet = false;
        invalidate();
    }

    public void setTimeStamp(boolean isPend) {
        // With isPend true, no mark is added until setProgress runs; the draw after it then adds
        // one.
        timeStampSet = true;
        this.pendingMark = isPend;
    }

    /**
     * 开始删除
     */
    public void startDeleting(){
        if(state != STATE_DELETE){
            state = STATE_DELETE;
            invalidate();
        }

    }

    /**
     * 删除上一个片段
     */
    public void deleteLastMark() {
        // Two-step: the first call only shows the deletion highlight; the second removes the last
        // mark and rewinds progress to that mark's saved value, or to 0 if none.
        if(state != STATE_DELETE){
            startDeleting();
        }else{
            if (markProgresses!=null && markProgresses.size() > 0) {
                float temp = markProgresses.remove(markProgresses.size() - 1);
                progress = temp;
            }else{
                progress = 0;
            }
            pendingMark = false;
            state = STATE_CANCEL;
            if(markRects!=null && markRects.size()>0){
                markRects.remove(markRects.size() - 1);
            }
            if(deleteCallback != null){
                deleteCallback.onDeleted(progress);
            }
            invalidate();
        }
    }

    /**
     * 停止删除,外界调用的是STATE_CANCEL
     */
    public void stopDeleting() {
        // From DELETE or CANCEL, goes to CANCEL so the next draw settles to NORMAL.
        if (state != STATE_NORMAL) {
            state = STATE_CANCEL;
            invalidate();
        }
    }


    public void reset() {
        // State and timeStampSet are left as they are.
        progress = 0;
        pendingMark = false;
        markRects.clear();
        markProgresses.clear();
        invalidate();
    }

    public interface OnDeleteCallbackListener{
        void onDeleted(float leftProgress);
    }
}
