/*
 * TextView that counts from one whole number to another on a Handler the caller supplies.
 * animateBetween removes any task still queued on the previous handler, parses both strings with
 * Long.valueOf and picks a step size. It then posts a Runnable every 50 ms that moves the value by
 * that step until it reaches or passes the end, and then shows the exact end value.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.NumberFormat;

public class AutoNumber extends TextView{	
	long startValue;	
	long endValue;		
	private Handler handler;		
	Runnable incrementTask = null;	
	Runnable decrementTask = null;		
	long lastValue = -1;	
	long currentValue = 0;	
	int  step = 1;
	public AutoNumber (Context context, Handler hr) {
		super (context);	
	}
	public AutoNumber(Context context, AttributeSet attrs) {		
		super(context, attrs);	
	}
	public AutoNumber(Context context, AttributeSet attrs, int defStyle) {		
		super(context, attrs, defStyle);	
	}	
	@Override	
	public CharSequence getText() {		
		return super.getText();	
	}
	public  void animateBetween (String text1, String  text2, BufferType type, Handler hr) {
		// Removing the old tasks first keeps a second call from running two counters on the same
		// view.
		if (handler != null) {
			if (incrementTask != null) {
				handler.removeCallbacks(incrementTask);
			}
			if (decrementTask != null) {
				handler.removeCallbacks(decrementTask);
			}
		}
		// hr is kept and must run tasks on the view's UI thread, since each tick calls setText.
		handler = hr;		
		startValue = Long.valueOf(text1);		
		endValue = Long.valueOf(text2);	
		final NumberFormat format = NumberFormat.getIntegerInstance();
		format.setMinimumFractionDigits(0);		
		format.setGroupingUsed(false);		
		// Targets above 30 finish in about 30 ticks: 0 to 300 gives step 10, about 1.5 s at 50 ms
		// a tick. A target from 4 to 30 takes about three ticks, so 0 to 12 steps by 4.
		if (endValue > 30) {			
			step = (int) (Math.abs(startValue - endValue)/30);		
		}else if (endValue <= 30&&endValue>3){			
			step = (int)(Math.abs(startValue - endValue)/3);
		}else{			
			step = 1;		
		}		
		// a step of 0 would never reach the end value
		if (step < 1) {
			step = 1;
		}
		// Equal values take the decrement branch, whose first tick already passes the end and
		// shows it.
		if (startValue < endValue) {			
			currentValue = startValue;			
			incrementTask = new Runnable() {				
				@Override				
				public void run() {					
					currentValue+=step;
					if (currentValue < endValue) {						
						setText(format.format(currentValue));						
						handler.postDelayed(incrementTask, 50);
					} else if (currentValue >= endValue) {						
						setText(format.format(endValue));					
					}				
				}			
			};			
			handler.postDelayed(incrementTask, 50);		
		} else {			
			currentValue = startValue;			
			decrementTask = new Runnable() {				
				@Override				
				public void run() {					
					currentValue -= step;					
					if (currentValue > endValue) {						
						setText(format.format(currentValue));						
						handler.postDelayed(decrementTask, 50);					
					} else if (currentValue <= endValue) {						
						setText(format.format(endValue));	
					}				
				}			
			};			
			handler.postDelayed(decrementTask, 50);		
		}	
	}}
