/*
 * Holds one review entry for an order and lets Android pass it as a Parcelable. writeToParcel and
 * the Parcel constructor handle the ten fields in the same order. equals and hashCode compare and
 * mix those same ten fields, including the reply id and reply text that the sample JSON above
 * leaves out.
 */
package com.zalreto.tandou.app.resultbean.order;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 角色：获取评价列表
 */
@Data
public class OrdelEval implements Parcelable {

    /**
     * "createdTime": 1497873520,
     * "orderId": 59,
     * "userSkillsId": 6,
     * "anonymous": 0,
     * "id": 5,
     * "criticId": 20,
     * "evalInfo": "这是评论",
     * "score": 5
     */
    private int id;
    private long createdTime;
    private int orderId;
    private int userSkillsId;
    private int criticId;
    private int score;
    private int anonymous;
    private String evalInfo;
    private int replyId;
    private String replyInfo;

    public boolean canEqual(Object o) {
        return o instanceof OrdelEval;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrdelEval)) return false;
        OrdelEval other = (OrdelEval) o;
        // Fields are then compared in declaration order, and the first difference returns false.
        if (!other.canEqual(this)) return false;
        if (getId() != other.getId()) return false;
        if (getCreatedTime() != other.getCreatedTime()) return false;
        if (getOrderId() != other.getOrderId()) return false;
        if (getUserSkillsId() != other.getUserSkillsId()) return false;
        if (getCriticId() != other.getCriticId()) return false;
        if (getScore() != other.getScore()) return false;
        if (getAnonymous() != other.getAnonymous()) return false;
        String evalInfo = getEvalInfo();
        String otherEvalInfo = other.getEvalInfo();
        if (evalInfo == null ? otherEvalInfo != null : !evalInfo.equals(otherEvalInfo)) return false;
        if (getReplyId() != other.getReplyId()) return false;
        String replyInfo = getReplyInfo();
        String otherReplyInfo = other.getReplyInfo();
        // A null replyInfo matches only another null replyInfo.
        return replyInfo == null ? otherReplyInfo == null : replyInfo.equals(otherReplyInfo);
    }

    // null strings hash to 0
    @Override
    public int hashCode() {
        int result = 59 + getId();
        long createdTime = getCreatedTime();
        // The long is folded by XOR of its upper and lower 32 bits. With createdTime 1497873520
        // the upper half is 0, so the value passes through unchanged.
        result = result * 59 + (int) (createdTime ^ createdTime >>> 32);
        result = result * 59 + getOrderId();
        result = result * 59 + getUserSkillsId();
        result = result * 59 + getCriticId();
        result = result * 59 + getScore();
        result = result * 59 + getAnonymous();
        String evalInfo = getEvalInfo();
        result = result * 59 + (evalInfo == null ? 0 : evalInfo.hashCode());
        result = result * 59 + getReplyId();
        String replyInfo = getReplyInfo();
        result = result * 59 + (replyInfo == null ? 0 : replyInfo.hashCode());
        return result;
    }

    /**
     * Android uses this static CREATOR to rebuild evaluations from a Parcel. newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<OrdelEval> CREATOR = new Creator<OrdelEval>() {
        @Override
        public OrdelEval createFromParcel(Parcel in) {
            return new OrdelEval(in);
        }

        @Override
        public OrdelEval[] newArray(int size) {
            return new OrdelEval[size];
        }
    };

    /**
     * The reads must mirror writeToParcel field by field. Two readLong or readString calls placed
     * out of step would shift every later value.
     */
    protected OrdelEval(Parcel in) {
        id = in.readInt();
        createdTime = in.readLong();
        orderId = in.readInt();
        userSkillsId = in.readInt();
        criticId = in.readInt();
        score = in.readInt();
        anonymous = in.readInt();
        // readString can return null, which restores a null evalInfo that writeString wrote.
        evalInfo = in.readString();
        replyId = in.readInt();
        replyInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createdTime);
        dest.writeInt(orderId);
        dest.writeInt(userSkillsId);
        dest.writeInt(criticId);
        dest.writeInt(score);
        dest.writeInt(anonymous);
        dest.writeString(evalInfo);
        dest.writeInt(replyId);
        dest.writeString(replyInfo);
    }
}
