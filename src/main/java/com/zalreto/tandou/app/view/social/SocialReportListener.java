package com.zalreto.tandou.app.view.social;

/**
 * 社交举报接口
 *
 */
public interface SocialReportListener {

    /**
     * Report success carries a code and message, just as failure does.
     */
    void onSuccess2(String code, String msg);

    void onFailure(String code, String msg);
}
