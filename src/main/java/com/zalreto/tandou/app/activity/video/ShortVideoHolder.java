/*
 * Declares view references for one short video page but never looks them up. They are
 * package-private, so code in this package assigns them after construction. Until then each one is
 * null.
 */
package com.zalreto.tandou.app.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;

/**
 * Holder of a short video page (fragment_short_video). VideoAdapter fills the views from the
 * page's binding; clicks are reported by VideoActionHolder.
 */
class ShortVideoHolder extends VideoActionHolder {
    ImageView coverImage;
    ImageView avatarView;
    ImageView skillIcon;
    ImageView moreIcon;
    TextView followButton;
    TextView addressView;
    TextView badgeView;
    TextView playCountView;
    TextView laudCountView;
    TextView timeView;
    TextView fansOnlyView;
    TextView remarksView;
    TextView focusTarget;
    TextView subtitleView;
    RecyclerView giftRecycler;
    RecyclerView horizontalRecycler;
    /**
     * The comment list uses the XRecyclerView library class, not the platform RecyclerView that
     * the gift and horizontal lists use.
     */
    XRecyclerView commentRecycler;
    RelativeLayout placeholderView;
    RelativeLayout playOverlay;
    RelativeLayout headerBar;
    RelativeLayout playerContainer;
    LinearLayout itemRoot;
    LinearLayout bottomBar;

    /**
     * Passes the view and the listener straight to VideoActionHolder and sets none of the fields
     * above.
     */
    ShortVideoHolder(View itemView, VideoAdapter.ItemChildClickListener listener) {
        super(itemView, listener);
    }
}
