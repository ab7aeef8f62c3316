/*
 * Carries the data for publishing a video (user, onlyFans and type values, remote links, local
 * paths, sizes, location, remarks, a failure flag and an edit time) and moves it between Android
 * components as a Parcelable. Instances come from the no-arg constructor plus setters, from the
 * full constructor, from the nested Builder, or from CREATOR reading a Parcel. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel is read
 * back strictly in sequence. The Long ID travels only through the full constructor and setID;
 * neither the Builder nor the parcel carries it.
 */
package com.zalreto.tandou.app.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPublishBean implements Parcelable {
    /**
     * Boxed key set only by the full constructor or setID. It is neither written to nor read from
     * a Parcel, so a copy made through CREATOR has ID null. It is a separate field from the String
     * id below.
     */
    private Long ID;
    private String id;
    private String userId;
    private String onlyFans;
    private int type;
    private String videoLink;
    private String coverLink;
    private String videoLen;
    private String videoSize;
    private String imgSize;
    private String remarks;
    private String longitude;
    private String latitude;
    private String address;
    /**
     * Held as a boolean but carried in a Parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean isFail;
    private long editTime;
    private String videoPath;
    private String coverPath;

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel, reading in exactly the same
     * sequence: id, the flag byte, userId, onlyFans, the int type, the nine Strings from videoLink
     * to address, the long editTime, then the two paths. Adding, removing or reordering a read
     * here without the matching write misaligns every value after it. ID stays null.
     */
    protected VideoPublishBean(Parcel in) {
        id = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isFail = in.readByte() != 0;
        userId = in.readString();
        onlyFans = in.readString();
        type = in.readInt();
        videoLink = in.readString();
        coverLink = in.readString();
        videoLen = in.readString();
        videoSize = in.readString();
        imgSize = in.readString();
        remarks = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        address = in.readString();
        editTime = in.readLong();
        videoPath = in.readString();
        coverPath = in.readString();
    }
    /**
     * Used only by Builder.build(). It copies every builder field, and ID stays null because the
     * Builder has no such field. Builder fields that were never set arrive as null, false, 0 or
     * 0L.
     */
    private VideoPublishBean(Builder builder) {

        this.id =  builder.id;
        this.isFail =  builder.isFail;
        this.userId =  builder.userId;
        this.onlyFans =  builder.onlyFans;
        this.type =  builder.type;
        this.videoLink =  builder.videoLink;
        this.coverLink =  builder.coverLink;
        this.videoLen =  builder.videoLen;
        this.videoSize =  builder.videoSize;
        this.imgSize =  builder.imgSize;
        this.remarks =  builder.remarks;
        this.longitude =  builder.longitude;
        this.latitude =  builder.latitude;
        this.address =  builder.address;
        this.editTime =  builder.editTime;
        this.videoPath =  builder.videoPath;
        this.coverPath =  builder.coverPath;
    }


    /**
     * Leaves every field at its Java default (null references, false, 0, 0L) for callers that fill
     * them through setters.
     */
    public VideoPublishBean() {

    }

    /**
     * Sets every field, including ID. The parameter order puts isFail third, right after id, which
     * differs from the field declaration order, so positional arguments must follow this
     * signature.
     */
    public VideoPublishBean(Long ID, String id, boolean isFail, String userId, String onlyFans, int type, String videoLink, String coverLink, String videoLen,
                            String videoSize, String imgSize, String remarks, String longitude, String latitude, String address, long editTime, String videoPath, String coverPath) {
        this.ID = ID;
        this.id = id;
        this.userId = userId;
        this.onlyFans = onlyFans;
        this.type = type;
        this.videoLink = videoLink;
        this.coverLink = coverLink;
        this.videoLen = videoLen;
        this.videoSize = videoSize;
        this.imgSize = imgSize;
        this.remarks = remarks;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.isFail = isFail;
        this.editTime = editTime;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    /**
     * Android's parceling looks up this static field by the name CREATOR to rebuild beans.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given length filled with nulls.
     */
    public static final Creator<VideoPublishBean> CREATOR = new Creator<VideoPublishBean>() {
        @Override
        public VideoPublishBean createFromParcel(Parcel in) {
            return new VideoPublishBean(in);
        }

        @Override
        public VideoPublishBean[] newArray(int size) {
            return new VideoPublishBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values in the order the Parcel constructor reads them, and flags is not consulted.
     * Null Strings are written as null and read back as null. ID is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (isFail ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(onlyFans);
        dest.writeInt(type);
        dest.writeString(videoLink);
        dest.writeString(coverLink);
        dest.writeString(videoLen);
        dest.writeString(videoSize);
        dest.writeString(imgSize);
        dest.writeString(remarks);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address);
        dest.writeLong(editTime);
        dest.writeString(videoPath);
        dest.writeString(coverPath);
    }


    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsFail() {
        return isFail;
    }

    public void setIsFail(boolean fail) {
        isFail = fail;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnlyFans() {
        return onlyFans;
    }

    public void setOnlyFans(String onlyFans) {
        this.onlyFans = onlyFans;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public String getVideoLen() {
        return videoLen;
    }

    public void setVideoLen(String videoLen) {
        this.videoLen = videoLen;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    /**
     * Fluent builder in which each method stores its value and returns the same Builder, so calls
     * chain in any order. Fields that are never set keep their Java defaults, and there is no ID
     * field.
     */
    public static final class Builder {
        private String id;
        private boolean isFail;
        private String userId;
        private String onlyFans;
        private int type;
        private String videoLink;
        private String coverLink;
        private String videoLen;
        private String videoSize;
        private String imgSize;
        private String remarks;
        private String longitude;
        private String latitude;
        private String address;
        private long editTime;
        private String videoPath;
        private String coverPath;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder isFail(boolean isFail) {
            this.isFail = isFail;
            return this;
        }

        public Builder userId(String userId){
            this.userId = userId;
            return this;
        }

        public Builder onlyFans(String onlyFans){
            this.onlyFans = onlyFans;
            return this;
        }

        public Builder type(int type){
            this.type = type;
            return this;
        }

        public Builder videoLink(String videoLink){
            this.videoLink = videoLink;
            return this;
        }

        public Builder coverLink(String coverLink){
            this.coverLink = coverLink;
            return this;
        }

        public Builder videoLen(String videoLen){
            this.videoLen = videoLen;
            return this;
        }

        public Builder videoSize(String videoSize){
            this.videoSize = videoSize;
            return this;
        }

        public Builder imgSize(String imgSize){
            this.imgSize = imgSize;
            return this;
        }

        public Builder remarks(String remarks){
            this.remarks = remarks;
            return this;
        }

        public Builder longitude(String longitude){
            this.longitude = longitude;
            return this;
        }

        public Builder latitude(String latitude){
            this.latitude = latitude;
            return this;
        }

        public Builder address(String address){
            this.address = address;
            return this;
        }

        public Builder editTime(long editTime){
            this.editTime = editTime;
            return this;
        }

        public Builder videoPath(String videoPath){
            this.videoPath = videoPath;
            return this;
        }

        public Builder coverPath(String coverPath){
            this.coverPath = coverPath;
            return this;
        }

        /**
         * Creates a new bean from the current values on each call. The Builder is not reset, so
         * later build calls reuse earlier settings unless they are changed.
         */
        public VideoPublishBean build() {
            return new VideoPublishBean(this);
        }
    }

}
