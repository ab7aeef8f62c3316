/*
 * Supplies d_2 with a tag count taken from the strings given to the constructor. It also builds a
 * new centered TextView for each position, returns a cycling value per position, and resets a
 * view's background to transparent.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagCloudAdapter extends d_2 {

    private List<String> tags = new ArrayList<>();

    public TagCloudAdapter(@NonNull String... tags) {
        this.tags.clear();
        // The varargs array is copied into the list, so later changes to the caller's array do not
        // affect the tags.
        Collections.addAll(this.tags, tags);
    }

    @Override
    public int a() {
        return tags.size();
    }

    @Override
    public View a(Context context, int position, ViewGroup parent) {

        final TextView tv = new TextView(context);
        tv.setText(tags.get(position));
        // The single-argument setTextSize uses scaled pixels, so 9 follows the user's font scale.
        tv.setTextSize(9);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // Colors repeat every three tags; position 4 gives 4 % 3 = 1, the second color.
        switch (position % 3) {
            case 0:
                tv.setTextColor(Color.WHITE);
                break;
            case 1:
                tv.setTextColor(Color.parseColor("#fac397"));
                break;
            case 2:
                tv.setTextColor(Color.parseColor("#9bf2ff"));
                break;
        }
        return tv;
    }

    @Override
    public int a(int position) {
        // Values cycle from 0 to 6; position 9 returns 2.
        return position % 7;
    }

    @Override
    public void a(View view, int position) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
