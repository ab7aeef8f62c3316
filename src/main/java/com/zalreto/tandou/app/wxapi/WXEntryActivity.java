/*
 * WeChat's SDK delivers its result by starting this activity. onCreate and onNewIntent both hand
 * the intent to the application's shared wxApi, which calls back onReq or onResp on this object.
 * onResp turns an authorisation response into an EventBus post and then finishes, so the activity
 * does not stay open.
 */
package com.zalreto.tandou.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.event.WxAuthEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback: the result of a WeChat authorisation goes to LoginActivity as a WxAuthEvent
 * (wx_succ with the code, wx_denied or wx_cancel).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery if it is read later.
        setIntent(intent);
        MyApplication.getInstance().wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new WxAuthEvent("wx_succ", ((SendAuth.Resp) resp).code));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    EventBus.getDefault().post(new WxAuthEvent("wx_denied", null));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new WxAuthEvent("wx_cancel", null));
                    break;
            }
        }
        // Runs for every response, including other error codes and non-SendAuth responses, which
        // post no event.
        finish();
    }
}
