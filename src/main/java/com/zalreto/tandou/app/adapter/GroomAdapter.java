/*
 * Shows recommended users in item_follow rows with the info block hidden. It reports only taps on
 * the follow icon, by holder position, to a single listener. The listener is read when each holder
 * is created, so it must be set before the list is shown.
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
import com.zalreto.tandou.app.resultbean.follow.GroomBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended users (大家都在搜): avatar, name, and a follow button until status is 2 (followed).
 * A follow tap reports the holder position.
 */
public class GroomAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty so the item count is zero before setData. A null list passed later is also read
     * as zero rows.
     */
    private List<GroomBean> grooms = new ArrayList<>();
    private OnGroomItemClickListener listener;

    public GroomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<GroomBean> grooms) {
        this.grooms = grooms;
        notifyDataSetChanged();
    }

    public void setOnGroomItemClickListener(OnGroomItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_follow, parent, false);
        // The listener reference is copied into the holder here, so a later
        // setOnGroomItemClickListener call does not reach existing rows.
        GroomViewHolder holder = new GroomViewHolder(itemView, listener);
        holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        holder.followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
        itemView.findViewById(R.id.rl_info).setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroomViewHolder holder = (GroomViewHolder) viewHolder;
        GroomBean groom = grooms.get(position);
        UserBean user = groom.getUserInfo();
        // With no userInfo, a recycled row keeps the name and avatar from its previous bind.
        if (user != null) {
            holder.nameView.setText(user.getNickname());
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, user.getHeadLink());
        }
        // For example, status 2 gives the go icon. Any other status, such as 0 or 1, gives a
        // clickable follow button.
        boolean followed = groom.getStatus() == 2;
        holder.followIcon.setImageResource(followed ? R.mipmap.icon_go : R.mipmap.video_concern_btn_attention);
        // Reset on each bind because holders are reused. The row itself has no click listener, so
        // a tap on a non-clickable icon reports nothing.
        holder.followIcon.setClickable(!followed);
    }

    @Override
    public int getItemCount() {
        return grooms == null ? 0 : grooms.size();
    }

    public interface OnGroomItemClickListener {
        void onGroomFollow(View view, int position);
    }

    public static class GroomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnGroomItemClickListener listener;
        ImageView avatarView;
        TextView nameView;
        ImageView followIcon;

        public GroomViewHolder(View itemView, OnGroomItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Only the icon is registered, so onClick does not need to check which view was
            // tapped.
            itemView.findViewById(R.id.iv_follow).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onGroomFollow(view, getPosition());
            }
        }
    }
}
