package com.zalreto.tandou.app.view.social;

/**
 * 社交举报接口
 *
 */
public interface SocialReportListener {

    /**
     * Report success carries a code and message, just as failure does.
     */
    void onReportSuccess(String code, String msg);

    void onReportFailure(String code, String msg);
}
