/*
 * Fills a horizontal layout with star images for a numeric rating: one full star per whole unit
 * and one other star image for any fractional part. Existing children are removed first, so
 * repeated calls redraw rather than append.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

public class StarRating {
    public static void drawStars(LinearLayout layout, double rate, Context context){
        int rating= (int) rate;
        layout.removeAllViews();
        for (int i = 0; i < rating; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.skill_icon_star_1);
            layout.addView(imageView);
        }
        // Any fraction adds one extra star image: 3.5 gives three full stars plus one, while 3.0
        // gives exactly three.
        if (rating != rate) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.skill_icon_star);
            layout.addView(imageView);
        }
    }
}
