/*
 * Carries one order's full detail as a result bean: ids, amounts, buyer, seller and overall status
 * codes, timestamps, reasons, and nested skill, user, coupon and evaluation objects. Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.zalreto.tandou.app.resultbean.order;

import com.zalreto.tandou.app.resultbean.skill.EvalTag;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;

import java.util.List;

import lombok.Data;

@Data
public class OrderDetail {

    private Skill userSkills;
    private Long orderId;
    private String orderSerial;
    private Long buyerId;
    private Long sellerId;
    private Long userSkillsId;
    private Integer num;
    /**
     * These primitive fields default to 0 when unset, while the wrapper fields default to null.
     */
    private long serviceTime;
    private int servicePrice;
    private int payment;
    private Long couponId;
    private String buyerMessage;
    private Integer buyerStatus;//用户订单状态
    private Integer sellerStatus;//商家订单状态
    private Integer orderStatus;//订单状态
    private long createTime;
    private long acceptTime;
    private long appealRefundTime;
    private long rejectRefundTime;
    private long endTime;
    private Integer agreeRefund;
    private Integer evalStatus;
    private String cancelReason;
    private String defeatedReason;
    private String refundReason;
    private String appealReason;
    private UserBean userInfo;
    private  Coupon coupon;
   private OrdelEval orderEval;
   private List<EvalTag> orderEvalTag;

    /**
     * Lombok skips generating canEqual because this one exists; its equals calls canEqual on the
     * other object, which passes for any OrderDetail or subclass.
     */
    public boolean canEqual(Object o) {
        return o instanceof OrderDetail;
    }
}
