/*
 * Builds, in a bare Activity, a RecyclerView of friend names with a plain TextView adapter and an
 * IndexBar beside it, then lays the root out by hand at 480 by 1100 px. The same friends list is
 * shared by the adapter, the item decoration and the bar. The adapter reads it on each bind, so
 * the assertions see the same order the rows show. A down touch on the seventh letter must show
 * the hint with that letter and scroll so the first friend under it is the first visible row; the
 * up touch hides the hint again.
 */
package com.zalreto.tandou.app.resultbean.msg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** BeanFriendActivity's friend list with its side index: the friends as onFriendLoaded makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendIndexTest {

    /**
     * Only the pinned account is marked top and given the "↑" tag; every other friend starts with
     * just a name.
     */
    private static BeanFriendBean friend(String name, boolean serviceAccount) {
        BeanFriendBean friend = new BeanFriendBean();
        friend.setBean(name);
        if (serviceAccount) {
            friend.setTop(true);
            friend.setBaseIndexTag("↑");
        }
        return friend;
    }

    @Test
    public void touchingALetterShowsItAndScrollsToItsFirstFriend() {
        // A plain Activity is enough because the whole view tree is built in code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BeanFriendBean> friends = new ArrayList<>();
        friends.add(friend("客服", true));
        for (String name : new String[]{"张三", "9号", "李四", "bob", "王五", "陈一", "刘六", "赵二", "林七", "黄八",
                "周九", "吴十", "孙甲", "马乙", "郑丙", "钱丁", "冯戊", "何己", "高庚", "罗辛"}) {
            friends.add(friend(name, false));
        }

        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Rows are 100 px tall in a 400 px list, so four rows show at a time and a scroll
                // changes findFirstVisibleItemPosition.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(friends.get(position).getBean());
            }

            @Override
            public int getItemCount() {
                return friends.size();
            }
        });
        list.addItemDecoration(new com.mcxtzhang.indexlib.a.b_2(activity, friends));
        TextView hint = new TextView(activity);
        hint.setVisibility(View.GONE);
        IndexBar indexBar = new IndexBar(activity);
        indexBar.a(hint).a(true).a(layoutManager);
        indexBar.a(friends).invalidate();

        LinearLayout root = new LinearLayout(activity);
        // Width 0 with weight 1 gives the list 480 − 40 = 440 px, at a height of 400 px.
        root.addView(list, new LinearLayout.LayoutParams(0, 400, 1));
        // The bar is 1100 px tall, the full height of the root, so each of its 13 letters gets
        // 1100 / 13 px.
        root.addView(indexBar, new LinearLayout.LayoutParams(40, 1100));
        activity.setContentView(root);
        // Nothing drives frames in this test, so measure and layout are called directly before
        // anything is read.
        layout(root);

        // The pinned service account stays first, names go by their pinyin, "9号" goes under "#".
        assertEquals("客服", friends.get(0).getBean());
        assertEquals("bob", friends.get(1).getBean());
        assertEquals("9号", friends.get(friends.size() - 1).getBean());
        assertEquals("#", friends.get(friends.size() - 1).getBaseIndexTag());

        // Letters shown: ↑ B C F G H L M Q S W Z # (13 rows of 1100 / 13 px); "L" is the seventh.
        float y = 1100f / 13 * 6.5f;
        // The event goes straight to the bar, so x = 20 and y are in the bar's own coordinates; x
        // = 20 is the middle of its 40 px width.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 20, y, 0));
        // A second layout applies the scroll the touch asked for before the first visible row is
        // read.
        layout(root);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("L", hint.getText().toString());
        // 林七 (lin qi) comes before 李四 (li si) and 刘六 (liu liu).
        assertEquals("林七", friends.get(layoutManager.findFirstVisibleItemPosition()).getBean());

        // The up event uses the same point; only the action changes.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, y, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }

    private static void layout(View root) {
        // The exact 480 by 1100 specs fix the sizes the assertions' arithmetic relies on.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1100);
    }
}
