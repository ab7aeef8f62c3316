package com.zalreto.tandou.app.resultbean.login;

import lombok.Data;

/**
 * The backend's answer to a WeChat code: the token and ids to sign in with.
 */
@Data
public class WxBean {
    private String accessToken;
    private String openId;
    private String unionId;
}
