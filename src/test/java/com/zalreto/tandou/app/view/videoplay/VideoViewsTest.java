/*
 * Drives BaseSwipeLayout with synthetic touch sequences and SampleCoverVideo with clicks, both
 * inside a bare Activity. The swipe test lays the layout out at 900 by 1600 so that distances are
 * fixed, and counts finish callbacks in the finished field. The tap test records, by name, every
 * VideoAllCallBack method the player invokes, using a dynamic proxy.
 */
package com.zalreto.tandou.app.view.videoplay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules of the video screens' own views: swipe to close, and a tap on the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewsTest {
    /**
     * Counts onFinishScroll calls. JUnit makes a new test instance for each test method, so the
     * count starts at zero.
     */
    private int finished;

    /**
     * Sends one down, move, up gesture along y 500, 50 ms apart, so the layout sees a single
     * horizontal drag from fromX to toX.
     */
    private void swipe(BaseSwipeLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    @Test
    public void onlyALongSwipeFromTheEdgeFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSwipeLayout layout = new BaseSwipeLayout(activity);
        layout.addView(new View(activity));
        layout.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 900, 1600);
        layout.setSwipeEdge(1);
        layout.setOnFinishScroll(() -> finished++);

        // Of the three swipes, only the one that starts at x 5 and travels 495 px may finish. The
        // drag from 400 to 850 starts away from the edge, and the drag from 5 to 200 is shorter.
        // After those two, the layout must be scrolled back to 0.
        swipe(layout, 400, 850);
        swipe(layout, 5, 200);
        assertEquals(0, finished);
        assertEquals(0, layout.getScrollX());
        swipe(layout, 5, 500);
        assertEquals(1, finished);
    }

    @Test
    public void aTapReplaysAFinishedVideoAndIsOtherwiseLeftToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SampleCoverVideo player = new SampleCoverVideo(activity);
        final List<String> told = new ArrayList<>();
        // The proxy routes every callback method into told by name, so any unexpected call would
        // show up in the list, not just onClickBlank.
        player.setVideoAllCallBack((VideoAllCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoAllCallBack.class}, (proxy, method, args) -> told.add(method.getName())));
        player.setUp("http://127.0.0.1:9/v.mp4", true, null, " ");

        // the screens toggle pause and play on onClickBlank
        player.performClick();
        assertEquals(Collections.singletonList("onClickBlank"), told);

        // at the end the screens set the replay flag; the next tap starts the video again
        player.showCompletedState();
        player.setIsReply(true);
        // With the replay flag set, the tap must not reach onClickBlank, so told still holds only
        // the first entry.
        player.performClick();
        assertEquals(Collections.singletonList("onClickBlank"), told);
    }
}
