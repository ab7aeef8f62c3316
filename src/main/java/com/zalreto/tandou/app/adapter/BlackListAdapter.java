/*
 * Binds each BlackBean's user info into an item_black_list row and forwards taps to the
 * ItemClickListener. The adapter reads the caller's list on every count and bind, so rows follow
 * the list as it stood at the last notify. Each tap reports the position captured when the row was
 * last bound. That index matches the list only as of that bind.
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
import com.zalreto.tandou.app.resultbean.BlackBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

/**
 * The blacklist: avatar and name of each blocked user, with a remove button. Taps report the
 * index into the list, not the holder position.
 */
public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.BlackViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<BlackBean> blackList;
    /**
     * Called without a null check on every tap, so it must be non-null.
     */
    private final ItemClickListener listener;

    /**
     * Shows the caller's list itself; the caller changes it and calls notifyDataSetChanged.
     */
    public BlackListAdapter(Context context, List<BlackBean> blackList, ItemClickListener listener) {
        this.context = context;
        this.blackList = blackList;
        this.listener = listener;
        // Built once from the context and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BlackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlackViewHolder(inflater.inflate(R.layout.item_black_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BlackViewHolder holder, final int position) {
        // A BlackBean with no user info leaves the name and avatar that the reused row last
        // showed.
        UserBean user = blackList.get(position).getUserInfo();
        if (user != null) {
            holder.nameView.setText(user.getNickname());
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, user.getHeadLink());
        }
        // A new listener is installed on every bind, replacing the one from the row's previous
        // position.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemoveClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserInfoClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blackList.size();
    }

    /**
     * Both callbacks receive the index into the adapter's list, which the caller uses to find the
     * BlackBean.
     */
    public interface ItemClickListener {
        void onRemoveClick(int position);

        void onUserInfoClick(int position);
    }

    public static class BlackViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView removeView;

        /**
         * Views are looked up once per holder, so binding only sets their content.
         */
        public BlackViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            removeView = (TextView) itemView.findViewById(R.id.tv_remove);
        }
    }
}
