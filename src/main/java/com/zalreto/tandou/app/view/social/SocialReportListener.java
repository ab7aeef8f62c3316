package com.zalreto.tandou.app.view.social;

/**
 * 社交举报接口
 *
 */
public interface SocialReportListener {

    /**
     * Report success carries a message and tag, just as failure does.
     */
    void onReportSuccess(String msg, String tag);

    void onReportFailure(String msg, String tag);
}
