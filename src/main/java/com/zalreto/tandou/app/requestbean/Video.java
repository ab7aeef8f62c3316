/*
 * Carries one video's metadata, a nested user object and counters, and can be passed between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed order. The
 * protected Parcel constructor reads them back in exactly that order, and CREATOR calls it so
 * Android can rebuild instances. equals and hashCode are hand-written over all nineteen fields.
 * Primitives are compared by value and objects null-safely, so any two videos that compare equal
 * hash alike. Lombok's @ToString supplies the string form.
 */
package com.zalreto.tandou.app.requestbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import lombok.ToString;

/**
 * 视频信息
 */
@ToString
public class Video implements Parcelable {


    /**
     * Like every String field here, this may be null. equals, hashCode and the parcel round trip
     * all tolerate null.
     */
    private String id;

    /**
     * 创建时间
     */
    private long createdTime;

    /**
     * 创建者id
     */
    private String userId;

    private String onlyFans;

    /**
     * 视频状态
     */
    private String status;

    /**
     * 视频类型
     */
    private int type;

    /**
     * 视频地址
     */
    private String videoLink;

    /**
     * 视频封面地址
     */
    private String coverLink;

    /**
     * 地址
     */
    private String address;

    /**
     * 是否删除
     */
    private String deletedFlag;

    /**
     * 视频时长
     */
    private String videoLen;

    /**
     * 视频大小
     */
    private String videoSize;

    /**
     * 图片大小
     */
    private String imgSize;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 点击数
     */
    private int clickNum;

    /**
     * 点赞数
     */
    private int laudNum;

    /**
     * 用户对象
     */
    private UserBean userInfo;


    /**
     * Returning true for any Video lets a subclass override this to refuse equality with base
     * instances; equals calls it on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof Video;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Video)) {
            return false;
        }
        Video other = (Video) o;
        // Asking the other side keeps equals symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // String fields use a null-safe check where null matches only null. The first differing
        // field ends the comparison with false.
        if (getId() == null ? other.getId() != null : !getId().equals(other.getId())) {
            return false;
        }
        // Primitive fields compare by value. A video never given a time (0) therefore matches
        // another with 0.
        if (getCreatedTime() != other.getCreatedTime()) {
            return false;
        }
        if (getUserId() == null ? other.getUserId() != null : !getUserId().equals(other.getUserId())) {
            return false;
        }
        if (getOnlyFans() == null ? other.getOnlyFans() != null : !getOnlyFans().equals(other.getOnlyFans())) {
            return false;
        }
        if (getStatus() == null ? other.getStatus() != null : !getStatus().equals(other.getStatus())) {
            return false;
        }
        if (getType() != other.getType()) {
            return false;
        }
        if (getVideoLink() == null ? other.getVideoLink() != null : !getVideoLink().equals(other.getVideoLink())) {
            return false;
        }
        if (getCoverLink() == null ? other.getCoverLink() != null : !getCoverLink().equals(other.getCoverLink())) {
            return false;
        }
        if (getAddress() == null ? other.getAddress() != null : !getAddress().equals(other.getAddress())) {
            return false;
        }
        if (getDeletedFlag() == null ? other.getDeletedFlag() != null : !getDeletedFlag().equals(other.getDeletedFlag())) {
            return false;
        }
        if (getVideoLen() == null ? other.getVideoLen() != null : !getVideoLen().equals(other.getVideoLen())) {
            return false;
        }
        if (getVideoSize() == null ? other.getVideoSize() != null : !getVideoSize().equals(other.getVideoSize())) {
            return false;
        }
        if (getImgSize() == null ? other.getImgSize() != null : !getImgSize().equals(other.getImgSize())) {
            return false;
        }
        if (getLongitude() == null ? other.getLongitude() != null : !getLongitude().equals(other.getLongitude())) {
            return false;
        }
        if (getLatitude() == null ? other.getLatitude() != null : !getLatitude().equals(other.getLatitude())) {
            return false;
        }
        if (getRemarks() == null ? other.getRemarks() != null : !getRemarks().equals(other.getRemarks())) {
            return false;
        }
        if (getClickNum() != other.getClickNum()) {
            return false;
        }
        if (getLaudNum() != other.getLaudNum()) {
            return false;
        }
        // The nested user is compared through UserBean's own equals, so this result depends on how
        // that class defines equality.
        return getUserInfo() == null ? other.getUserInfo() == null : getUserInfo().equals(other.getUserInfo());
    }

    @Override
    public int hashCode() {
        // Fields are folded in with multiplier 59 in the same order equals checks them. Null
        // objects add 0, and the int arithmetic wraps on overflow.
        int result = 1;
        result = result * 59 + (getId() == null ? 0 : getId().hashCode());
        long createdTime = getCreatedTime();
        // XOR-ing the high and low 32 bits keeps both halves of the long in play. For example,
        // createdTime = 1L << 32 gives 0x1_00000001, which casts to int 1, while a plain cast
        // would give 0.
        result = result * 59 + (int) (createdTime ^ createdTime >>> 32);
        result = result * 59 + (getUserId() == null ? 0 : getUserId().hashCode());
        result = result * 59 + (getOnlyFans() == null ? 0 : getOnlyFans().hashCode());
        result = result * 59 + (getStatus() == null ? 0 : getStatus().hashCode());
        // Int fields are added as is, so type, clickNum and laudNum shift the hash by their own
        // value.
        result = result * 59 + getType();
        result = result * 59 + (getVideoLink() == null ? 0 : getVideoLink().hashCode());
        result = result * 59 + (getCoverLink() == null ? 0 : getCoverLink().hashCode());
        result = result * 59 + (getAddress() == null ? 0 : getAddress().hashCode());
        result = result * 59 + (getDeletedFlag() == null ? 0 : getDeletedFlag().hashCode());
        result = result * 59 + (getVideoLen() == null ? 0 : getVideoLen().hashCode());
        result = result * 59 + (getVideoSize() == null ? 0 : getVideoSize().hashCode());
        result = result * 59 + (getImgSize() == null ? 0 : getImgSize().hashCode());
        result = result * 59 + (getLongitude() == null ? 0 : getLongitude().hashCode());
        result = result * 59 + (getLatitude() == null ? 0 : getLatitude().hashCode());
        result = result * 59 + (getRemarks() == null ? 0 : getRemarks().hashCode());
        result = result * 59 + getClickNum();
        result = result * 59 + getLaudNum();
        // The user's hash comes from UserBean.hashCode, matching the delegation used in equals.
        result = result * 59 + (getUserInfo() == null ? 0 : getUserInfo().hashCode());
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(String deletedFlag) {
        this.deletedFlag = deletedFlag;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Leaves every field at its default (null, 0) for callers that fill the object through
     * setters.
     */
    public Video() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. It must stay step for step in line with the
        // Parcel constructor, because a Parcel has no field names and a mismatch silently shifts
        // values into the wrong fields.
        dest.writeString(this.id);
        dest.writeLong(this.createdTime);
        dest.writeString(this.userId);
        dest.writeString(this.onlyFans);
        dest.writeString(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.videoLink);
        dest.writeString(this.coverLink);
        dest.writeString(this.address);
        dest.writeString(this.deletedFlag);
        dest.writeString(this.videoLen);
        dest.writeString(this.videoSize);
        dest.writeString(this.imgSize);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.remarks);
        dest.writeInt(this.clickNum);
        dest.writeInt(this.laudNum);
        // The nested user is written as a Parcelable with the same flags, so UserBean must itself
        // be Parcelable. It is read back with readParcelable.
        dest.writeParcelable(this.userInfo, flags);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them. Inserting or reordering a read
     * without the matching write misassigns every later field.
     */
    protected Video(Parcel in) {
        this.id = in.readString();
        this.createdTime = in.readLong();
        this.userId = in.readString();
        this.onlyFans = in.readString();
        this.status = in.readString();
        this.type = in.readInt();
        this.videoLink = in.readString();
        this.coverLink = in.readString();
        this.address = in.readString();
        this.deletedFlag = in.readString();
        this.videoLen = in.readString();
        this.videoSize = in.readString();
        this.imgSize = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.remarks = in.readString();
        this.clickNum = in.readInt();
        this.laudNum = in.readInt();
        // UserBean's class loader is passed so the nested object's class can be resolved when it
        // is unparcelled.
        this.userInfo = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild Video objects from a Parcel. It
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when it reads
            // Video arrays.
            return new Video[size];
        }
    };
}
