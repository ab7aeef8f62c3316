/*
 * Checks several RecyclerView adapters inside a plain Activity under a bare Application, with no
 * backend. show() attaches an adapter to a new RecyclerView with a LinearLayoutManager and lays it
 * out by hand at 720×5000, and layOut() repeats that after data changes, so getChildAt indexes
 * rows directly. The tests cover coin details growing by pages with signed amounts, comments
 * inserted below a placeholder, which fan rows route a tap to follow, the history list's extra
 * clear row, and palette click callbacks.
 */
package com.zalreto.tandou.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.order.CoinDetail;
import com.zalreto.tandou.app.resultbean.follow.FollowAndFans;
import com.zalreto.tandou.app.resultbean.rank.History;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.video.Comments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list rules the coin detail, search and caption screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRulesTest {
    /**
     * One activity per test instance; each show() replaces its content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        return list;
    }

    /**
     * Measuring and laying out by hand creates the rows at once; 5000 px high leaves room for
     * every row these tests add.
     */
    private void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
    }

    private static CoinDetail detail(String remark, int coin, int operateType) {
        CoinDetail detail = new CoinDetail();
        detail.setRemark(remark);
        detail.setCoin(coin);
        detail.setOperateType(operateType);
        return detail;
    }

    /**
     * Indexes children, which equal adapter positions here because the lists are never scrolled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aNextPageOfCoinDetailsIsAppendedBelowTheFirst() {
        // Wrapped in an ArrayList because Arrays.asList has a fixed size and the test appends to
        // the list.
        List<CoinDetail> details = new ArrayList<>(Arrays.asList(detail("新用户注册送豆", 5, 1)));
        CoinDetailAdapter adapter = new CoinDetailAdapter(activity);
        adapter.setCoinDetails(details);
        RecyclerView list = show(adapter);
        assertEquals(1, list.getChildCount());

        // CoinDetailActivity appends each later page to the same list and hands it in again
        details.add(detail("送出礼物", 3, 2));
        // The same list object, now two long, is handed in again; the children reflect it only
        // after layOut.
        adapter.setCoinDetails(details);
        layOut(list);
        assertEquals(2, list.getChildCount());
        assertEquals("新用户注册送豆", text(list, 0, R.id.tv_remark));
        assertEquals("+5", text(list, 0, R.id.tv_status));
        assertEquals("送出礼物", text(list, 1, R.id.tv_remark));
        // operateType 1 shows the coin with "+" (5 gives "+5") and operateType 2 with "-" (3 gives
        // "-3").
        assertEquals("-3", text(list, 1, R.id.tv_status));
    }

    private static Comments comment(String by, String text, String replyTo) {
        Comments comment = new Comments();
        comment.setCreatedTime(System.currentTimeMillis());
        comment.setContent(text);
        Comments.CriticUserBean critic = new Comments.CriticUserBean();
        critic.setNickname(by);
        comment.setCriticUser(critic);
        if (replyTo != null) {
            Comments.ReplyUserBean reply = new Comments.ReplyUserBean();
            reply.setNickname(replyTo);
            comment.setReplyUser(reply);
        }
        return comment;
    }

    @Test
    public void commentsSitBelowThePlaceholderAndGrowByPages() {
        // the video screens keep a placeholder (createdTime -1001) at index 0 of their list
        Comments placeholder = new Comments();
        placeholder.setCreatedTime(-1001);
        List<Comments> comments = new ArrayList<>(Arrays.asList(placeholder, comment("阿明", "好看", null)));
        CommentAdapter adapter = new CommentAdapter(activity);
        adapter.setComments(comments);
        RecyclerView list = show(adapter);
        // The placeholder row takes no height.
        assertEquals(0, list.getChildAt(0).getHeight());

        // a posted reply goes in right below the placeholder, a next page at the end
        comments.add(1, comment("小红", "谢谢", "阿明"));
        // insertComments gets the updated list and the index of the new item, while the later page
        // goes through setComments with the whole list.
        adapter.insertComments(comments, 1);
        comments.add(comment("老王", "第二页", null));
        adapter.setComments(comments);
        layOut(list);
        assertEquals(4, list.getChildCount());
        // A reply is shown as 回复, the replied user's name and a colon before its text; the
        // original comment has moved down to row 2.
        assertEquals("回复 阿明：谢谢", text(list, 1, R.id.tv_comment));
        assertEquals("好看", text(list, 2, R.id.tv_comment));
        assertEquals("老王", text(list, 3, R.id.tv_name));
    }

    /**
     * Sends a down and up pair at the centre of rl_follow through the row itself, so the row's own
     * touch handling decides whether the follow area or the row gets the tap.
     */
    private static void tapFollowButton(View row) {
        View area = row.findViewById(R.id.rl_follow);
        float x = area.getLeft() + area.getWidth() / 2f;
        float y = area.getTop() + area.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyFansNotFollowedBackCanBeFollowedFromTheFansList() {
        List<FollowAndFans> fans = new ArrayList<>();
        // Two fans: twoWay 0 at position 0, twoWay 1 at position 1.
        for (int twoWay = 0; twoWay < 2; twoWay++) {
            FollowAndFans fan = new FollowAndFans();
            fan.setTwoWay(twoWay);
            fan.setUserInfo(new UserBean("u" + twoWay, "粉丝" + twoWay));
            fans.add(fan);
        }
        final List<String> taps = new ArrayList<>();
        FollowAdapter adapter = new FollowAdapter(activity, 1);
        adapter.setOnFollowClickListener((view, position) -> taps.add("follow " + position));
        adapter.setOnItemClickListener((view, position) -> taps.add("open " + position));
        adapter.setData(fans);
        RecyclerView list = show(adapter);

        tapFollowButton(list.getChildAt(0));
        tapFollowButton(list.getChildAt(1));
        // a fan already followed back takes the tap on the row: it opens the user
        assertEquals(Arrays.asList("follow 0", "open 1"), taps);
    }

    @Test
    public void theClearRowFollowsTheHistoryAndReportsItsSize() {
        History first = new History();
        first.setHistory("猫");
        History second = new History();
        second.setHistory("狗");
        HistoryAdapter adapter = new HistoryAdapter(activity);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnHistoryItemClickListener((view, position) -> clicked.add(position));
        adapter.setData(new ArrayList<>(Arrays.asList(first, second)));
        RecyclerView list = show(adapter);

        // Two history rows plus the clear row after them.
        assertEquals(3, list.getChildCount());
        assertEquals("狗", text(list, 1, android.R.id.text1));
        list.getChildAt(1).performClick();
        // The clear row reports position 2, equal to the history's size of 2.
        list.getChildAt(2).performClick();
        // SearchActivity clears the history when the position equals the history's size
        assertEquals(Arrays.asList(1, 2), clicked);

        // An empty history shows no clear row either.
        adapter.setData(new ArrayList<History>());
        layOut(list);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void strokeSwatchesReportStrokesAndColourSwatchesColours() {
        final List<String> picked = new ArrayList<>();
        ColorPaletteAdapter colors = new ColorPaletteAdapter(activity);
        colors.setColors(new String[]{"#ffffff", "#000000"});
        colors.setColorPaletteListener((view, index) -> picked.add("color " + index));
        StrokePaletteAdapter strokes = new StrokePaletteAdapter(activity);
        strokes.setColors(new String[]{"#ffffff", "#000000"});
        strokes.setStrokePaletteListener((view, index) -> picked.add("stroke " + index));

        // The colour tap runs before show(strokes) replaces the content view; each listener
        // reports only its own kind of swatch.
        show(colors).getChildAt(1).performClick();
        show(strokes).getChildAt(0).performClick();
        assertEquals(Arrays.asList("color 1", "stroke 0"), picked);
    }
}
