/*
 * Opens the wallet screen the way the app routes to it, through the ARouter path "/my/mybean", and
 * checks that the routed Intent targets MyBeanActivity. It builds the activity from that Intent
 * and taps the package at adapter position 2. It then polls until a showing dialog holds a view
 * whose text contains "支付失败". The backend is created before and stopped after each test, so each
 * test sees only the user it signs in.
 */
package com.zalreto.tandou.app.pay.ali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.mine.MyBeanActivity;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A recharge as the wallet screen makes it: a package tapped, the order from the backend, Alipay's answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Set by start before each test and stopped by stop after it.
     */
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void stop() {
        backend.server.stop();
    }

    @Test
    public void rechargeReportsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.signIn("13800000061");
        // navigation is called without a context here, so the started Intent is taken from the
        // application's shadow instead of being built by hand.
        ARouter.getInstance().build("/my/mybean").navigation();
        Intent wallet = shadowOf(app).getNextStartedActivity();
        assertEquals(MyBeanActivity.class.getName(), wallet.getComponent().getClassName());
        MyBeanActivity activity = Robolectric.buildActivity(MyBeanActivity.class, wallet).setup().get();
        RecyclerView packages = activity.findViewById(R.id.rv_exchange);
        // The tap needs a bound holder at position 2; before the packages load, the lookup returns
        // null.
        TestBackend.await(() -> packages.findViewHolderForAdapterPosition(2) != null);

        packages.findViewHolderForAdapterPosition(2).itemView.performClick();
        // shown is filled across polls and is never cleared, so once a match is found the await
        // condition stays true.
        ArrayList<View> shown = new ArrayList<>();
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, not only an
                // exact match.
                dialog.getWindow().getDecorView().findViewsWithText(shown, "支付失败", View.FIND_VIEWS_WITH_TEXT);
            }
            return !shown.isEmpty();
        });
    }
}
