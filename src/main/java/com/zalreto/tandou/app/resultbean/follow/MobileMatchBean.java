/*
 * Contact matched to a user account by phone number, carrying the user's id, nickname, avatar and
 * follow status.
 */
package com.zalreto.tandou.app.resultbean.follow;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MobileMatchBean {

  /**
   * 用户名.
   */
  private String name;

  /**
   * 电话号码.
   */
  private String telephone;

  /**
   * 用户id.
   */
  private String userId;

  /**
   * 用户昵称.
   */
  private String nickname;

  /**
   * 用户头像.
   */
  private String headLink;

  /**
   * 关注状态判断.
   */
  private int followStatus;

}
