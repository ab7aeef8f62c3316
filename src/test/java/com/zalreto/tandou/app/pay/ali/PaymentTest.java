package com.zalreto.tandou.app.pay.ali;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A payment as the wallet screen makes it: PayTask's answer read through PayResult is not paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest {
    @Test
    public void paymentReportsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayResult result = new PayResult(new PayTask(activity).payV2("app_id=1&biz_content={}&sign=x", true));
        assertFalse("9000".equals(result.getResultStatus()));
    }
}
