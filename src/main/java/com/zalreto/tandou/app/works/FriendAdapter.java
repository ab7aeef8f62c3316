/*
 * Binds a list of BeanFriendBean items to rows inflated from item_bean_friend, one row per
 * element. onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindHolder,
 * which hold the real work. The list is kept by reference and can be swapped through setFriends.
 * The click listener, set separately, receives the bean of whichever row was tapped.
 */
package com.zalreto.tandou.app.works;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.msg.BeanFriendBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

/**
 * Rows of BeanFriendBean. A tap on the content area goes to the OnFriendClickListener, and a tap
 * on the head image opens "/my/user_info".
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports zero rows and bindHolder is never called.
     */
    protected List<BeanFriendBean> friends;
    private OnFriendClickListener listener;

    public FriendAdapter(Context context, List<BeanFriendBean> list) {
        this.context = context;
        this.friends = list;
        inflater = LayoutInflater.from(context);
    }

    public interface OnFriendClickListener {
        void onFriendClick(BeanFriendBean clickBean);
    }

    public void setOnFriendClickListener(OnFriendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference and returns this so calls can be chained. The rows on screen change
     * once the adapter is notified of the new data.
     */
    public FriendAdapter setFriends(List<BeanFriendBean> friends) {
        this.friends = friends;
        return this;
    }

    public FriendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(inflater.inflate(R.layout.item_bean_friend, parent, false));
    }

    public void bindHolder(final FriendViewHolder holder, int position) {
        // Every bind creates fresh click listeners that capture this bean. A recycled holder
        // therefore always reports the row it currently shows, not the one it showed before.
        final BeanFriendBean beanFriendBean = friends.get(position);
        holder.contentView.setText(beanFriendBean.getBean());
        // listener is set only through setOnFriendClickListener and is called without a null check,
        // so it must be set before the first tap.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendClick(beanFriendBean);
            }
        });
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-info page receives the row's bean text as name, its chat id, and its
                // image path as avatar. That avatar is the same path loaded into the head image at
                // the end of this method.
                ARouter.getInstance().build("/my/user_info")
                        .withString("name", beanFriendBean.getBean())
                        .withString("chatId", beanFriendBean.getChatId())
                        .withString("avatar", beanFriendBean.getPath())
                        .navigation();
            }
        });
        ImageLoader2.getInstance().loadImage(context, holder.headView, beanFriendBean.getPath());
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return friends != null ? friends.size() : 0;
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView headView;
        View lineView;
        View contentLayout;

        public FriendViewHolder(View itemView) {
            super(itemView);
            // Each lookup expects item_bean_friend to contain these ids, and the casts expect a
            // TextView and an ImageView at the first two.
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            headView = (ImageView) itemView.findViewById(R.id.iv_head);
            lineView = itemView.findViewById(R.id.view_line);
            contentLayout = itemView.findViewById(R.id.content);
        }
    }
}
