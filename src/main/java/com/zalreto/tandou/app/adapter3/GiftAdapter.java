/*
 * Shows a list of gift records in a RecyclerView, with each row showing the sender's avatar,
 * nickname, gift name and a count-plus-unit line. setGifts swaps in the list and refreshes every
 * row. onCreateViewHolder inflates a row and caches its child views in a GiftViewHolder, and
 * onBindViewHolder fills them from the VideoGift at that position. Row clicks go through the
 * holder to the listener that was set when the holder was built, so setListener has to be called
 * before rows are first created.
 */
package com.zalreto.tandou.app.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.video.VideoGift;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference as passed to setGifts. It is null until then, and getItemCount treats null
     * as an empty list.
     */
    private List<VideoGift> gifts;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftViewHolder((GiftViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    public GiftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setGifts(List<VideoGift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_gift_info, parent, false);
        // The holder captures the current listener now, so a later setListener call does not reach
        // holders that already exist.
        GiftAdapter.GiftViewHolder holder = new GiftAdapter.GiftViewHolder(view, listener);
        holder.nameView = (TextView) view.findViewById(R.id.tv_name);
        holder.timeView = (TextView) view.findViewById(R.id.tv_time);
        holder.giftView = (TextView) view.findViewById(R.id.tv_gift);
        holder.headView = (CircleImageView) view.findViewById(R.id.iv_head);
        holder.countView = (TextView) view.findViewById(R.id.tv_count);
        return holder;
    }

    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        VideoGift videoGift = gifts.get(position);
        // A record missing its user or gift info is skipped, which leaves the recycled row showing
        // whatever it showed before.
        if (videoGift == null || videoGift.getUserInfo() == null || videoGift.getGiftInfo() == null) {
            return;
        }
        Gift giftInfo = videoGift.getGiftInfo();
        UserBean userBean = videoGift.getUserInfo();
        ImageLoader2.getInstance().loadImage(context, holder.headView, userBean.getHeadLink());
        holder.nameView.setText(userBean.getNickname());
        // The text is a fixed prefix, then the gift number, then the gift's unit. For example,
        // number 3 with unit "box" gives the prefix followed by "3box".
        holder.countView.setText("送了" + videoGift.getGiftNum() + giftInfo.getGiftUnit());
        holder.giftView.setText(giftInfo.getGiftName());
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int posion);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView timeView;
        private TextView giftView;
        private TextView countView;
        private CircleImageView headView;
        private OnItemClickListener listener;

        public GiftViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the clicked row view and its adapter position at the moment of the
                // click.
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
