/*
 * Drives the seller and buyer order screens under Robolectric against a TestBackend. Each test
 * starts the backend, signs users in, seeds booked orders through ApiClient URLs, and stops the
 * server in a finally block. It then builds the activity, takes the RecyclerView from the first or
 * second fragment, and waits with TestBackend.await until rows are bound. Next it taps a row's
 * ll_item and reads the OrderRecord carried in the next started Intent. The first two tests
 * compare that record's service time with the row's tv_serve_time text, so a row that shows one
 * order but opens another fails; the third checks the evaluation survives a parcel round trip.
 */
package com.zalreto.tandou.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.order.BuyOrderActivity;
import com.zalreto.tandou.app.activity.order.SellOrderActivity;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seller's order list as the Mine tab opens it: after a refusal, and after a second page comes, a row shows, and opens, its own order.
 * The buyer's completed tab opens an evaluated order with its evaluation, after the Intent is parcelled as on its way to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Test
    public void rowLeftAfterARefusalOpensItsOwnOrder() throws Exception {
        // A fresh backend for each test; stopping it in the finally block runs even when an
        // assertion or an await fails.
        TestBackend backend = new TestBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String buyer = backend.signIn("13800002801").getUserId();
            // Two bookings by the same buyer with seller "2", a day apart: day 1 gives now +
            // 86,400,000 ms and day 2 gives now + 172,800,000 ms.
            for (int day = 1; day <= 2; day++) {
                backend.call(ApiClient.bookingOrderUrl, "buyerId", buyer, "sellerId", "2", "userSkillsId", "102", "num", "1",
                        "serviceTime", String.valueOf(System.currentTimeMillis() + day * 86400000L), "payment", "20");
            }
            // The screen is built only after this sign-in, so it loads the orders as the seller
            // sees them.
            backend.signIn("13900000002");
            SellOrderActivity screen = Robolectric.buildActivity(SellOrderActivity.class, new Intent(app, SellOrderActivity.class)).setup().get();
            Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = page.getView().findViewById(R.id.xr_all);
            // Position 2 has a holder only once both orders are laid out after the row at position
            // 0.
            TestBackend.await(() -> list.findViewHolderForAdapterPosition(2) != null);

            // The refusal's confirmation comes up as a child fragment of the page, so the test
            // waits on the page's child fragment manager before tapping ok.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_refuse).performClick();
            TestBackend.await(() -> !page.getChildFragmentManager().getFragments().isEmpty());
            ((DialogFragment) page.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.ok).performClick();
            // The count falls from 3 back to 2 as the refused order leaves the list. The
            // isComputingLayout check keeps the holder lookup below from running in the middle of
            // a layout pass.
            TestBackend.await(() -> list.getAdapter().getItemCount() == 2 && !list.isComputingLayout());

            // The order that was at position 2 now sits at position 1, which is where a row bound
            // to stale data would show up.
            View row = list.findViewHolderForAdapterPosition(1).itemView;
            row.findViewById(R.id.ll_item).performClick();
            // getNextStartedActivity takes the Intent the tap just started, and the record is read
            // from its "orderRecord" extra.
            OrderRecord opened = shadowOf(app).getNextStartedActivity().getParcelableExtra("orderRecord");
            // The expected text is built from the opened record itself, so the assertion checks
            // that the row and the order it opens agree, not any fixed time.
            assertEquals("服务时间：" + DateUtil.formatDate(opened.getServiceTime(), "MM月dd日 HH:mm"),
                    ((TextView) row.findViewById(R.id.tv_serve_time)).getText().toString());
        } finally {
            backend.server.stop();
        }
    }

    @Test
    public void secondPageOfOrdersIsAddedBelowTheFirst() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String buyer = null;
            // Buyers change at n = 0, 5, 10, 15 and 20, with n / 5 giving the last digit 0 to 4.
            // Service times run from now + 24 h (n = 0) to now + 48 h (n = 24).
            for (int n = 0; n < 25; n++) {
                // a new user's beans pay for five orders; each order is an hour later than the last
                if (n % 5 == 0) buyer = backend.signIn("1380000290" + n / 5).getUserId();
                backend.call(ApiClient.bookingOrderUrl, "buyerId", buyer, "sellerId", "2", "userSkillsId", "102", "num", "1",
                        "serviceTime", String.valueOf(System.currentTimeMillis() + (n + 24) * 3600000L), "payment", "20");
            }
            backend.signIn("13900000002");
            SellOrderActivity screen = Robolectric.buildActivity(SellOrderActivity.class, new Intent(app, SellOrderActivity.class)).setup().get();
            Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
            RecyclerView list = page.getView().findViewById(R.id.xr_all);
            // 21 items on the first load; the remaining orders come only after the list is
            // scrolled to its end.
            TestBackend.await(() -> list.getAdapter().getItemCount() == 21);

            // Scrolling to the last loaded position asks for the next page. The wait is on the
            // count leaving 21, not on a fixed total.
            list.smoothScrollToPosition(20);
            TestBackend.await(() -> list.getAdapter().getItemCount() != 21 && !list.isComputingLayout());
            // last is read after the second page has arrived, and the test waits for its holder
            // because scrollToPosition lays the row out on a later pass.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            TestBackend.await(() -> list.findViewHolderForAdapterPosition(last) != null);

            View row = list.findViewHolderForAdapterPosition(last).itemView;
            row.findViewById(R.id.ll_item).performClick();
            OrderRecord opened = shadowOf(app).getNextStartedActivity().getParcelableExtra("orderRecord");
            assertEquals("服务时间：" + DateUtil.formatDate(opened.getServiceTime(), "MM月dd日 HH:mm"),
                    ((TextView) row.findViewById(R.id.tv_serve_time)).getText().toString());
        } finally {
            backend.server.stop();
        }
    }

    @Test
    public void evaluatedOrderKeepsItsEvaluationInTheIntent() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String buyer = backend.signIn("13800003001").getUserId();
            // The orderId comes from the booking call's JSON answer and is used by the three calls
            // that follow.
            String order = new JSONObject(backend.call(ApiClient.bookingOrderUrl, "buyerId", buyer, "sellerId", "2", "userSkillsId", "102",
                    "num", "1", "serviceTime", String.valueOf(System.currentTimeMillis() + 86400000L), "payment", "20")).getString("orderId");
            backend.signIn("13900000002");
            // orderOperate 5 is sent as the seller and 4 as the buyer, each after signing in as
            // that party, before the buyer adds the evaluation.
            backend.call(ApiClient.orderModifyUrl, "orderId", order, "orderOperate", "5");
            backend.signIn("13800003001");
            backend.call(ApiClient.orderModifyUrl, "orderId", order, "orderOperate", "4");
            backend.call(ApiClient.addOrderEvalUrl, "orderId", order, "criticId", buyer, "score", "4", "anonymous", "2", "evalInfo", "准时");
            BuyOrderActivity screen = Robolectric.buildActivity(BuyOrderActivity.class, new Intent(app, BuyOrderActivity.class)).setup().get();
            // Page 1 of the pager is the tab this test needs, so the list is taken from the second
            // fragment.
            screen.<android.support.v4.view.ViewPager>findViewById(R.id.vp_order).setCurrentItem(1);
            RecyclerView list = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.xr_all);
            TestBackend.await(() -> list.findViewHolderForAdapterPosition(1) != null);

            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
            // Writing the Intent to a Parcel and reading it back through Intent.CREATOR rebuilds
            // the OrderRecord extra from bytes, so any field its Parcelable code drops is lost
            // here.
            Parcel parcel = Parcel.obtain();
            shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
            // Rewinding to 0 makes the read start at the Intent's first byte; without it, the read
            // would start after the written data.
            parcel.setDataPosition(0);
            OrderRecord opened = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("orderRecord");
            // The evaluation text is the evalInfo sent with addOrderEvalUrl above.
            assertEquals("准时", opened.getOrderEval().getEvalInfo());
        } finally {
            backend.server.stop();
        }
    }
}
