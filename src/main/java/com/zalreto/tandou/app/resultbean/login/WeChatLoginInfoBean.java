/*
 * Profile fields; sex is an int, unlike other beans' string gender.
 */
package com.zalreto.tandou.app.resultbean.login;

import lombok.Data;

@Data
public class WeChatLoginInfoBean {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
}
