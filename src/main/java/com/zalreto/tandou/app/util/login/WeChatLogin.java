package com.zalreto.tandou.app.util.login;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalreto.tandou.app.application.MyApplication;

/**
 * Asks WeChat for a login code through the app's wxApi; LoginActivity takes the answer as a
 * WxAuthEvent.
 */
public class WeChatLogin {

    private static WeChatLogin instance = new WeChatLogin();

    public static WeChatLogin getInstance() {
        return instance;
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tandou_login";
        MyApplication.getInstance().wxApi.sendReq(req);
    }
}
