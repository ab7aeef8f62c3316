package com.zalreto.tandou.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.ImServers;
import com.zalreto.tandou.app.util.request.TestBackend;

import net.td.ap.main.ImApClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The random match: the backend pairs the app's user with one waiting in the pool and tells both
 * through the IM servers (Redis, ApRelayServer, MainActivity's listener); the match screen shows the partner.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

    @Test
    public void matchFoundByTheBackendReachesTheScreen() throws Exception {
        TestBackend backend = new TestBackend();
        try (ImServers im = new ImServers()) {
            UserBean waiting = backend.signIn("13800000312");
            backend.call(ApiClient.bulletMatchUrl, "userId", waiting.getUserId(), "screen", "0", "userSex", "0");
            backend.signIn("13800000311");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.await(() -> ImApClient.getInstance().isLogined());
            main.findViewById(R.id.fl_home_anim).performClick();
            AllocatingRandomActivity screen = Robolectric.buildActivity(AllocatingRandomActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            TextView name = screen.findViewById(R.id.tv_name);
            TestBackend.await(() -> waiting.getNickname().equals(name.getText().toString()));
        } finally {
            backend.server.stop();
        }
    }
}
