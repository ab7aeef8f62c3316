/*
 * A ScrollView whose header ImageView stretches when pulled down at the top, growing by a damped
 * share of the drag, and animates back to its original height on release. dispatchTouchEvent does
 * the header work after letting the normal dispatch run. A Scroller drives the return, and
 * computeScroll applies it frame by frame. setImageView must be called before the first touch,
 * because the touch and scroll code read the image directly.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 下拉时带阻尼拉伸头部图片的ScrollView
 */

public class DampView extends ScrollView {
    private int[] windowLocation = new int[2];
    private int[] screenLocation = new int[2];
    /**
     * True while the header is taken to be at the top, that is, while the image's window Y equals
     * this view's screen Y.
     */
    private boolean atTop = true;
    /**
     * Set on release and when shrinking brings the header back to full size. It blocks the shrink
     * branch and is cleared at the end of each move over a shown header.
     */
    boolean expanded;

    float lastX;
    float lastY;
    float downX;
    float downY;
    /**
     * Y of the previous move, used to tell whether the finger is moving up or down.
     */
    private float prevY;
    int imageLeft;
    int imageBottom;

    int imageHeight;
    int viewWidth;
    int viewHeight;

    private Scroller scroller;
    ImageView imageView;
    ElasticDamper damper;

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller is created in every constructor; dispatchTouchEvent and computeScroll
        // depend on it.
        scroller = new Scroller(context);
    }

    public DampView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public interface ScrollViewListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener scrollListener;

    public void setImageView(ImageView imgview) {
        imageView = imgview;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops ScrollView from scrolling by itself to bring a focused child's
        // rectangle on screen.
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event always goes through the normal dispatch first; the value returned below comes
        // from the header logic instead.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();

        boolean b;
        // While the return animation runs, events also go to the scroll handling and the header
        // stretching is paused.
        if(!scroller.isFinished()){
            b = super.onTouchEvent(ev);
        } else {
            // Cache the position of the touch to compute the scroll delta
            lastX = ev.getX();
            lastY = ev.getY();

            // Get the window location of the ImageView and the screen location of this view
            imageView.getLocationInWindow(windowLocation);
            getLocationOnScreen(screenLocation);
            int imageScreenTop = screenLocation[1];
            int imageWindowTop = windowLocation[1];
            int imageViewTop = imageView.getTop();

            switch (action) {
                // Finger on the screen
                case MotionEvent.ACTION_DOWN:
                    // A gesture that starts away from the top leaves atTop false until the header
                    // comes back into place during the move.
                    if (imageWindowTop != imageScreenTop) {
                        atTop = false;
                    }
                    imageLeft = imageView.getLeft();
                    imageBottom = imageView.getBottom();


                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    imageHeight = imageView.getHeight();

                    downX=lastX;
                    downY=lastY;
                    // Damping starts from the image bottom at touch down.
                    damper = new ElasticDamper(imageView.getLeft(),imageView.getBottom(),imageView.getLeft(),imageView.getBottom()+200);


                    break;
                // Finger off the screen
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (imageWindowTop == imageScreenTop) {
                        expanded = true;
                        // Animates from the current left and bottom to x 0 and the original image
                        // height; for example, from bottom 700 back to 600 is a dy of -100 over
                        // 500 ms.
                        scroller.startScroll(imageView.getLeft(),imageView.getBottom(),-imageView.getLeft(),imageHeight-imageView.getBottom(),500);

                        invalidate();

                    }

                    atTop=true;
                    break;
                // Slide
                case MotionEvent.ACTION_MOVE:
                    if (!atTop) {
                        if (imageWindowTop == imageScreenTop) {
                            // Resetting the down point when the header reaches the top measures
                            // the stretch from here, so the image does not jump by the distance
                            // scrolled before.
                            downY = lastY;
                            atTop = true;
                        }
                    }
                    if(imageView.isShown() && imageView.getTop() >= 0){

                        if(damper!=null)
                        {

                            // The height is the starting bottom plus the drag divided by 2.5; for
                            // example, bottom 600 and a 250 px drag give 700.
                            int newHeight = damper.computeOffset(lastY - downY);
                            // Moving up while stretched shrinks the header along the same damped
                            // curve and pins the scroll position to the top.
                            if (!expanded && lastY < prevY && imageView.getHeight() > imageHeight ) {

                                // Scroll the image back into position
                                scrollTo(0, 0);

                                // Shrink the image to the damped height
                                imageView.getLocationInWindow(windowLocation);
                                getLocationOnScreen(screenLocation);
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = newHeight;
                                imageView.setLayoutParams(params);

                                if (imageView.getHeight() == imageHeight && windowLocation[1] == screenLocation[1]) {
                                    expanded = true;
                                }

                                if (atTop && windowLocation[1] != screenLocation[1]) {
                                    atTop = false;
                                }
                            }

                            // Grows only while moving down with the header at the top, never below
                            // the starting bottom, and never more than 200 px past the current
                            // bottom.
                            if(newHeight >= imageBottom && newHeight <= imageView.getBottom()+200 && windowLocation[1] == screenLocation[1] && (lastY > prevY ))
                            {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.height = newHeight;
                                imageView.setLayoutParams(params);
                            }
                        }
                        expanded = false;

                    }
                    prevY = lastY;
                    break;

                default:
                    break;
            }
            b = true;
        }
        return b;
    }

    @Override
    public void computeScroll(){
        super.computeScroll();
        if (scroller.computeScrollOffset()){
            int curX = scroller.getCurrX();
            int curY = scroller.getCurrY();

            // Lays out the image directly at each Scroller step, so its bottom follows curY
            // without waiting for a layout pass.
            imageView.layout(0,0,curX+imageView.getWidth(),curY);

            invalidate();
            // Above 200 px the height is also written to the layout params, so later layout passes
            // keep the animated height.
            if (!scroller.isFinished()&& expanded && curY > 200){
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = curY;
                imageView.setLayoutParams(params);
            }
        }
    }

    public class ElasticDamper {
        private int startLeft;
        private int startBottom;

        public ElasticDamper(int il,int ib,int el,int eb)
        {
            this.startLeft=il;
            this.startBottom=ib;
        }

        public int computeOffset(float value)
        {

            value = value / 2.5f + startBottom;

            return  (int) value;

        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Forwards every scroll change, including those caused by scrollTo during the header
            // shrink.
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }


}
