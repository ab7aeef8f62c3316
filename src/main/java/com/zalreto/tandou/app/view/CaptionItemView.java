package com.zalreto.tandou.app.view;

/**
 * One recorded effect segment of the effect editor: the packaged effect's name, its in and out
 * points on the timeline (µs), and the index of the effect button that made it.
 */
public class CaptionItemView {
    private String fxName;
    private long inPoint;
    private long outPoint;
    private int index;

    public CaptionItemView(String fxName, long inPoint, long outPoint, int index) {
        this.fxName = fxName;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.index = index;
    }

    public String getFxName() {
        return fxName;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }
}
