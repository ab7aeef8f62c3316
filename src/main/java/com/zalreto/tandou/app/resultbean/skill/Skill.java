/*
 * Skill record that travels through Android Parcels, including its nested attribute list and
 * resource info. writeToParcel writes the scalar fields first, then the typed SkillAttr list and
 * the SkillInfoBean. The Parcel constructor, reached through CREATOR, reads them back in the same
 * sequence, so both methods must stay in step whenever a field is added or moved.
 */
package com.zalreto.tandou.app.resultbean.skill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

/**
 * 技能实体类
 */
@Data
public class Skill implements Parcelable {

    private int id;//技能id
    private long createdTime;//创建时间
    private String userId;//用户id
    private String skillsId;//技能id
    private String skillsName;//技能名称
    private int servicePrice;//技能单价
    private String introduction;//技能介绍
    private int isSwitch;//技能是否打开
    private int auditStatus;//审核状态
    private double skillsScore;//技能评分
    private int recordNum;//练习次数
    private String tagIds;//标签id列表
    private String tagNames;//标签内容列表
    private String skillsLink;//技能链接
    private List<SkillAttr> attrList;//技能属性列表
    private SkillInfoBean skillsInfo;//技能资源


    /**
     * Mirrors writeToParcel line for line; for example, skillsScore is read with readDouble right
     * after auditStatus because it was written with writeDouble in that slot.
     */
    protected Skill(Parcel in) {
        id = in.readInt();
        createdTime = in.readLong();
        userId = in.readString();
        skillsId = in.readString();
        skillsName = in.readString();
        servicePrice = in.readInt();
        introduction = in.readString();
        isSwitch = in.readInt();
        auditStatus = in.readInt();
        skillsScore = in.readDouble();
        recordNum = in.readInt();
        tagIds = in.readString();
        tagNames = in.readString();
        skillsLink = in.readString();
        // Pairs with writeTypedList below. A null list is written as a -1 count and read back here
        // as null.
        attrList = in.createTypedArrayList(SkillAttr.CREATOR);
        // The SkillInfoBean class loader is passed so the nested Parcelable's class can be
        // resolved when it is read.
        skillsInfo = in.readParcelable(SkillInfoBean.class.getClassLoader());
    }

    /**
     * Android finds this CREATOR by reflection, so the field must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Skill> CREATOR = new Creator<Skill>() {
        @Override
        public Skill createFromParcel(Parcel in) {
            return new Skill(in);
        }

        @Override
        public Skill[] newArray(int size) {
            return new Skill[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createdTime);
        dest.writeString(userId);
        dest.writeString(skillsId);
        dest.writeString(skillsName);
        dest.writeInt(servicePrice);
        dest.writeString(introduction);
        dest.writeInt(isSwitch);
        dest.writeInt(auditStatus);
        dest.writeDouble(skillsScore);
        dest.writeInt(recordNum);
        dest.writeString(tagIds);
        dest.writeString(tagNames);
        dest.writeString(skillsLink);
        dest.writeTypedList(attrList);
        // Forwards the caller's flags so that the nested bean is written under the same write
        // conditions.
        dest.writeParcelable(skillsInfo, flags);
    }
}
