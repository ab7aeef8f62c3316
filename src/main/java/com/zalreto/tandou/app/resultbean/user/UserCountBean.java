/*
 * Holds one user's statistics as int fields (user id, values and grades for wealth, charm,
 * popularity, credit and experience, current and next-level thresholds, and counts of videos,
 * fans, orders and the like) and lets them travel between Android components as a Parcelable.
 * Lombok's @Data supplies the accessors, equals, hashCode and toString. writeToParcel and the
 * Parcel constructor form a pair that must stay in step: the writer emits the 42 fields as ints in
 * one fixed order, and the constructor reads them back in that same order. CREATOR is the entry
 * point Android uses to rebuild instances and arrays from a Parcel.
 */
package com.zalreto.tandou.app.resultbean.user;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * Explain: 用户统计信息实体类
 */
@Data
public class UserCountBean implements Parcelable {

	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 总财富值
	 */
	private int wealthValue;
	/**
	 * 财富等级
	 */
	private int wealthGrade;
	/**
	 * 总魅力值
	 */
	private int charmValue;
	/**
	 * 魅力等级
	 */
	private int charmGrade;
	/**
	 * 经验值
	 */
	private int empiricValue;
	/**
	 * 等级
	 */
	private int grade;
	/**
	 * 视频
	 */
	private int videoNum;
	/**
	 * 约拍
	 */
	private int orderBookingNum;
	/**
	 * 比拍
	 */
	private int matchNum;
	/**
	 * 关注者
	 */
	private int fansNum;
	/**
	 * 关注
	 */
	private int followNum;
	/**
	 * 优惠券
	 */
	private int couponNum;
	/**
	 * 视频点赞数
	 */
	private int videoLaudNum;
	/**
	 * 悬赏
	 */
	private int rewardNum;
	/**
	 * 超时比拍
	 */
	private int matchOvertimeNum;
	/**
	 * 视频评论数
	 */
	private int videoCommentNum;
	/**
	 * 聊天数
	 */
	private int chatNum;
	/**
	 * 总人气值
	 */
	private int popularityValue;
	/**
	 * 人气等级
	 */
	private int popularityGrade;
	/**
	 * 点赞个数
	 */
	private int likeNum;
	/**
	 * 好感个数
	 */
	private int feelGoodNum;
	/**
	 * 交谈个数
	 */
	private int talkNum;
	/**
	 * 姻缘个数
	 */
	private int fateNum;
	/**
	 * 接单中
	 */
	private int orderReceivingNum;
	/**
	 * 技能个数
	 */
	private int skillsNum;
	/**
	 * 制作个数
	 */
	private int productionNum;
	/**
	 * 总信用值
	 */
	private int creditValue;
	/**
	 * 信用等级
	 */
	private int creditGrade;
	/**
	 * 邀请个数
	 */
	private int invitedNum;
	/**
	 * 结算奖金
	 */
	private int awardAmount;
	/**
	 * 总共有多少金币
	 */
	private int coinSum;
	/**
	 * 总计消费
	 */
	private int paymentSum;
	/**
	 * 当前经验值
	 */
	private int presentEmpiricValue;
	/**
	 * 下一级经验值
	 */
	private int nextEmpiricValue;
	/**
	 * 当前总财富
	 */
	private int presentWealthValue;
	/**
	 * 下一级财富
	 */
	private int nextWealthValue;
	/**
	 * 当前魅力值
	 */
	private int presentCharmValue;
	/**
	 * 下一级魅力值
	 */
	private int nextCharmValue;
	/**
	 * 当前人气
	 */
	private int presentPopularityValue;
	/**
	 * 下一级人气
	 */
	private int nextPopularityValue;
	/**
	 * 总订单数
	 */
	private int totalOrderNum;

	/**
	 * Returns true for any UserCountBean, subclasses included, since it is a plain instanceof
	 * test. This is the symmetry check that Lombok-style equals calls on the other object.
	 */
	public boolean canEqual(Object o) {
		return o instanceof UserCountBean;
	}

	/**
	 * Returns 0 because the object carries only int fields and no file descriptors, so it has no
	 * special contents to flag.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field as a single int, with nothing written to mark which field is which, so
	 * the Parcel holds an unlabeled sequence of 42 ints. Position is the only link back to the
	 * fields: any field added, removed or reordered here must change at the same spot in the
	 * Parcel constructor. The flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.userId);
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
		dest.writeInt(this.coinSum);
		dest.writeInt(this.paymentSum);
		dest.writeInt(this.presentEmpiricValue);
		dest.writeInt(this.nextEmpiricValue);
		dest.writeInt(this.presentWealthValue);
		dest.writeInt(this.nextWealthValue);
		dest.writeInt(this.presentCharmValue);
		dest.writeInt(this.nextCharmValue);
		dest.writeInt(this.presentPopularityValue);
		dest.writeInt(this.nextPopularityValue);
		dest.writeInt(this.totalOrderNum);
	}

	/**
	 * Reads the ints back in exactly the order writeToParcel wrote them. If the two orders drift
	 * apart, every later field gets a neighbour's value with no error raised. For example, if a
	 * new field were written before totalOrderNum but not read here, totalOrderNum would receive
	 * the new field's value. Left in place, the unread final int would go unnoticed in a Parcel of
	 * its own, but could corrupt the next object read from a shared Parcel.
	 */
	protected UserCountBean(Parcel in) {
		this.userId = in.readInt();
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
		this.coinSum = in.readInt();
		this.paymentSum = in.readInt();
		this.presentEmpiricValue = in.readInt();
		this.nextEmpiricValue = in.readInt();
		this.presentWealthValue = in.readInt();
		this.nextWealthValue = in.readInt();
		this.presentCharmValue = in.readInt();
		this.nextCharmValue = in.readInt();
		this.presentPopularityValue = in.readInt();
		this.nextPopularityValue = in.readInt();
		this.totalOrderNum = in.readInt();
	}

	/**
	 * Android's Parcelable mechanism requires a public static field named CREATOR and finds it by
	 * that name, so it must keep both its name and its modifiers.
	 */
	public static final Creator<UserCountBean> CREATOR = new Creator<UserCountBean>() {
		@Override
		public UserCountBean createFromParcel(Parcel source) {
			return new UserCountBean(source);
		}

		@Override
		public UserCountBean[] newArray(int size) {
			return new UserCountBean[size];
		}
	};
}
