package com.zalreto.tandou.app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.order.CoinDetail;
import com.zalreto.tandou.app.resultbean.rank.History;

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
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut(list);
        return list;
    }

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

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aNextPageOfCoinDetailsIsAppendedBelowTheFirst() {
        List<CoinDetail> details = new ArrayList<>(Arrays.asList(detail("新用户注册送豆", 5, 1)));
        CoinDetailAdapter adapter = new CoinDetailAdapter(activity);
        adapter.setCoinDetails(details);
        RecyclerView list = show(adapter);
        assertEquals(1, list.getChildCount());

        // CoinDetailActivity appends each later page to the same list and hands it in again
        details.add(detail("送出礼物", 3, 2));
        adapter.setCoinDetails(details);
        layOut(list);
        assertEquals(2, list.getChildCount());
        assertEquals("新用户注册送豆", text(list, 0, R.id.tv_remark));
        assertEquals("+5", text(list, 0, R.id.tv_status));
        assertEquals("送出礼物", text(list, 1, R.id.tv_remark));
        assertEquals("-3", text(list, 1, R.id.tv_status));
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

        assertEquals(3, list.getChildCount());
        assertEquals("狗", text(list, 1, android.R.id.text1));
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // SearchActivity clears the history when the position equals the history's size
        assertEquals(Arrays.asList(1, 2), clicked);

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

        show(colors).getChildAt(1).performClick();
        show(strokes).getChildAt(0).performClick();
        assertEquals(Arrays.asList("color 1", "stroke 0"), picked);
    }
}
