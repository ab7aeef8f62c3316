package com.zalreto.tandou.app.resultbean.order;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One cash withdrawal: the amount paid out and its state. It travels to the detail screen as a
 * Parcelable.
 */
@Data
public class WithdrawDetail implements Parcelable {
    private String id;
    private double actualPrice;
    private long createdTime;
    private int status;

    public WithdrawDetail() {
    }

    protected WithdrawDetail(Parcel in) {
        id = in.readString();
        actualPrice = in.readDouble();
        createdTime = in.readLong();
        status = in.readInt();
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
    }
}
