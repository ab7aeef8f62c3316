/*
 * Holds one of the user's coupons and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. equals and hashCode cover the same nine
 * fields, so a coupon rebuilt from a parcel equals the one that was written.
 */
package com.zalreto.tandou.app.resultbean.order;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 角色：我的优惠券
 */
@Data
public class Coupon implements Parcelable {

    /**
     * "createdTime": 1498481204,
     * "couponName": "满10减1",
     * "bean": 1,
     * "fullUse": 10,
     * "type": 1,
     * "status": 0,
     * "id": 14,
     * "expDate": 1501073204,
     * "userId": 33
     */
    private int id;
    private long createdTime;
    private int userId;
    private int type;
    private String couponName;
    private int fullUse;
    private long expDate;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;
    private int bean;

    public boolean canEqual(Object o) {
        return o instanceof Coupon;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Coupon)) return false;
        Coupon other = (Coupon) o;
        if (!other.canEqual(this)) return false;
        if (getId() != other.getId()) return false;
        if (getCreatedTime() != other.getCreatedTime()) return false;
        if (getUserId() != other.getUserId()) return false;
        if (getType() != other.getType()) return false;
        String couponName = getCouponName();
        String otherCouponName = other.getCouponName();
        if (couponName == null ? otherCouponName != null : !couponName.equals(otherCouponName)) return false;
        if (getFullUse() != other.getFullUse()) return false;
        if (getExpDate() != other.getExpDate()) return false;
        if (getStatus() != other.getStatus()) return false;
        return getBean() == other.getBean();
    }

    // null strings hash to 0
    @Override
    public int hashCode() {
        int result = 59 + getId();
        long createdTime = getCreatedTime();
        result = result * 59 + (int) (createdTime ^ createdTime >>> 32);
        result = result * 59 + getUserId();
        result = result * 59 + getType();
        String couponName = getCouponName();
        result = result * 59 + (couponName == null ? 0 : couponName.hashCode());
        result = result * 59 + getFullUse();
        long expDate = getExpDate();
        result = result * 59 + (int) (expDate ^ expDate >>> 32);
        result = result * 59 + getStatus();
        result = result * 59 + getBean();
        return result;
    }

    /**
     * Sets only status. Every other field keeps its default of 0 or null until it is assigned.
     */
    public Coupon(int status) {
        this.status = status;
    }

    /**
     * Android looks up this static field by name to rebuild coupons. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly, because a Parcel carries no field names.
     * Swapping two int reads would silently mix up their values, and reading an int where a long
     * was written would shift every later read.
     */
    protected Coupon(Parcel in) {
        id = in.readInt();
        createdTime = in.readLong();
        userId = in.readInt();
        type = in.readInt();
        couponName = in.readString();
        fullUse = in.readInt();
        expDate = in.readLong();
        status = in.readInt();
        bean = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened coupon holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createdTime);
        dest.writeInt(userId);
        dest.writeInt(type);
        dest.writeString(couponName);
        dest.writeInt(fullUse);
        dest.writeLong(expDate);
        dest.writeInt(status);
        dest.writeInt(bean);
    }
}
