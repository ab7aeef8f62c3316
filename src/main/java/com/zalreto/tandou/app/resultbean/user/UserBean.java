/*
 * UserBean is a Lombok data holder for a user profile that Android can pass between components as
 * a Parcel. writeToParcel flattens the fields, and CREATOR rebuilds a bean through the protected
 * Parcel constructor. Both sides handle the same fields in the same order. The Parcel has no field
 * names, so any field added, removed or reordered in one of them must be changed identically in
 * the other.
 */
package com.zalreto.tandou.app.resultbean.user;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class UserBean implements Parcelable {

    private String userId;
    private long createdTime;
    private String uid;
    private String nickname;
    private int sex;
    private String telephone;
    private String headLink;
    private String r;
    private int idAuth;
    private String nimToken;
    private int isComp;
    private int accountType;
    private long lastLogoutTime;
    private String creditScore;
    private String signature;
    private int isSex;
    private String birthday;
    private int followStatus;
    private String city;
    private UserCountBean userCount;
    private Ext ext;
    private double longitude;
    private double latitude;
    private int isDnd;

    /**
     * Sets only the name and avatar link. Every other field keeps its Java default: null for
     * objects and zero for numbers.
     */
    public UserBean(String nickname, String headLink) {
        this.nickname = nickname;
        this.headLink = headLink;
    }

    /**
     * Reads values back strictly in the order writeToParcel wrote them. A mismatch shifts every
     * later value into the wrong field.
     */
    protected UserBean(Parcel in) {
        userId = in.readString();
        createdTime = in.readLong();
        uid = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        telephone = in.readString();
        headLink = in.readString();
        r = in.readString();
        idAuth = in.readInt();
        nimToken = in.readString();
        isComp = in.readInt();
        accountType = in.readInt();
        lastLogoutTime = in.readLong();
        creditScore = in.readString();
        signature = in.readString();
        isSex = in.readInt();
        birthday = in.readString();
        followStatus = in.readInt();
        city = in.readString();
        // Passes UserCountBean's class loader so the nested Parcelable can be instantiated. A null
        // userCount written by writeParcelable reads back as null.
        userCount = in.readParcelable(UserCountBean.class.getClassLoader());
        longitude = in.readDouble();
        latitude = in.readDouble();
        isDnd = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single beans and arrays from a
     * Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the bean carries no file descriptors in its parcelled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(createdTime);
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(telephone);
        dest.writeString(headLink);
        dest.writeString(r);
        dest.writeInt(idAuth);
        dest.writeString(nimToken);
        dest.writeInt(isComp);
        dest.writeInt(accountType);
        dest.writeLong(lastLogoutTime);
        dest.writeString(creditScore);
        dest.writeString(signature);
        dest.writeInt(isSex);
        dest.writeString(birthday);
        dest.writeInt(followStatus);
        dest.writeString(city);
        // Passes the caller's flags through to the nested bean's own writeToParcel.
        dest.writeParcelable(userCount, flags);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(isDnd);
    }
}
