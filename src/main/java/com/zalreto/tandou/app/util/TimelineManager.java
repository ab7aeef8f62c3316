/*
 * Process-wide store for a video editing session. It holds the current NvsTimeline, the captions
 * and video effects added to it, the caption item views, the effect selector and its items, and
 * selected and unselected caption views keyed by position. Screens share this state through
 * getInstance. Each collection is cleared by its own method, so resetting a session takes several
 * calls. Getters hand out the live collections, so changes made through them alter the shared
 * state.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.zalreto.tandou.app.view.CaptionItemView;
import com.zalreto.tandou.app.view.FxSelect;
import com.zalreto.tandou.app.view.SelectedCaptionView;
import com.zalreto.tandou.app.view.UnselectedCaptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:  单例类，保存时间线及字幕、特效相关对象
 */
public class TimelineManager {
    private static final String TAG = TimelineManager.class.getName();

    private static TimelineManager instance;
    
    private NvsTimeline timeline;
    private List<NvsTimelineCaption> captions = new ArrayList<>();
    private List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    private List<CaptionItemView> captionViews = new ArrayList<>();
    private FxSelect fxSelect;
    private ArrayList<FxSelect.FxItem> fxSelectItems = new ArrayList<>();
    /**
     * Both maps are keyed by position; putting a view for a position already present replaces the
     * earlier view.
     */
    private Map<Integer, SelectedCaptionView> selectedCaptionViews = new HashMap<>();
    private Map<Integer, UnselectedCaptionView> unselectedCaptionViews = new HashMap<>();


    private Context context;
    private TimelineManager(Context context) {
        // Only the application context is kept; the context passed on later getInstance calls is
        // ignored.
        this.context = context.getApplicationContext();
    }

    public NvsTimeline getTimeline() {
        return timeline;
    }

    public void setTimeline(NvsTimeline timeline) {
        this.timeline = timeline;
    }
    /**
     * 获取单例对象
     * @param context 上下文
     */
    public static TimelineManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TimelineManager.class) {
                if (instance == null)
                    instance = new TimelineManager(context);
            }
        }
        return instance;
    }

    /**
     * 获取单例对象
     * 未初始化返回{@code null}
     */
    public static TimelineManager peekInstance() {
        return instance;
    }

    public void addCaption(NvsTimelineCaption caption){
        captions.add(caption);
    }
    public void putSelectedCaptionView(SelectedCaptionView view, int position){
        selectedCaptionViews.put(position, view);
    }
    public Map<Integer, SelectedCaptionView> getSelectedCaptionViews() {
        return selectedCaptionViews;
    }
    public void putUnselectedCaptionView(UnselectedCaptionView view, int position){
        unselectedCaptionViews.put(position, view);
    }
    public Map<Integer, UnselectedCaptionView> getUnselectedCaptionViews() {
        return unselectedCaptionViews;
    }
    /**
     * Clears only the caption objects; caption views and the two position maps keep their entries
     * until their own clear methods run.
     */
    public void clearCaptions(){
        captions.clear();
    }
    public List<NvsTimelineCaption> getCaptions() {
        return captions;
    }
    public void addVideoFx(NvsTimelineVideoFx fx){
        videoFxs.add(fx);
    }
    public void clearVideoFxs(){
        videoFxs.clear();
    }
    public List<NvsTimelineVideoFx> getVideoFxs() {
        return videoFxs;
    }

    /**
     * Removes the most recently added effect; an empty list is left unchanged.
     */
    public void removeLastVideoFx(){
        if (videoFxs.size() > 0)
            videoFxs.remove(videoFxs.size() - 1);
    }
    public void addCaptionView(CaptionItemView view){
        captionViews.add(view);
    }
    public List<CaptionItemView> getCaptionViews() {
        return captionViews;
    }
    public void removeLastCaptionView(){
        if (captionViews.size() > 0)
            captionViews.remove(captionViews.size() - 1);
    }
    public void clearCaptionViews(){
        captionViews.clear();
    }

    public void setFxSelectItems(ArrayList<FxSelect.FxItem> items){
        // Copies the given items into the existing list rather than keeping the caller's list, so
        // later changes to that list are not seen here.
        this.fxSelectItems.clear();
        this.fxSelectItems.addAll(items);
    }
    public void setFxSelect(FxSelect fxSelect){
        // Holds the selector object itself, not a copy.
        this.fxSelect = fxSelect;
    }
    public FxSelect getFxSelect(){
        return this.fxSelect;
    }

    public void clearCaptionViewMaps() {
        selectedCaptionViews.clear();
        unselectedCaptionViews.clear();
    }
}
