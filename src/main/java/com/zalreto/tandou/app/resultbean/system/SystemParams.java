/*
 * Plain data holder whose twelve fields are all Strings, including the switch flags. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString.
 */
package com.zalreto.tandou.app.resultbean.system;

import lombok.Data;

@Data
public class SystemParams {

    private String audit_version;
    private String middle_section;
    private String eula;
    private String invite_reward_guide;
    private String show_average_price;
    private String mall_order_url;
    private String bottom_section;
    private String weibo_switch;
    private String coupon_switch;
    private String qq;
    private String mall_url;
    private String credit_guide;

}
