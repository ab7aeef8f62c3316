package com.zalreto.tandou.app.resultbean.follow;

import com.zalreto.tandou.app.resultbean.user.UserBean;
import lombok.Data;
import lombok.ToString;

/**
 * 关注以及被关注区分实体类
 *
 */
@Data
@ToString
public class FollowAndFans {

  /**
   * 关注用户id.
   */
  private int followId;

  /**
   * 被关注用户id.
   */
  private int attentId;

  /**
   * 关注来源.
   */
  private int origin;

  /**
   * 关注时间.
   */
  private long createdTime;

  /**
   * 双向关注标识.
   */
  private int twoWay;

  /**
   * 用户信息.
   */
  private UserBean userInfo;

}
