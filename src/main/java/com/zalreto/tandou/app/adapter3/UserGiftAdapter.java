/*
 * Shows a row of user avatars in a RecyclerView, one per UserBean. setUsers replaces the list and
 * refreshes everything. onCreateViewHolder inflates the item layout and keeps only its avatar
 * view, and onBindViewHolder loads the user's head image into it. Clicks on a row report its
 * position through the listener captured when the holder was created, so setListener has to come
 * before rows are built.
 */
package com.zalreto.tandou.app.adapter3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.List;

public class UserGiftAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setUsers is called; getItemCount then reports zero rows, so no binding is
     * requested.
     */
    private List<UserBean> users;
    private final LayoutInflater inflater;
    private OnUserClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    public UserGiftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_gift, parent, false);
        UserViewHolder holder = new UserViewHolder(view, listener);
        holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_header);
        return holder;
    }

    public void bindUserViewHolder(UserViewHolder holder, int position) {
        // Entries are not null-checked here, so each element of the list must be non-null.
        UserBean userBean = users.get(position);
        ImageLoader2.getInstance().loadImage(context, holder.avatarView, userBean.getHeadLink());
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public interface OnUserClickListener {
        void onUserClick(View view, int posion);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView avatarView;
        private OnUserClickListener listener;

        public UserViewHolder(View itemView, OnUserClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the row view and its current adapter position.
                listener.onUserClick(view, getPosition());
            }
        }
    }

}
