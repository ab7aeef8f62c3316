package com.zalreto.tandou.app.resultbean.gift;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. All counters
 * are primitive int, so an unset one reads as 0, never null.
 */
@Data
public class GiftValue {

    private int wealthValue;//土豪值
    private int wealthGrade;//土豪值等级

    private int charmValue;//魅力值
    private int charmGrade;//魅力值等级

    private int empiricValue;//经验值 等级值
    private int grade;//用户等级

    private int videoNum;//视频数目
    private int orderBookingNum;//预定数量 成功预约量
    private int matchNum;//成单数量
    private int fansNum;//被关注的个数
    private int followNum;//关注的个数
    private int couponNum;//优惠券使用量
    private int videoLaudNum;//视频点赞量
    private int rewardNum;//打赏数量
    private int matchOvertimeNum;//超时成单数量
    private int videoCommentNum;//视频评论量
    private int chatNum;//聊天量
    private int popularityValue;//人气值
    private int popularityGrade;//人气值 等级
    private int likeNum;//被点赞量
    private int feelGoodNum;//很给力被领取个数
    private int talkNum;//健谈被领取个数
    private int fateNum;//是否有缘被领取个数
    private int orderReceivingNum;//预定接单量
    private int skillsNum;//技能个数  就是标签个数
    private int productionNum;//作品个数

    private int creditValue;//信誉值
    private int creditGrade;//信誉值等级

    private int invitedNum;//邀请个数

    private int awardAmount;//收到的礼物个数
    private int coinSum;//钻石数

    private int paymentSum;//已提现个数

    /**
     * Each present/next pair bounds the current level. An equal pair gives a zero-width range, so
     * a progress bar dividing by it needs a guard.
     */
    private int presentEmpiricValue;//当前用户等级的初始值,用来计算展示的 等级进度条
    private int nextEmpiricValue;//下一个等级的初始值.
    private int presentWealthValue;//当前用户土豪值等级的初始值,用来计算展示的 等级进度条
    private int nextWealthValue;//下一个等级的指定土豪值等级的初始值
    private int presentCharmValue;//当前魅力值等级的初始值
    private int nextCharmValue;//下一个魅力值等级的初始值
    private int presentPopularityValue;//当前人气值等级的初始值
    private int nextPopularityValue;//下一个人气值等级的初始值

}
