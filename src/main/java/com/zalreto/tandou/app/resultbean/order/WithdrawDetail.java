package com.zalreto.tandou.app.resultbean.order;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One cash withdrawal: the amount paid out, the bean flowers taken, the Alipay account and its
 * holder, and its state (with the reason of a failure). It travels to the detail screen as a
 * Parcelable.
 */
@Data
public class WithdrawDetail implements Parcelable {
    private String id;
    private double actualPrice;
    private long createdTime;
    private int status;
    private int coin;
    private String account;
    private String accountName;
    private String reason;

    public WithdrawDetail() {
    }

    protected WithdrawDetail(Parcel in) {
        id = in.readString();
        actualPrice = in.readDouble();
        createdTime = in.readLong();
        status = in.readInt();
        coin = in.readInt();
        account = in.readString();
        accountName = in.readString();
        reason = in.readString();
    }

    public static final Creator<WithdrawDetail> CREATOR = new Creator<WithdrawDetail>() {
        @Override
        public WithdrawDetail createFromParcel(Parcel in) {
            return new WithdrawDetail(in);
        }

        @Override
        public WithdrawDetail[] newArray(int size) {
            return new WithdrawDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(actualPrice);
        dest.writeLong(createdTime);
        dest.writeInt(status);
        dest.writeInt(coin);
        dest.writeString(account);
        dest.writeString(accountName);
        dest.writeString(reason);
    }
}
