/*
 * Recommended-user record holding the suggested user, ranking fields, recommendation time and the
 * attached user profile.
 */
package com.zalreto.tandou.app.resultbean.follow;

import com.zalreto.tandou.app.resultbean.user.UserBean;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class GroomBean {

  /**
   * Id.
   */
  private int userId;

  /**
   * 推荐来源.
   */
  private Object groomSource;

  /**
   * 推荐理由.
   */
  private Object groomReason;

  /**
   * 推荐等级.
   */
  private int status;

  /**
   * 排序优先级.
   */
  private int sortNum;

  /**
   * 推荐时间.
   */
  private long createdTime;

  /**
   * 用户信息.
   */
  private UserBean userInfo;
}
