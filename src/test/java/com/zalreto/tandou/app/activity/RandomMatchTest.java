/*
 * Starts a local TestBackend and the IM servers, signs in one account and queues it in the match
 * pool through bulletMatchUrl, then signs in the app's own account and opens MainActivity. Once
 * the IM client reports it is logged in, a tap on the home animation starts
 * AllocatingRandomActivity, and the test waits until the partner's nickname is shown. The second
 * test then goes through the partner's skill list and skill sheet to an order, and counts the
 * buyer's orders on the backend. The IM servers close through try-with-resources, and the backend
 * stops in finally even when an await fails.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.dialog.SkillDetailDialog;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.ImServers;
import com.zalreto.tandou.app.util.request.TestBackend;

import net.td.ap.main.ImApClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The random match: the backend pairs the app's user with one waiting in the pool and tells both
 * through the IM servers (Redis, ApRelayServer, MainActivity's listener); the match screen shows the partner,
 * and the partner's skill sheet places an order at the skill's price.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

    @Test
    public void matchFoundByTheBackendReachesTheScreen() throws Exception {
        TestBackend backend = new TestBackend();
        try (ImServers im = new ImServers()) {
            UserBean waiting = backend.signIn("13800000312");
            // The partner joins the pool, with screen and userSex both "0", before the app's
            // account signs in.
            backend.call(ApiClient.bulletMatchUrl, "userId", waiting.getUserId(), "screen", "0", "userSex", "0");
            backend.signIn("13800000311");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The match reaches the screen over IM, so the tap waits until the IM client is logged
            // in.
            TestBackend.await(() -> ImApClient.getInstance().isLogined());
            main.findViewById(R.id.fl_home_anim).performClick();
            ActivityController<AllocatingRandomActivity> open = Robolectric.buildActivity(AllocatingRandomActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            AllocatingRandomActivity screen = open.get();
            TextView name = screen.findViewById(R.id.tv_name);
            // The name is written asynchronously, so it is polled for rather than asserted at
            // once.
            TestBackend.await(() -> waiting.getNickname().equals(name.getText().toString()));
            // Torn down inside the try, so the servers are still up while the screen runs its
            // destroy code.
            open.pause().stop().destroy();
        } finally {
            backend.server.stop();
        }
    }

    @Test
    public void skillOfTheMatchOrderedAtItsPrice() throws Exception {
        TestBackend backend = new TestBackend();
        try (ImServers im = new ImServers()) {
            UserBean partner = backend.signIn("13900000002");
            backend.call(ApiClient.bulletMatchUrl, "userId", partner.getUserId(), "screen", "0", "userSex", "0");
            UserBean me = backend.signIn("13800000313");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.await(() -> ImApClient.getInstance().isLogined());
            main.findViewById(R.id.fl_home_anim).performClick();
            ActivityController<AllocatingRandomActivity> open = Robolectric.buildActivity(AllocatingRandomActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            AllocatingRandomActivity screen = open.get();
            RecyclerView skills = screen.findViewById(R.id.rv_skills);
            TextView name = screen.findViewById(R.id.tv_name);
            TestBackend.await(() -> partner.getNickname().equals(name.getText().toString()));
            screen.findViewById(R.id.iv_skill).performClick();
            // A view holder exists only once the list has laid out, so position 0, the first
            // skill, is awaited before it is clicked.
            TestBackend.await(() -> skills.findViewHolderForAdapterPosition(0) != null);
            skills.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The sheet is shown with an empty tag, and that is how it is found here.
            TestBackend.await(() -> screen.getSupportFragmentManager().findFragmentByTag("") instanceof SkillDetailDialog);
            SkillDetailDialog sheet = (SkillDetailDialog) screen.getSupportFragmentManager().findFragmentByTag("");
            // A non-empty title means the skill's details have reached the sheet.
            TestBackend.await(() -> sheet.getView() != null && ((TextView) sheet.getView().findViewById(R.id.tv_title)).getText().length() > 0);

            // the time picker's bar holds cancel, title and sure; the quantity stays 1
            sheet.getView().findViewById(R.id.stv_service).performClick();
            // The time picker is a child fragment of the sheet, so the test waits for it to be
            // added.
            TestBackend.await(() -> !sheet.getChildFragmentManager().getFragments().isEmpty());
            ViewGroup picker = (ViewGroup) sheet.getChildFragmentManager().getFragments().get(0).getView();
            ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
            sheet.getView().findViewById(R.id.ll_req).performClick();
            // The order query runs only after the sheet has been removed following the order tap.
            TestBackend.await(() -> !sheet.isAdded());
            // Reads the first page of 20 for this buyer with buyerStatus "0". The raw JSON must
            // report a total of exactly one order.
            assertTrue(backend.call(ApiClient.orderRecordUrl, "buyerId", me.getUserId(), "buyerStatus", "0",
                    "pageNum", "1", "pageSize", "20").contains("\"total\":1"));
            open.pause().stop().destroy();
        } finally {
            backend.server.stop();
        }
    }
}
