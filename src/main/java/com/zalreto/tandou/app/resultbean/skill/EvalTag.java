/*
 * Evaluation tag bean that Android can pass through a Parcel, for example between components.
 * writeToParcel flattens the four fields and CREATOR rebuilds a tag through the protected Parcel
 * constructor.
 */
package com.zalreto.tandou.app.resultbean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 评价标签实体类
 */
@Data
public class EvalTag implements Parcelable {

    private int id;//id
    private long createdTime;//时间
    private String tagName;//标签的名称
    private int status;//标签的状态

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, long, String, int); a
     * Parcel has no field names, so reordering either side shifts every later value.
     */
    protected EvalTag(Parcel in) {
        id = in.readInt();
        createdTime = in.readLong();
        tagName = in.readString();
        status = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel EvalTag instances and
     * arrays.
     */
    public static final Creator<EvalTag> CREATOR = new Creator<EvalTag>() {
        @Override
        public EvalTag createFromParcel(Parcel in) {
            return new EvalTag(in);
        }

        @Override
        public EvalTag[] newArray(int size) {
            return new EvalTag[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the tag holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createdTime);
        dest.writeString(tagName);
        dest.writeInt(status);
    }
}
