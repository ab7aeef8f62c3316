package com.zalreto.tandou.app.resultbean.music;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * A piece of music: its link and name, its length in seconds and category (musicType). Once
 * downloaded, status is 2 and local is the file's path; downloaded music is kept in the local
 * database (Mp3InfoDao).
 */
@Data
public class Mp3Info implements Parcelable {
    private Long ID;
    private String musicLink;
    private String musicName;
    private int musicLen;
    private int musicType;
    private int status;
    private String local;

    public Mp3Info() {
    }

    protected Mp3Info(Parcel in) {
        ID = (Long) in.readValue(Long.class.getClassLoader());
        musicLink = in.readString();
        musicName = in.readString();
        musicLen = in.readInt();
        musicType = in.readInt();
        status = in.readInt();
        local = in.readString();
    }

    public static final Creator<Mp3Info> CREATOR = new Creator<Mp3Info>() {
        @Override
        public Mp3Info createFromParcel(Parcel in) {
            return new Mp3Info(in);
        }

        @Override
        public Mp3Info[] newArray(int size) {
            return new Mp3Info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ID);
        dest.writeString(musicLink);
        dest.writeString(musicName);
        dest.writeInt(musicLen);
        dest.writeInt(musicType);
        dest.writeInt(status);
        dest.writeString(local);
    }
}
