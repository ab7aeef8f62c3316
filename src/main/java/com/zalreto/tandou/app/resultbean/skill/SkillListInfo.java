/*
 * Carries the same seventeen skill fields as SkillInfoBean, with Lombok's @Data generating
 * accessors, equals, hashCode and toString, plus Parcel support for passing it between Android
 * components. Its Parcel layout differs: attrRemark comes right after isMusic and introRemark
 * comes last, so bytes written by one class cannot be read back correctly by the other. CREATOR
 * calls the protected constructor, which mirrors writeToParcel field by field.
 */
package com.zalreto.tandou.app.resultbean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class SkillListInfo implements Parcelable {

    private int            id;
    private long           createdTime;
    private int            skillsType;
    private String         skillsName;
    private int            lowest;
    private int            average;
    private String         skillsUnit;
    private int            toExamine;
    private int            status;
    private int            isImage;
    private int            isVideo;
    private int            isMusic;
    private String         attrRemark;
    private int            sortNum;
    private String         radioTitle;
    private String         multiTitle;
    private String         introRemark;


    /**
     * The read sequence must match writeToParcel exactly, including the single long read for
     * createdTime. A mismatched type or position corrupts every value after it rather than failing
     * at that field.
     */
    protected SkillListInfo(Parcel in) {
        id = in.readInt();
        createdTime = in.readLong();
        skillsType = in.readInt();
        skillsName = in.readString();
        lowest = in.readInt();
        average = in.readInt();
        skillsUnit = in.readString();
        toExamine = in.readInt();
        status = in.readInt();
        isImage = in.readInt();
        isVideo = in.readInt();
        isMusic = in.readInt();
        attrRemark = in.readString();
        sortNum = in.readInt();
        radioTitle = in.readString();
        multiTitle = in.readString();
        introRemark = in.readString();
    }

    public static final Creator<SkillListInfo> CREATOR = new Creator<SkillListInfo>() {
        @Override
        public SkillListInfo createFromParcel(Parcel in) {
            return new SkillListInfo(in);
        }

        @Override
        public SkillListInfo[] newArray(int size) {
            return new SkillListInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, and each field is written unconditionally. Null strings
        // are accepted by writeString and come back as null from readString.
        dest.writeInt(id);
        dest.writeLong(createdTime);
        dest.writeInt(skillsType);
        dest.writeString(skillsName);
        dest.writeInt(lowest);
        dest.writeInt(average);
        dest.writeString(skillsUnit);
        dest.writeInt(toExamine);
        dest.writeInt(status);
        dest.writeInt(isImage);
        dest.writeInt(isVideo);
        dest.writeInt(isMusic);
        dest.writeString(attrRemark);
        dest.writeInt(sortNum);
        dest.writeString(radioTitle);
        dest.writeString(multiTitle);
        dest.writeString(introRemark);
    }


}
