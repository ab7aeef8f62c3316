/*
 * Binds a list of FollowAndFans entries to item_follow rows with the info block hidden, and sends
 * taps on a row or on its follow icon to two separately set listeners. The caller gives data
 * through setData for a full refresh or updateItem for one row. Listeners must be set before rows
 * are created, because each holder copies the listener references in onCreateViewHolder. The list
 * type fixed at construction and each entry's twoWay value together decide which icon a row shows
 * and whether that icon takes taps.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.follow.FollowAndFans;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's follows (listType 0) or fans (listType 1). In the fans list a fan not yet followed
 * back (twoWay 0) shows the follow button; everyone else shows the go icon. Clicks report the
 * holder position.
 */
public class FollowAdapter extends RecyclerView.Adapter {
    /**
     * Kept only so onBindViewHolder can hand it to the image loader.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private final int listType;
    /**
     * Starts empty so the item count is zero before setData. Later it may hold whatever list the
     * caller passes, including null, which getItemCount reads as zero rows.
     */
    private List<FollowAndFans> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnFollowClickListener followClickListener;

    public FollowAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<FollowAndFans> data) {
        // The caller's list reference is kept, not copied. Later edits to that list show only
        // after a notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The entry at position must already be changed in the list passed; only that row is rebound.
     */
    public void updateItem(List<FollowAndFans> data, int position) {
        this.data = data;
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_follow, parent, false);
        // Listeners are read here, once per holder, so a listener set after rows exist never
        // reaches those rows.
        FollowViewHolder holder = new FollowViewHolder(itemView, itemClickListener, followClickListener);
        holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        holder.followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
        // The info block is hidden once per created row, so binding never has to touch it.
        itemView.findViewById(R.id.rl_info).setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FollowViewHolder holder = (FollowViewHolder) viewHolder;
        FollowAndFans item = data.get(position);
        UserBean user = item.getUserInfo();
        // When userInfo is null, the name and avatar keep whatever a recycled holder showed at its
        // previous bind.
        if (user != null) {
            holder.nameView.setText(user.getNickname());
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, user.getHeadLink());
        }
        // For example, listType 1 with twoWay 0 gives a clickable follow button. listType 1 with
        // twoWay 1 gives the go icon. listType 0 always gives the go icon, whatever twoWay is.
        boolean canFollow = listType == 1 && item.getTwoWay() == 0;
        holder.followIcon.setImageResource(canFollow ? R.mipmap.video_concern_btn_attention : R.mipmap.icon_go);
        // This is reset on every bind because holders are reused across rows. A non-clickable icon
        // leaves the touch to the row, so a tap there reports an item click instead of a follow
        // click.
        holder.followIcon.setClickable(canFollow);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnFollowClickListener {
        void onFollowClick(View view, int position);
    }

    /**
     * One onClick serves both the whole row and the follow icon, and the clicked view's id tells
     * them apart.
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener itemClickListener;
        private OnFollowClickListener followClickListener;
        ImageView avatarView;
        TextView nameView;
        ImageView followIcon;

        public FollowViewHolder(View itemView, OnItemClickListener itemClickListener, OnFollowClickListener followClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            this.followClickListener = followClickListener;
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.iv_follow).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_follow) {
                if (followClickListener != null) {
                    // getPosition is the holder's position in the layout. The listener uses it to
                    // index its own copy of the list.
                    followClickListener.onFollowClick(view, getPosition());
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
