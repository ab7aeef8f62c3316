/*
 * Lets a click through unless it repeats the previous accepted click's view within one second.
 * Subclasses put their click handling in onValidClick, which runs only for clicks that pass.
 */
package com.zalreto.tandou.app.listener;

import android.view.View;

import java.util.Calendar;

// Ignores repeated clicks on the same view within one second
public abstract class ThrottledClickListener implements View.OnClickListener{
    /**
     * Wall-clock time in milliseconds of the last click that passed; ignored clicks leave it
     * unchanged, so the window is measured from the last accepted click.
     */
    private long lastClickTime = 0;
    /**
     * -1 before the first click, so the first click on any view passes the id check.
     */
    private int lastViewId = -1;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int id = v.getId();
        // A click on a different view always passes and restarts the window, even if it comes just
        // after a click elsewhere.
        if(lastViewId != id){
            lastViewId = id;
            lastClickTime = currentTime;
            onValidClick(v);
            return;
        }
        // Strictly more than 1000 ms: clicks at 0 ms and 1000 ms give only one call, while a click
        // at 1001 ms gives a second one.
        if(currentTime - lastClickTime > 1000){
            lastClickTime = currentTime;
            onValidClick(v);
        }
    }
    protected abstract void onValidClick(View v);
}
