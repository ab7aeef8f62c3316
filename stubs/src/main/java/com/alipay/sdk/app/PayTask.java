package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call (billing can't be had here). payV2 answers unpaid:
 * resultStatus "4000" with the reason in result. Only a test's own call to answerForTest may make
 * it answer another status, such as "9000" (paid).
 */
public class PayTask {
    public static final String UNPAID = "4000";

    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testStatus;
        result.put("resultStatus", status == null ? UNPAID : status);
        result.put("result", status == null ? "no payment service" : "");
        return result;
    }

    /** For tests only: the status payV2 answers from now on; null restores unpaid. */
    public static void answerForTest(String resultStatus) {
        testStatus = resultStatus;
    }
}
