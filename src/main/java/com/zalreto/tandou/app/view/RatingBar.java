/*
 * Builds a row of five clickable star images, each with this view as its click listener. A tap
 * finds the star's position among the children and turns that into a 1-based score. Every star up
 * to and including the tapped one gets the second image, the rest get the first. The score is then
 * passed to the listener if one is set.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

/**
 * Five stars in a row. A tap on a star lights it and those before it and reports its score, 1 to
 * 5, to the ScoreListener.
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {
    private static final int STAR_COUNT = 5;
    private ScoreListener scoreListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The stars are the only children added, so child index i is star i. onClick relies on
        // this when it calls indexOfChild.
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.mipmap.skill_icon_star);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(this);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setScoreListenter(ScoreListener listener) {
        this.scoreListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping the third star (index 2) gives score 3; stars 0, 1 and 2 switch images and stars
        // 3 and 4 go back to the first image.
        int score = indexOfChild(v) + 1;
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < score ? R.mipmap.skill_icon_star_1 : R.mipmap.skill_icon_star);
        }
        // The images change even with no listener set; only the report is skipped.
        if (scoreListener != null) {
            scoreListener.onScoreChanged(score);
        }
    }

    public interface ScoreListener {
        void onScoreChanged(int score);
    }
}
