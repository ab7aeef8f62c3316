/*
 * Paints a translucent rectangle over its whole area, with a thick vertical stroke at its left and
 * right edges, and claims every touch that lands on it. It also holds a position given at
 * construction, two clipper bitmaps decoded from resources, handle flags and two listeners typed
 * from SelectedCaptionView, which the setters store.
 */
package com.zalreto.tandou.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalreto.tandou.app.R;

@SuppressLint("NewApi")
public class UnselectedCaptionView extends View {
	
	/**
	 * 记录选择框的宽度
	 */
	private int handleWidth = 30;

	/**
	 * 记录是否点击了拖动按钮
	 */
	private boolean clicked = true;
	/**
	 * 记录辅助数值
	 */
	private int boundary = 0;

	/**
	 * 记录左手柄是否按下
	 */
	private boolean leftPressed = false;
	/**
	 * 记录右手柄是否按下
	 */
	private boolean rightPressed = false;
	/**
	 * 记录左右两个指示标的位置
	 */
	private int leftPos=0, rightPos=0;
	
	private SelectedCaptionView.OnLeftChangeListener boundaryListener;
	
	private SelectedCaptionView.OnRightChangeListener positionListener;
	/**
	 * 记录左游标
	 */
	private Bitmap leftClipperBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_clipper_left);
	/**
	 * 记录右游标
	 */
	private Bitmap rightClipperBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_clipper_right);

	public int getLeftPos() {
		return leftPos;
	}

	public int getRightPos() {
		return rightPos;
	}

	private int position;

	/**
	 * pos is stored in position. The bitmap fields are decoded from resources while the object is
	 * built, after super has run.
	 */
	public UnselectedCaptionView(Context context,int pos) {
		super(context);
		position = pos;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One paint serves both steps: it fills the whole view first, then switches to a 10-pixel
		// stroke in the same color for the two edge lines.
		Paint p = new Paint();
		p.setColor(Color.parseColor("#5509d1ff"));
		canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), p);

		p.setAntiAlias(true);
		p.setStrokeWidth(10);
		p.setStyle(Paint.Style.STROKE);
		// Each line is centered on an edge of the view, so about half of the stroke falls outside
		// the view.
		canvas.drawLine(0, 0, 0, this.getHeight(), p);
		canvas.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight(), p);
		
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		// Returning true consumes every touch sequence, so views underneath never receive it.
		return true;
	}

	public void setBoundary(int boundary) {
		this.boundary = boundary;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	/**
	 * Overloaded on the listener type: this one stores a left-change listener, the next one a
	 * right-change listener.
	 */
	public void setOnChangeListener(SelectedCaptionView.OnLeftChangeListener l) {
		this.boundaryListener = l;
	}

	public void setOnChangeListener(SelectedCaptionView.OnRightChangeListener l) {
		this.positionListener = l;
	}

	
	
	
}
