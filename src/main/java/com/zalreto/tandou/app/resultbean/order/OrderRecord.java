/*
 * Carries one order's data (ids, amounts, status codes, timestamps, reasons, and nested user,
 * skill, coupon and evaluation objects) and lets Android pass it between components as a Parcel.
 * writeToParcel flattens the fields in a fixed sequence. The Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence, so the two lists must stay aligned field for
 * field and type for type. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.zalreto.tandou.app.resultbean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;

import lombok.Data;

/**
 * 交易记录
 */
@Data
public class OrderRecord implements Parcelable {

    private long orderId;

    private String orderSerial;

    private long buyerId;

    private long sellerId;

    private long userSkillsId;

    private int num;

    private long serviceTime;

    private int servicePrice;

    private int payment;

    private long couponId;

    private String buyerMessage;

    private int buyerStatus;

    private int sellerStatus;

    private int orderStatus;

    private long createTime;

    private long acceptTime;

    private long appealRefundTime;

    private long rejectRefundTime;

    private long endTime;

    private int agreeRefund;

    private int evalStatus;

    private String cancelReason;

    private String defeatedReason;

    private String refundReason;

    private String appealReason;

    private UserBean userInfo;

    private Skill userSkills;

    private Coupon coupon;

    private OrdelEval orderEval;

    /**
     * Android looks up this static field by name when unmarshalling, and createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<OrderRecord> CREATOR = new Creator<OrderRecord>() {
        @Override
        public OrderRecord createFromParcel(Parcel in) {
            return new OrderRecord(in);
        }

        @Override
        public OrderRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel holds an array
            // of records.
            return new OrderRecord[size];
        }
    };

    /**
     * Lombok's generated equals calls canEqual on the other object so equality stays symmetric
     * with subclasses; because this method exists, Lombok uses it instead of generating its own.
     */
    public boolean canEqual(Object o) {
        return o instanceof OrderRecord;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the read at the same position in the constructor. Changing one
        // side alone shifts every later field; for example, inserting a writeInt before
        // orderSerial would make readString consume that int's bytes.
        dest.writeLong(this.orderId);
        dest.writeString(this.orderSerial);
        dest.writeLong(this.buyerId);
        dest.writeLong(this.sellerId);
        dest.writeLong(this.userSkillsId);
        dest.writeInt(this.num);
        dest.writeLong(this.serviceTime);
        dest.writeInt(this.servicePrice);
        dest.writeInt(this.payment);
        dest.writeLong(this.couponId);
        dest.writeString(this.buyerMessage);
        dest.writeInt(this.buyerStatus);
        dest.writeInt(this.sellerStatus);
        dest.writeInt(this.orderStatus);
        dest.writeLong(this.createTime);
        dest.writeLong(this.acceptTime);
        dest.writeLong(this.appealRefundTime);
        dest.writeLong(this.rejectRefundTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.agreeRefund);
        dest.writeInt(this.evalStatus);
        dest.writeString(this.cancelReason);
        dest.writeString(this.defeatedReason);
        dest.writeString(this.refundReason);
        dest.writeString(this.appealReason);
        // Nested objects are written together with their class name, so each may be null, and each
        // type must itself implement Parcelable.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.userSkills, flags);
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.orderEval, flags);
    }

    protected OrderRecord(Parcel in) {
        this.orderId = in.readLong();
        this.orderSerial = in.readString();
        this.buyerId = in.readLong();
        this.sellerId = in.readLong();
        this.userSkillsId = in.readLong();
        this.num = in.readInt();
        this.serviceTime = in.readLong();
        this.servicePrice = in.readInt();
        this.payment = in.readInt();
        this.couponId = in.readLong();
        this.buyerMessage = in.readString();
        this.buyerStatus = in.readInt();
        this.sellerStatus = in.readInt();
        this.orderStatus = in.readInt();
        this.createTime = in.readLong();
        this.acceptTime = in.readLong();
        this.appealRefundTime = in.readLong();
        this.rejectRefundTime = in.readLong();
        this.endTime = in.readLong();
        this.agreeRefund = in.readInt();
        this.evalStatus = in.readInt();
        this.cancelReason = in.readString();
        this.defeatedReason = in.readString();
        this.refundReason = in.readString();
        this.appealReason = in.readString();
        // Each nested read passes that class's loader so its CREATOR can be found; a null written
        // earlier comes back as null.
        this.userInfo = in.readParcelable(UserBean.class.getClassLoader());
        this.userSkills = in.readParcelable(Skill.class.getClassLoader());
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.orderEval = in.readParcelable(OrdelEval.class.getClassLoader());
    }
}
