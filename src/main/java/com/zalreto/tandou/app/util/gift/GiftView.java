/*
 * Keeps a pool of SmallGiftView children and hands each incoming gift to the first one not
 * currently showing. setViewCount fills the pool, showGift starts that child's animation chain,
 * and when the child finishes it calls the GiftViewListener set by setHaveView, which therefore
 * has to be set by then. stopAll stops the number animation of every busy child.
 */
package com.zalreto.tandou.app.util.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jiguang.imui.messages.GiftMsgBean;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends LinearLayout {

    List<SmallGiftView> views = new ArrayList<SmallGiftView>();
    private GiftViewListener listener;

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public GiftView(Context context) {
        this(context, null);
    }
    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Each call appends more children instead of replacing the pool; INVISIBLE keeps their layout
     * space before any gift arrives.
     */
    public void setViewCount(int viewCount) {
        if(viewCount < 1)
            throw new IllegalArgumentException("viewCount 不能小于1");
        for(int i = 0; i < viewCount; i++) {
            SmallGiftView v = new SmallGiftView(getContext());
            views.add(v);
            v.setVisibility(View.INVISIBLE);
            addView(v);
        }
    }

    public void setHaveView(GiftViewListener listener){
        this.listener = listener;
    }

    /**
     * 显示礼物
     * @param gift
     */
    public void showGift(GiftMsgBean gift){
        // When every child is showing, getNoShowView returns null, so this needs at least one free
        // child.
        SmallGiftView showGiftView = getNoShowView();
        showGiftView.setVisibility(View.VISIBLE);
        showGiftView.setGiftInfo(gift);
        showGiftView.setEnd(new SmallGiftView.SmallGiftViewEndListener() {
            @Override
            public void onEnd() {
                listener.onFinish();
            }
        });
    }

    /**
     * 获取没有在显示礼物的控件
     * @return View
     */
    public SmallGiftView getNoShowView() {
        for (SmallGiftView v : views) {
            if (!v.isShowing()) {
                return v;
            }
        }
        return null;
    }

    /**
     * 停止所有礼物消息
     */
    public void stopAll(){
        for (SmallGiftView v : views) {
            if (v.isShowing()) {
                v.stopAnimation();
            }
        }
    }


    public interface GiftViewListener{
        void onFinish();
    }
}
