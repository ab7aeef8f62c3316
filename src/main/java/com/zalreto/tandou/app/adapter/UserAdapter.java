/*
 * Binds user search results to item_follow rows with the info block hidden. A tap on the row goes
 * to openUserInfo, and a tap on the follow icon goes to followUser. Both listeners are copied into
 * each holder when it is created, so they must be set first. Each user's followStatus decides the
 * icon and whether it takes taps. After a follow succeeds, the caller changes the user in its list
 * and calls updateItem to redraw just that row.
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
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Users found by a search: avatar, name, and a follow button unless followStatus is 1
 * (followed). A row tap and a follow tap report the holder position.
 */
public class UserAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty so the item count is zero before setData. A null list passed later is read as
     * zero rows.
     */
    private List<UserBean> users = new ArrayList<>();
    private OnUserItemClickListener itemClickListener;
    private OnUserFollowClickListener followClickListener;

    /**
     * mode 0, the only one the search uses, shows name and avatar without the info line.
     */
    public UserAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<UserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * The user at position must already be changed in the list passed; only that row is rebound.
     */
    public void updateItem(List<UserBean> users, int position) {
        this.users = users;
        notifyItemChanged(position);
    }

    public void setOnUserItemClickListener(OnUserItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnUserFollowClickListener(OnUserFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_follow, parent, false);
        // Listener references are fixed per holder here; setters called afterwards do not reach
        // rows already built.
        UserViewHolder holder = new UserViewHolder(itemView, itemClickListener, followClickListener);
        holder.avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        holder.followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
        // The info block is hidden once per created row, so binding never has to touch it.
        itemView.findViewById(R.id.rl_info).setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        // Entries must be non-null, because the user is read with no null check.
        UserBean user = users.get(position);
        holder.nameView.setText(user.getNickname());
        ImageLoader2.getInstance().loadImage(context, holder.avatarView, user.getHeadLink());
        // For example, followStatus 1 gives the go icon, and a tap there falls to the row and
        // opens the user. followStatus 0 gives a clickable follow button that calls followUser.
        boolean followed = user.getFollowStatus() == 1;
        holder.followIcon.setImageResource(followed ? R.mipmap.icon_go : R.mipmap.video_concern_btn_attention);
        // Reset on each bind because recycled holders carry the previous row's state.
        holder.followIcon.setClickable(!followed);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface OnUserItemClickListener {
        void openUserInfo(View view, int position);
    }

    public interface OnUserFollowClickListener {
        void followUser(View view, int position);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnUserItemClickListener itemClickListener;
        private OnUserFollowClickListener followClickListener;
        ImageView avatarView;
        TextView nameView;
        ImageView followIcon;

        public UserViewHolder(View itemView, OnUserItemClickListener itemClickListener, OnUserFollowClickListener followClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            this.followClickListener = followClickListener;
            itemView.setOnClickListener(this);
            // The icon gets the same listener as the row, and onClick tells them apart by view id.
            itemView.findViewById(R.id.iv_follow).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_follow) {
                if (followClickListener != null) {
                    // getPosition indexes the caller's list, which must still match what the
                    // adapter shows.
                    followClickListener.followUser(view, getPosition());
                }
            } else if (itemClickListener != null) {
                itemClickListener.openUserInfo(view, getPosition());
            }
        }
    }
}
