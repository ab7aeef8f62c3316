package org.dync.giftlibrary.c;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GiftLibrary's gift panel (not served), under its short names: a(List) lays the
 * gifts out in pages of 4 x 2 in the ViewPager, with a dot per page in the dots layout; tapping a
 * gift marks it and hands it to the a(a_2) listener. The last constructor argument picks the
 * text colour: 1 light (for a dark panel), 0 dark.
 */
public class b_2 {
    private static final int COLUMNS = 4, ROWS = 2;

    /** Gift-tapped listener. */
    public interface a_2 {
        void a(org.dync.giftlibrary.d.a_2 gift);
    }

    private final Context context;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final int textColor;
    private final List<View> cells = new ArrayList<>();
    private a_2 listener;

    public b_2(Context context, ViewPager pager, LinearLayout dots, int style) {
        this.context = context;
        this.pager = pager;
        this.dots = dots;
        textColor = style == 1 ? Color.WHITE : Color.parseColor("#FF333333");
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(final List<org.dync.giftlibrary.d.a_2> gifts) {
        cells.clear();
        final List<View> pages = new ArrayList<>();
        int perPage = COLUMNS * ROWS;
        for (int start = 0; start < gifts.size(); start += perPage) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            for (int r = 0; r < ROWS; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < COLUMNS; c++) {
                    int i = start + r * COLUMNS + c;
                    View cell = i < gifts.size() ? cell(gifts.get(i)) : new View(context);
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                page.addView(row);
            }
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, lp);
        }
        markDot(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    private void markDot(int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.parseColor("#FFFFC71E") : Color.parseColor("#FF999999"));
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private View cell(final org.dync.giftlibrary.d.a_2 gift) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (6 * density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(picture, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        if (gift.f() != null) Glide.with(context).load(gift.f()).into(picture);
        cell.addView(text(gift.e(), 12));
        if (gift.getPrice() != null) cell.addView(text(gift.getPrice(), 10));
        cell.setOnClickListener(v -> {
            for (View other : cells) other.setBackground(null);
            GradientDrawable mark = new GradientDrawable();
            mark.setStroke(Math.max(1, (int) density), Color.parseColor("#FFFFC71E"));
            mark.setCornerRadius(4 * density);
            v.setBackground(mark);
            if (listener != null) listener.a(gift);
        });
        cells.add(cell);
        return cell;
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        return view;
    }
}
