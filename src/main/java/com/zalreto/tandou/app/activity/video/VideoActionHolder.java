/*
 * Takes the clicks from one video page's controls and reports each one to a single listener. The
 * report carries a view id and the holder's current position, so the receiver can look up the
 * tapped video in its own list.
 */
package com.zalreto.tandou.app.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

class VideoActionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RelativeLayout giftLayout;
    RelativeLayout skillLayout;
    RelativeLayout collectLayout;
    LinearLayout shareLayout;
    LinearLayout titleLayout;
    ImageView collectIcon;
    ImageView giftIcon;
    ImageView followIcon;
    ImageView selfIcon;
    ImageView emojIcon;
    ImageView shareIcon;
    ImageView backIcon;
    ImageView reportIcon;
    RecyclerView skillList;
    XRecyclerView commentList;
    RecyclerView commentRecyclerView;
    TextView nicknameView;
    TextView skillCountView;
    TextView titleView;
    TextView descriptionView;
    TextView followView;
    TextView likeCountView;
    TextView commentCountView;
    TextView shareCountView;
    TextView reportCountView;
    TextView collectCountView;
    TextView giftCountView;
    EmojiconEditText commentInput;
    /**
     * When null, every click is ignored by onClick.
     */
    VideoAdapter.ItemChildClickListener listener;

    /**
     * Registers this holder as the click handler for each control, so all taps come to one
     * onClick.
     */
    public VideoActionHolder(View view, VideoAdapter.ItemChildClickListener listener) {
        super(view);
        this.listener = listener;
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.rl_report).setOnClickListener(this);
        view.findViewById(R.id.iv_emoj).setOnClickListener(this);
        view.findViewById(R.id.iv_gift).setOnClickListener(this);
        view.findViewById(R.id.iv_self).setOnClickListener(this);
        view.findViewById(R.id.rl_title).setOnClickListener(this);
        view.findViewById(R.id.rl_collect).setOnClickListener(this);
        view.findViewById(R.id.rl_skill).setOnClickListener(this);
        view.findViewById(R.id.rl_gift).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        view.findViewById(R.id.tv_gift_num).setOnClickListener(this);
        view.findViewById(R.id.rl_gift).setOnClickListener(this);
        view.findViewById(R.id.rl_gift).setOnClickListener(this);
        view.findViewById(R.id.tv_follow).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // rl_title is registered but has no case here, so its taps are not reported.
            switch (v.getId()) {
                case R.id.rl_report:
                    // getPosition is read at click time, so the reported index follows the item's
                    // current place in the adapter.
                    listener.onChildClick(R.id.rl_report, getPosition());
                    break;
                case R.id.rl_skill:
                    listener.onChildClick(R.id.rl_skill, getPosition());
                    break;
                case R.id.tv_gift_num:
                    listener.onChildClick(R.id.tv_gift_num, getPosition());
                    break;
                case R.id.iv_gift:
                // Both the icon and its layout are reported as iv_gift, so the listener cannot
                // tell them apart.
                case R.id.rl_gift:
                    listener.onChildClick(R.id.iv_gift, getPosition());
                    break;
                case R.id.iv_emoj:
                    listener.onChildClick(R.id.iv_emoj, getPosition());
                    break;
                case R.id.iv_back:
                    listener.onChildClick(R.id.iv_back, getPosition());
                    break;
                case R.id.iv_self:
                    listener.onChildClick(R.id.iv_self, getPosition());
                    break;
                case R.id.rl_share:
                    listener.onChildClick(R.id.rl_share, getPosition());
                    break;
                case R.id.tv_follow:
                    listener.onChildClick(R.id.tv_follow, getPosition());
                    break;
                case R.id.rl_collect:
                    listener.onChildClick(R.id.rl_collect, getPosition());
                    break;
            }
        }
    }
}
