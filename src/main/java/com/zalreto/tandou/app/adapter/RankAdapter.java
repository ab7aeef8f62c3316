/*
 * Shows a ranking of users in a RecyclerView, with one row layout per user. setUsers replaces the
 * list and redraws everything. onCreateViewHolder inflates a row and looks up its views once, and
 * onBindViewHolder fills them from the UserBean at that position. Each RankViewHolder keeps the
 * listener that was set when it was created, so setOnItemClickListener has to be called before the
 * list first lays out its rows; holders made earlier keep the old value.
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
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单adapter
 */

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setUsers is called.
     */
    private List<UserBean> users = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public RankAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //正常item
        View itemView = inflater.inflate(R.layout.item_rank_normal, parent, false);
        RankViewHolder holder = new RankViewHolder(itemView, listener);
        holder.rankView = (TextView) itemView.findViewById(R.id.tv_rank);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        holder.distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
        holder.charmView = (TextView) itemView.findViewById(R.id.tv_charm);
        holder.headerView = (CircleImageView) itemView.findViewById(R.id.iv_header);
        holder.rankIconView= (ImageView) itemView.findViewById(R.id.iv_rank);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserBean userBean = users.get(position);
        // A null entry is skipped, leaving whatever the recycled holder showed before.
        if (userBean == null) return;
        if (holder instanceof RankViewHolder) {
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            ImageLoader2.getInstance().loadImage(context, rankViewHolder.headerView, userBean.getHeadLink());
            // The top three positions swap the number text for a rank icon. From position 3 on,
            // the text shows "NO." plus the one-based rank, so position 3 gives "NO.4", and the
            // icon is hidden. Every branch sets both visibilities, so a recycled row never shows
            // both.
            if(position==0){
                rankViewHolder.rankIconView.setImageResource(R.mipmap.list_icon_first);
                rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                rankViewHolder.rankView.setVisibility(View.GONE);
            }else if(position==1){
                rankViewHolder.rankIconView.setImageResource(R.mipmap.list_icon_second);
                rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                rankViewHolder.rankView.setVisibility(View.GONE);
            }else if(position==2){
                rankViewHolder.rankIconView.setImageResource(R.mipmap.list_icon_third);
                rankViewHolder.rankIconView.setVisibility(View.VISIBLE);
                rankViewHolder.rankView.setVisibility(View.GONE);
            }else{
                rankViewHolder.rankView.setText("NO." + (position + 1));
                rankViewHolder.rankIconView.setVisibility(View.GONE);
                rankViewHolder.rankView.setVisibility(View.VISIBLE);
            }
            rankViewHolder.nameView.setText(userBean.getNickname());
            // Concatenating with an empty string makes this a String, so setText displays the
            // value as text whatever its numeric type.
            rankViewHolder.charmView.setText(userBean.getUserCount().getPopularityValue() + "");
            DistanceDisplay.showDistance(userBean, rankViewHolder.distanceView,context);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, taken from CommentAdapter's ITEM constant, so all
        // holders are interchangeable in the recycled pool.
        return CommentAdapter.ItemType.ITEM.ordinal();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankView;
        TextView nameView;
        TextView distanceView;
        TextView charmView;
        CircleImageView headerView;
        ImageView rankIconView;
        private OnItemClickListener listener;

        public RankViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at click time; if no listener was captured
            // in the constructor, the click does nothing.
            if (listener != null)
                listener.onItemClick(v, getPosition());

        }
    }
}
