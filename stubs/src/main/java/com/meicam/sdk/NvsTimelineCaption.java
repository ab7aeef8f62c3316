package com.meicam.sdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a caption on a timeline of the Meishe streaming SDK (com.meicam.sdk.NvsTimelineCaption).
 * It keeps its text, time range, style and position; nothing is drawn. Positions are canonical timeline
 * coordinates: the origin at the centre of the picture, y pointing up.
 */
public class NvsTimelineCaption {
    private String text;
    private long inPoint;
    private long outPoint;
    private float fontSize = 30;
    private String fontFilePath = "";
    private boolean bold;
    private boolean italic;
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private boolean drawOutline;
    private float outlineWidth;
    private NvsColor outlineColor;
    private boolean drawShadow;
    private PointF shadowOffset;
    private NvsColor shadowColor;
    /** centre of the caption */
    private final PointF center = new PointF();
    private float scale = 1;

    NvsTimelineCaption(String text, long inPoint, long outPoint) {
        this.text = text;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void changeInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void changeOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontByFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean getItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public NvsColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NvsColor textColor) {
        this.textColor = textColor;
    }

    public boolean getDrawOutline() {
        return drawOutline;
    }

    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setOutlineColor(NvsColor outlineColor) {
        this.outlineColor = outlineColor;
    }

    public boolean getDrawShadow() {
        return drawShadow;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public void setShadowOffset(PointF shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowColor(NvsColor shadowColor) {
        this.shadowColor = shadowColor;
    }

    /** No caption style package is ever installed here (see NvsAssetPackageManager), so there is none to apply. */
    public void applyCaptionStyle(String packageId) {
    }

    public void translateCaption(PointF offset) {
        center.offset(offset.x, offset.y);
    }

    /** Scales the caption about anchor, moving its centre with it. */
    public void scaleCaption(float factor, PointF anchor) {
        scale *= factor;
        center.set(anchor.x + (center.x - anchor.x) * factor, anchor.y + (center.y - anchor.y) * factor);
    }

    /**
     * Corners of the caption's box: top left, bottom left, bottom right, top right. No text is laid out,
     * so the box is one font size high and one font size wide per character, times the scale.
     */
    public List<PointF> getBoundingRectangleVertices() {
        float halfWidth = fontSize * scale * Math.max(1, text == null ? 0 : text.length()) / 2;
        float halfHeight = fontSize * scale / 2;
        List<PointF> vertices = new ArrayList<>();
        vertices.add(new PointF(center.x - halfWidth, center.y + halfHeight));
        vertices.add(new PointF(center.x - halfWidth, center.y - halfHeight));
        vertices.add(new PointF(center.x + halfWidth, center.y - halfHeight));
        vertices.add(new PointF(center.x + halfWidth, center.y + halfHeight));
        return vertices;
    }
}
