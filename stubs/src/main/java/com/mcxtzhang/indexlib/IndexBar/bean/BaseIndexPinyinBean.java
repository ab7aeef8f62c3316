package com.mcxtzhang.indexlib.IndexBar.bean;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Stand-in for SuspensionIndexBar's list-item base (not served): an item names the text it is
 * indexed by (getTarget) and carries its index letter. A tag the caller sets (e.g. "↑" for pinned
 * rows) is kept; otherwise the letter is the first of the target's pinyin, or "#".
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public abstract String getTarget();

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexTag() {
        if (baseIndexTag != null) return baseIndexTag;
        String pinyin = getBaseIndexPinyin();
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The target with each Chinese character written in pinyin, tone marks left out. */
    public String getBaseIndexPinyin() {
        String target = getTarget();
        StringBuilder sb = new StringBuilder();
        if (target == null) return "";
        for (char c : target.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) sb.append(pinyin[0].replaceAll("[0-9]", ""));
            else sb.append(c);
        }
        return sb.toString();
    }
}
