package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator (not served): a row of the adapter's titles with
 * its indicator over them. In adjust mode the titles share the width; otherwise the row scrolls
 * and keeps the selected title at the scroll pivot (a fraction of the width). Page events colour
 * the titles and move the indicator.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int selected;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /**
     * The row is rebuilt at once on each setAdapter or setAdjustMode call and reads getCount only
     * then, whereas the real navigator builds when attached to its MagicIndicator and again on the
     * adapter's notifyDataSetChanged.
     */
    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = null;
        if (adapter == null) return;
        FrameLayout content = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        content.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            View view = (View) title;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            row.addView(view, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(view);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.setTitleViews(titles);
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(selected, Math.max(0, count - 1)));
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        float scroll = position + offset;
        boolean leftToRight = scroll >= lastScroll;
        lastScroll = scroll;
        int count = titles.size();
        // The leaving and entering titles get b and a with the raw offset; the real navigator's
        // skim-over and follow-touch options are absent here.
        if (position >= 0 && position < count) ((IPagerTitleView) titles.get(position)).b(position, count, offset, leftToRight);
        if (position + 1 < count) ((IPagerTitleView) titles.get(position + 1)).a(position + 1, count, offset, leftToRight);
        if (indicator != null) indicator.onPageScrolled(position, offset);
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, count);
                title.a(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.b(i, count, 1f, true);
            }
        }
        if (indicator != null) indicator.onPageScrolled(position, 0f);
        if (scrollView != null && position >= 0 && position < count) {
            final View title = titles.get(position);
            // The row scrolls only on selection here, while the real navigator by default also
            // follows the finger during onPageScrolled.
            scrollView.post(() -> scrollView.smoothScrollTo(
                    (int) (title.getLeft() + title.getWidth() / 2f - scrollView.getWidth() * scrollPivotX), 0));
        }
    }
}
