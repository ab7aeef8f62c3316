package com.zalreto.tandou.app.resultbean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One medium of a skill: a picture, video or voice file (attrLink), with the cover of a video and
 * the length of a voice. The isImage/isVideo/isMusic counts say what the skill may still add.
 */
@Data
public class SkillAttr implements Parcelable {
    private int type;
    private String attrLink;
    private int isImage;
    private int isVideo;
    private int isMusic;
    private String coverLink;
    private double speechLen;
    private transient boolean playing;

    public SkillAttr(int type, String attrLink, int isImage, int isVideo, int isMusic, String coverLink, double speechLen) {
        this.type = type;
        this.attrLink = attrLink;
        this.isImage = isImage;
        this.isVideo = isVideo;
        this.isMusic = isMusic;
        this.coverLink = coverLink;
        this.speechLen = speechLen;
    }

    protected SkillAttr(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readDouble());
    }

    public static final Creator<SkillAttr> CREATOR = new Creator<SkillAttr>() {
        @Override
        public SkillAttr createFromParcel(Parcel in) {
            return new SkillAttr(in);
        }

        @Override
        public SkillAttr[] newArray(int size) {
            return new SkillAttr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(attrLink);
        dest.writeInt(isImage);
        dest.writeInt(isVideo);
        dest.writeInt(isMusic);
        dest.writeString(coverLink);
        dest.writeDouble(speechLen);
    }
}
