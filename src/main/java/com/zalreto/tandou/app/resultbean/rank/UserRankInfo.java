/*
 * Holds one user's grades, point values and activity counts, and lets Android carry the object
 * between components as a Parcel. Lombok supplies the accessors. writeToParcel flattens every
 * field in a fixed sequence, and the protected constructor, called through CREATOR, reads them
 * back in that same sequence. A new field therefore needs a write and a read at matching
 * positions, or every later field is read from the wrong bytes.
 */
package com.zalreto.tandou.app.resultbean.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalreto.tandou.app.resultbean.user.UserCountBean;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields. Because a
 * constructor is written by hand, Lombok adds no constructor of its own here.
 */
@Data
public class UserRankInfo implements Parcelable {
    /**
     * Boxed so it can be null. That is why it is parcelled with writeValue/readValue instead of a
     * primitive long call.
     */
    private Long userId;
    private int wealthValue;
    private int wealthGrade;
    private int charmValue;
    private int charmGrade;
    private int empiricValue;
    private int grade;
    private int videoNum;
    private int orderBookingNum;
    private int matchNum;
    private int fansNum;
    private int followNum;
    private int couponNum;
    private int videoLaudNum;
    private int rewardNum;
    private int matchOvertimeNum;
    private int videoCommentNum;
    private int chatNum;
    private int popularityValue;
    private int popularityGrade;
    private int likeNum;
    private int feelGoodNum;
    private int talkNum;
    private int fateNum;
    private int orderReceivingNum;
    private int skillsNum;
    private int productionNum;
    private int creditValue;
    private int creditGrade;
    private int invitedNum;
    private int awardAmount;
    /**
     * Kept as the raw string it arrives in and never parsed here. A null value survives the round
     * trip through writeString/readString.
     */
    private String createTime;
    private int coinSum;
    private int paymentSum;
    /**
     * A nested Parcelable written inline, so UserCountBean must itself implement Parcelable for
     * writeToParcel to compile.
     */
    private UserCountBean userInfo;
    /**
     * The present/next pairs below are plain ints copied as-is. No field of this class is computed
     * from any other.
     */
    private int presentEmpiricValue;
    private int nextEmpiricValue;
    private int presentWealthValue;
    private int nextWealthValue;
    private int presentCharmValue;
    private int nextCharmValue;
    private int presentPopularityValue;
    private int nextPopularityValue;

    /**
     * Zero tells Android the parcel holds no file descriptors, which holds because every field is
     * a number, string or nested bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the parcel format. It must match the constructor below field by field,
     * since a Parcel stores values without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the number, so a null userId is written as null
        // instead of throwing on unboxing.
        dest.writeValue(this.userId);
        dest.writeInt(this.wealthValue);
        dest.writeInt(this.wealthGrade);
        dest.writeInt(this.charmValue);
        dest.writeInt(this.charmGrade);
        dest.writeInt(this.empiricValue);
        dest.writeInt(this.grade);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.orderBookingNum);
        dest.writeInt(this.matchNum);
        dest.writeInt(this.fansNum);
        dest.writeInt(this.followNum);
        dest.writeInt(this.couponNum);
        dest.writeInt(this.videoLaudNum);
        dest.writeInt(this.rewardNum);
        dest.writeInt(this.matchOvertimeNum);
        dest.writeInt(this.videoCommentNum);
        dest.writeInt(this.chatNum);
        dest.writeInt(this.popularityValue);
        dest.writeInt(this.popularityGrade);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.feelGoodNum);
        dest.writeInt(this.talkNum);
        dest.writeInt(this.fateNum);
        dest.writeInt(this.orderReceivingNum);
        dest.writeInt(this.skillsNum);
        dest.writeInt(this.productionNum);
        dest.writeInt(this.creditValue);
        dest.writeInt(this.creditGrade);
        dest.writeInt(this.invitedNum);
        dest.writeInt(this.awardAmount);
        dest.writeString(this.createTime);
        dest.writeInt(this.coinSum);
        dest.writeInt(this.paymentSum);
        // writeParcelable records the class name before the bean's contents, and it also accepts a
        // null userInfo.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeInt(this.presentEmpiricValue);
        dest.writeInt(this.nextEmpiricValue);
        dest.writeInt(this.presentWealthValue);
        dest.writeInt(this.nextWealthValue);
        dest.writeInt(this.presentCharmValue);
        dest.writeInt(this.nextCharmValue);
        dest.writeInt(this.presentPopularityValue);
        dest.writeInt(this.nextPopularityValue);
    }

    /**
     * Reads exactly as many values, in exactly the order, that writeToParcel wrote them. For
     * example, swapping two writeInt lines above would silently swap those two counts here.
     */
    protected UserRankInfo(Parcel in) {
        // readValue returns the Long tagged by writeValue, or null if null was written.
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.wealthValue = in.readInt();
        this.wealthGrade = in.readInt();
        this.charmValue = in.readInt();
        this.charmGrade = in.readInt();
        this.empiricValue = in.readInt();
        this.grade = in.readInt();
        this.videoNum = in.readInt();
        this.orderBookingNum = in.readInt();
        this.matchNum = in.readInt();
        this.fansNum = in.readInt();
        this.followNum = in.readInt();
        this.couponNum = in.readInt();
        this.videoLaudNum = in.readInt();
        this.rewardNum = in.readInt();
        this.matchOvertimeNum = in.readInt();
        this.videoCommentNum = in.readInt();
        this.chatNum = in.readInt();
        this.popularityValue = in.readInt();
        this.popularityGrade = in.readInt();
        this.likeNum = in.readInt();
        this.feelGoodNum = in.readInt();
        this.talkNum = in.readInt();
        this.fateNum = in.readInt();
        this.orderReceivingNum = in.readInt();
        this.skillsNum = in.readInt();
        this.productionNum = in.readInt();
        this.creditValue = in.readInt();
        this.creditGrade = in.readInt();
        this.invitedNum = in.readInt();
        this.awardAmount = in.readInt();
        this.createTime = in.readString();
        this.coinSum = in.readInt();
        this.paymentSum = in.readInt();
        // The class loader lets Android resolve the class name stored by writeParcelable back to
        // UserCountBean.
        this.userInfo = in.readParcelable(UserCountBean.class.getClassLoader());
        this.presentEmpiricValue = in.readInt();
        this.nextEmpiricValue = in.readInt();
        this.presentWealthValue = in.readInt();
        this.nextWealthValue = in.readInt();
        this.presentCharmValue = in.readInt();
        this.nextCharmValue = in.readInt();
        this.presentPopularityValue = in.readInt();
        this.nextPopularityValue = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserRankInfo> CREATOR = new Parcelable.Creator<UserRankInfo>() {
        @Override
        public UserRankInfo createFromParcel(Parcel source) {
            return new UserRankInfo(source);
        }

        @Override
        public UserRankInfo[] newArray(int size) {
            // Returns an array whose elements are all null, for Android to fill when unparcelling
            // arrays of this type.
            return new UserRankInfo[size];
        }
    };
}
