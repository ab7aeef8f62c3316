/*
 * Draws a filled white quadratic Bezier cap whose ends sit at y 400 across the screen width.
 * setAssistPoint moves the control point's y and redraws, lifting the cap above that line.
 */
package com.zalreto.tandou.app.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalreto.tandou.app.util.device.ScreenUtil;

public class BezierUpView extends View {
    private int width,height;
    private Paint paint;
    private Path path;
    private int color;
    private Point startPoint;// 开始点
    private Point endPoint;// 结束点
    private Point controlPoint;// 控制点

    public BezierUpView(Context context) {
        super(context);
        initSize();
        initPaint();
    }

    public BezierUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
        initPaint();
    }

    private void initSize(){
        width = ScreenUtil.getScreenWidth(getContext());
        height = ScreenUtil.getScreenHeight(getContext());
    }

    private void initPaint() {
        color = Color.parseColor("#ffffff");
        //创建画笔
        paint = new Paint();
        //创建路径
        path = new Path();
        startPoint = new Point(0, 0 + 400);
        endPoint = new Point(width,0 + 400);
        // The control y equals the endpoint y, so the initial path is a flat line and nothing
        // visible is filled.
        controlPoint = new Point(width / 2, 400);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);  //颜色
        paint.setStrokeWidth(1);//线宽
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); //去掉锯齿
        //下面会结合Path，绘制贝塞尔曲线。
        path.reset();
        path.moveTo(startPoint.x, startPoint.y); //起始点A
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);//控制点B和结束点C
        // The fill closes along the straight chord between the endpoints at y 400.
        canvas.drawPath(path, paint);

    }


    public void setAssistPoint(int assistPoint) {
        // Lower values raise the cap: with assistPoint 0 the curve's midpoint is (400 + 0 + 400) /
        // 4 = 200, so white fills from y 200 down to the chord at y 400.
        this.controlPoint.y = assistPoint;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through to views underneath.
        return false;
    }

}
