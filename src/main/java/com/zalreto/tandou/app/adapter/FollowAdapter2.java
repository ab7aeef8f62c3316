/*
 * Binds a list of MobileMatchBean entries to RecyclerView rows. Each row shows the entry's avatar
 * and nickname, plus a follow icon whose image and clickability depend on the entry's follow
 * status. The mode given at construction picks which info views appear. inflateViewHolder builds
 * each holder with the listeners current at that moment. The holder passes clicks on the follow
 * icon and on the follow layout to those listeners, together with the row's position.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.follow.MobileMatchBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter2 extends RecyclerView.Adapter{
    /**
     * Only 0 versus non-zero matters: any value other than 0 takes the else branch in
     * bindFollowView.
     */
    private int mode = 0;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Starts as an empty list, so getItemCount returns 0 before setFollows is first called.
     */
    private List<MobileMatchBean> follows = new ArrayList<MobileMatchBean>();

    private OnFollowClickListener followClickListener;

    private OnRowClickListener rowClickListener;


    public FollowAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowView((FollowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnRowClickListener {
        public void onRowClick(View view, int position);
    }

    public interface OnFollowClickListener {
        public void onFollowClick(View view, int position);
    }

    /**
     * Keeps the caller's list reference and redraws every row. Later edits to that list appear
     * only after another notify call.
     */
    public void setFollows(List<MobileMatchBean> follows) {
        this.follows = follows;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the list but notifies only the given position. The new list must therefore have the
     * same size and differ from the old one only at that row, or other rows keep their old
     * content.
     */
    public void updateFollow(List<MobileMatchBean> follows, int position) {
        this.follows = follows;
        notifyItemChanged(position);
    }

    /**
     * Each holder copies the listeners in its constructor. Listeners must therefore be set before
     * the RecyclerView first inflates rows, and holders built earlier keep the listener they were
     * given.
     */
    public void setFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * Follows the same timing rule as setFollowClickListener: set it before rows are inflated.
     */
    public void setRowClickListener(OnRowClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    /***
     * 创建一个FollowViewHolder
     */
    public FollowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_follow, parent, false);
        FollowViewHolder followViewHolder = new FollowViewHolder(view, followClickListener, rowClickListener);
        followViewHolder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
        followViewHolder.followLayout = (RelativeLayout) view.findViewById(R.id.rl_follow);
        followViewHolder.infoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);
        followViewHolder.followIcon = (ImageView) view.findViewById(R.id.iv_follow);
        followViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
        followViewHolder.rateView = (TextView) view.findViewById(R.id.tv_rate);
        followViewHolder.fromView = (TextView) view.findViewById(R.id.tv_from);
        followViewHolder.locationView = (TextView) view.findViewById(R.id.tv_location);
        return followViewHolder;
    }

    /***
     * 绑定数据
     * @param followViewHolder
     * @param position
     */
    public void bindFollowView(FollowViewHolder followViewHolder, int position) {
        MobileMatchBean follow = follows.get(position);
        ImageLoader2.getInstance().loadImage(context, followViewHolder.avatarView, follow.getHeadLink());
        followViewHolder.nameView.setText(follow.getNickname());
        // Mode 0 hides both the info block and the rate view. Any other mode shows the info block
        // but still hides the rate and location views.
        if (mode == 0) {
            followViewHolder.infoLayout.setVisibility(View.GONE);
            followViewHolder.rateView.setVisibility(View.GONE);
        }else{
            followViewHolder.infoLayout.setVisibility(View.VISIBLE);
            followViewHolder.rateView.setVisibility(View.GONE);
            followViewHolder.locationView.setVisibility(View.GONE);
        }
        // Status 1 shows the go icon and turns clickability off, so a tap never reaches
        // onFollowClick. Every other status shows the follow button and turns clicks back on. Both
        // branches are needed because a recycled holder keeps the previous row's setting.
        if (follow.getFollowStatus() == 1) {
            followViewHolder.followIcon.setImageResource(R.mipmap.icon_go);
            followViewHolder.followIcon.setClickable(false);
        }else{
            followViewHolder.followIcon.setImageResource(R.mipmap.video_concern_btn_attention);
            followViewHolder.followIcon.setClickable(true);
        }
    }

    /***
     * @return 返回follow数据列表的数目
     */
    @Override
    public int getItemCount() {
        return follows.size();
    }

    /**
     * Follow的 ViewHolder
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnFollowClickListener followClickListener;
        private OnRowClickListener rowClickListener;

        CircleImageView avatarView;
        RelativeLayout followLayout;
        RelativeLayout infoLayout;
        ImageView followIcon;
        TextView nameView;
        TextView rateView;
        TextView fromView;
        TextView locationView;

        public FollowViewHolder(View itemView, OnFollowClickListener followClickListener,OnRowClickListener rowClickListener) {
            super(itemView);
            this.followClickListener = followClickListener;
            this.rowClickListener = rowClickListener;
            // Both views send clicks to this holder's onClick, which tells them apart by view id.
            itemView.findViewById(R.id.iv_follow).setOnClickListener(this);
            itemView.findViewById(R.id.rl_follow).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_follow:
                    if (followClickListener!=null) {
                        // getPosition gives the holder's position at click time, not the position
                        // it was last bound with.
                        followClickListener.onFollowClick(view, getPosition());
                    }
                    break;
                // Clicks on the follow layout go to the row listener, not the follow listener.
                case R.id.rl_follow:
                    if (rowClickListener!=null) {
                        rowClickListener.onRowClick(view, getPosition());
                    }
                    break;

            }
        }
    }
}
