/*
 * Holds one skill record and lets Android pass it between components through a Parcel. Lombok's
 * @Data supplies getters, setters, equals, hashCode and toString. writeToParcel and the Parcel
 * constructor form a matched pair: the first writes every field in a fixed order, and the second,
 * reached through CREATOR, reads them back in that same order.
 */
package com.zalreto.tandou.app.resultbean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class SkillInfoBean implements Parcelable {

    private int id;
    private long createdTime;
    private int skillsType;
    private String skillsName;
    private int lowest;
    private int average;
    private String skillsUnit;
    private int toExamine;
    private int status;
    private int isImage;
    private int isVideo;
    private int isMusic;
    private int sortNum;
    private String introRemark;
    private String attrRemark;
    private String radioTitle;
    private String multiTitle;

    /**
     * Reads fields strictly in the order writeToParcel wrote them. A Parcel carries no field
     * names, so reordering or adding a line on only one side shifts every later value into the
     * wrong field.
     */
    protected SkillInfoBean(Parcel in) {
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
        sortNum = in.readInt();
        introRemark = in.readString();
        attrRemark = in.readString();
        radioTitle = in.readString();
        multiTitle = in.readString();
    }

    /**
     * Android's unparcelling looks up this static field by name to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<SkillInfoBean> CREATOR = new Creator<SkillInfoBean>() {
        @Override
        public SkillInfoBean createFromParcel(Parcel in) {
            return new SkillInfoBean(in);
        }

        @Override
        public SkillInfoBean[] newArray(int size) {
            return new SkillInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeInt(sortNum);
        dest.writeString(introRemark);
        dest.writeString(attrRemark);
        dest.writeString(radioTitle);
        dest.writeString(multiTitle);
    }
}
