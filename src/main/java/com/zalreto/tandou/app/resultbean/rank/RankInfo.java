/*
 * Carries one ranked user's record: ids, creation time, profile fields, coordinates, city, several
 * int fields, the city total and credit score, plus a nested UserCountBean. Every field is a
 * primitive except nickname, headLink, city and userCount, so unset numbers read as zero and only
 * those four can be null. equals checks the fields in declaration order and stops at the first
 * difference. hashCode folds the same fields with multiplier 59, and toString lists them in that
 * order. A new field must be added to all three, or equal objects may hash differently.
 */
package com.zalreto.tandou.app.resultbean.rank;

import com.zalreto.tandou.app.resultbean.user.UserCountBean;

public class RankInfo {
    private int userId;
    /**
     * Stored as a 64-bit long, so hashCode XORs its halves together instead of adding it directly
     * like the int fields.
     */
    private long createdTime;
    private int uid;
    private String nickname;
    private int sex;
    private String headLink;
    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told apart from a real
     * coordinate of 0.0.
     */
    private double longitude;
    private double latitude;
    private String city;
    private int idAuth;
    private int accountType;
    private int cityTotalNum;
    private int creditScore;
    private UserCountBean userCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadLink() {
        return headLink;
    }

    public void setHeadLink(String headLink) {
        this.headLink = headLink;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIdAuth() {
        return idAuth;
    }

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getCityTotalNum() {
        return cityTotalNum;
    }

    public void setCityTotalNum(int cityTotalNum) {
        this.cityTotalNum = cityTotalNum;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public UserCountBean getUserCount() {
        return userCount;
    }

    public void setUserCount(UserCountBean userCount) {
        this.userCount = userCount;
    }

    /**
     * equals calls this on the other object; a subclass overriding it to reject RankInfo keeps
     * equality symmetric in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof RankInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RankInfo)) {
            return false;
        }
        RankInfo other = (RankInfo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // int and long fields are compared with !=, and the first mismatch returns false without
        // looking at later fields.
        if (getUserId() != other.getUserId()) {
            return false;
        }
        if (getCreatedTime() != other.getCreatedTime()) {
            return false;
        }
        if (getUid() != other.getUid()) {
            return false;
        }
        String thisNickname = getNickname();
        String otherNickname = other.getNickname();
        // Null on both sides counts as a match and null on one side as a mismatch; otherwise
        // String.equals compares case-sensitively.
        if (thisNickname == null ? otherNickname != null : !thisNickname.equals(otherNickname)) {
            return false;
        }
        if (getSex() != other.getSex()) {
            return false;
        }
        String thisHeadLink = getHeadLink();
        String otherHeadLink = other.getHeadLink();
        if (thisHeadLink == null ? otherHeadLink != null : !thisHeadLink.equals(otherHeadLink)) {
            return false;
        }
        // Double.compare(0.0, -0.0) is nonzero, so those longitudes are unequal, while two NaN
        // values are equal; both results agree with the doubleToLongBits hashing.
        if (Double.compare(getLongitude(), other.getLongitude()) != 0) {
            return false;
        }
        if (Double.compare(getLatitude(), other.getLatitude()) != 0) {
            return false;
        }
        String thisCity = getCity();
        String otherCity = other.getCity();
        if (thisCity == null ? otherCity != null : !thisCity.equals(otherCity)) {
            return false;
        }
        if (getIdAuth() != other.getIdAuth()) {
            return false;
        }
        if (getAccountType() != other.getAccountType()) {
            return false;
        }
        if (getCityTotalNum() != other.getCityTotalNum()) {
            return false;
        }
        if (getCreditScore() != other.getCreditScore()) {
            return false;
        }
        UserCountBean thisUserCount = getUserCount();
        UserCountBean otherUserCount = other.getUserCount();
        // The last field decides the result directly: null on both sides is equal, and otherwise
        // UserCountBean.equals decides.
        return thisUserCount == null ? otherUserCount == null : thisUserCount.equals(otherUserCount);
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 59 and adds that field's hash.
        // For example, userId 3 gives 1*59+3 = 62, and the next step is 62*59 plus the folded
        // createdTime.
        final int prime = 59;
        int result = 1;
        // int fields are added as they are, and int overflow wraps silently, which is harmless for
        // a hash.
        result = result * prime + getUserId();
        long thisCreatedTime = getCreatedTime();
        // For createdTime 4294967297, which is 2^32+1, both halves are 1, so XOR gives 2^32 and
        // the int cast keeps 0.
        result = result * prime + (int) (thisCreatedTime ^ (thisCreatedTime >>> 32));
        result = result * prime + getUid();
        String thisNickname = getNickname();
        result = result * prime + (thisNickname == null ? 0 : thisNickname.hashCode());
        result = result * prime + getSex();
        String thisHeadLink = getHeadLink();
        result = result * prime + (thisHeadLink == null ? 0 : thisHeadLink.hashCode());
        // doubleToLongBits maps every NaN to one bit pattern, so all NaN coordinates hash alike,
        // in line with Double.compare in equals.
        long longitudeBits = Double.doubleToLongBits(getLongitude());
        result = result * prime + (int) (longitudeBits ^ (longitudeBits >>> 32));
        long latitudeBits = Double.doubleToLongBits(getLatitude());
        result = result * prime + (int) (latitudeBits ^ (latitudeBits >>> 32));
        String thisCity = getCity();
        result = result * prime + (thisCity == null ? 0 : thisCity.hashCode());
        result = result * prime + getIdAuth();
        result = result * prime + getAccountType();
        result = result * prime + getCityTotalNum();
        result = result * prime + getCreditScore();
        UserCountBean thisUserCount = getUserCount();
        result = result * prime + (thisUserCount == null ? 0 : thisUserCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // userCount is printed through its own toString, and a null nickname, headLink or city
        // prints as the word null.
        return "RankInfo(userId=" + getUserId() + ", createdTime=" + getCreatedTime() + ", uid=" + getUid()
                + ", nickname=" + getNickname() + ", sex=" + getSex() + ", headLink=" + getHeadLink() + ", longitude="
                + getLongitude() + ", latitude=" + getLatitude() + ", city=" + getCity() + ", idAuth=" + getIdAuth()
                + ", accountType=" + getAccountType() + ", cityTotalNum=" + getCityTotalNum() + ", creditScore="
                + getCreditScore() + ", userCount=" + getUserCount() + ")";
    }
}
