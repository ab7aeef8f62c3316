/*
 * Runs two screens against a local HttpServer started once for the class: FaithFootMarkActivity's
 * paging list and OrderBookingActivity's time picker. The server answers every path with success
 * and an empty result, except creditlog/list. That path returns 20 rows for page 1 and 5 for page
 * 2, out of a total of 25, and records each requested pageNum in pages. The class's own await
 * advances the main looper while the HTTP answers arrive, and the tests check adapter counts, the
 * recorded page numbers and the shown text.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.order.OrderBookingActivity;
import com.zalreto.tandou.app.activity.user.FaithFootMarkActivity;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.view.SuperTextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Screens with the UI stand-ins: a list's load-more and a picker's chosen time, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ListAndPickerTest {
    /**
     * Shared by every test in the class; startServer creates it and stopServer stops it.
     */
    private static HttpServer server;
    /** The pageNum of each creditlog/list request. */
    private static final List<Integer> pages = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        String baseUrl = System.getProperty("tandou.baseUrl");
        // If tandou.baseUrl is already set, the server binds that URL's port so the configured
        // address reaches it; otherwise port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", baseUrl == null ? 0 : new URL(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before answering, because the list request carries
                // pageNum in its JSON body.
                for (int b; (b = in.read()) != -1; ) body.write(b);
            }
            // The default for every other path: success with an empty result, enough for calls
            // this class does not test.
            String answer = "{\"success\":1,\"result\":\"\"}";
            if (exchange.getRequestURI().getPath().endsWith("/creditlog/list")) {
                int page = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject().get("pageNum").getAsInt();
                pages.add(page);
                // 20 rows on page 1, 5 on page 2
                StringBuilder rows = new StringBuilder();
                // Page 1 runs i from 1 to 20, page 2 from 1 to 5, and any other page adds nothing.
                // Each row's operate is "p<page> r<i>", so the 25th row overall reads "p2 r5".
                for (int i = 1; i <= (page == 1 ? 20 : page == 2 ? 5 : 0); i++) {
                    // A comma goes before every row but the first, so the JSON array stays valid.
                    rows.append(rows.length() == 0 ? "" : ",").append("{\"operate\":\"p").append(page).append(" r").append(i).append("\",\"score\":1}");
                }
                // total stays 25 on every page, which lets the screen tell that page 2 is the
                // last.
                answer = "{\"success\":1,\"result\":{\"total\":25,\"data\":[" + rows + "]}}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which is what the stream actually
            // receives.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        if (baseUrl == null) {
            // Set only when it was absent, pointing at /remoting/ on the port just chosen.
            System.setProperty("tandou.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/remoting/");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 1000 times, each pass sleeping 10 ms and advancing the looper 20 ms, about 10 s
     * of wall time in all. This lets server answers arriving on other threads land and their
     * main-thread callbacks run. The final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageBelowTheRows() throws Exception {
        // pages is static and outlives a single test, so it is emptied before counting this test's
        // requests.
        pages.clear();
        // as ZalreToFaithActivity opens the credit history
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaithFootMarkActivity.class).putExtra("faith", "100");
        FaithFootMarkActivity screen = Robolectric.buildActivity(FaithFootMarkActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_faith);
        await(() -> list.getAdapter().getItemCount() == 1 + 20); // the refresh row, then page 1
        // Exactly one request so far: the first load must not already ask for page 2.
        assertEquals(List.of(1), pages);

        // Row 20 is the last row of page 1; reaching it is what should request page 2.
        list.smoothScrollToPosition(20);
        // One refresh row plus all 25 data rows.
        await(() -> list.getAdapter().getItemCount() == 1 + 25);
        assertEquals(List.of(1, 2), pages);
        // Scrolling to row 25 and idling lays that row out, so findViewHolderForAdapterPosition
        // returns a holder instead of null.
        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = list.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.tv_content);
        assertEquals("p2 r5", last.getText().toString());
    }

    @Test
    public void theChosenServiceTimeShowsOnTheBookingScreen() throws Exception {
        // as SkillDetailActivity books a skill
        Skill skill = new Gson().fromJson("{\"id\":3,\"userId\":\"u2\",\"skillsName\":\"sing\",\"servicePrice\":10}", Skill.class);
        // The user and the skill parsed from JSON are the extras the booking screen is opened
        // with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBookingActivity.class)
                .putExtra("user", new UserBean("Ann", "")).putExtra("skill", skill);
        OrderBookingActivity screen = Robolectric.buildActivity(OrderBookingActivity.class, intent).setup().get();
        SuperTextView time = screen.findViewById(R.id.stv_time);
        time.performClick();
        // Lets the picker fragment be added, so it can be found below.
        shadowOf(Looper.getMainLooper()).idle();

        // The picker is looked up by an empty tag, the tag it is shown under.
        View picker = screen.getSupportFragmentManager().findFragmentByTag("").getView();
        // Child 1 of the picker's root holds the day, hour and minute wheels in order; child 0 is
        // the bar whose third child confirms.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1); // tomorrow
        ((NumberPicker) wheels.getChildAt(1)).setValue(9);
        ((NumberPicker) wheels.getChildAt(2)).setValue(30);
        ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(2).performClick(); // sure
        shadowOf(Looper.getMainLooper()).idle();

        // The expected time is built from now the same way the wheels were set: one day ahead, at
        // 09:30.
        Calendar chosen = Calendar.getInstance();
        chosen.add(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.HOUR_OF_DAY, 9);
        chosen.set(Calendar.MINUTE, 30);
        // Index 4 of the SuperTextView is the slot where the chosen time should appear.
        assertEquals(TimeUtils.formatDateTime(chosen.getTimeInMillis()), time.getTextByIndex(4));
    }
}
