/*
 * Shows MyMessage items as rows inflated from item_authority, each with a title, a time, a shared
 * avatar and an optional picture. A tap on a row opens "/my/web_view" through ARouter, passing the
 * message's url and title wrapped in an ARouterBean. The framework callbacks delegate to
 * createHolder and bindHolder, and a null list shows no rows.
 */
package com.zalreto.tandou.app.works;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.video.ARouterBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class MessageAdapter
        extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<MyMessage> messages;
    /**
     * One image path loaded into every row's avatar, whatever the message.
     */
    private String defaultAvatar;

    public MessageAdapter(Context context, List<MyMessage> messages, String defaultAvatar) {
        this.context = context;
        this.messages = messages;
        this.defaultAvatar = defaultAvatar;
        inflater = LayoutInflater.from(context);
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {

        return new MessageViewHolder(inflater.inflate(R.layout.item_authority, parent, false));
    }

    public void bindHolder(final MessageViewHolder holder, int position) {
        final MyMessage message = messages.get(position);
        ImageLoader2.getInstance().loadImage(context, holder.avatarView, defaultAvatar);
        holder.msgView.setText(message.getTitle());
        holder.dateView.setText(message.getTime());
        // The message text is used as an image path. Empty or null text hides the picture with
        // GONE so it takes no space; otherwise the picture is shown and loaded from that text.
        // Both branches set visibility because a recycled holder keeps whatever state the previous
        // row left.
        if (TextUtils.isEmpty(message.getText())) {
            holder.bgView.setVisibility(View.GONE);
        } else {
            holder.bgView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(context, holder.bgView, message.getText());
        }
        holder.layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is built at tap time from the captured message and passed as a
                // Serializable under the key "router".
                ARouterBean arouter = new ARouterBean();

                arouter.setUrl(message.getUrl());
                arouter.setShareTitle(message.getTitle());
                ARouter.getInstance().build("/my/web_view")
                        .withSerializable("router", arouter).navigation();
            }
        });
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        ImageView avatarView;
        ImageView bgView;
        TextView msgView;
        RelativeLayout layoutAll;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // The cast expects rl_all in item_authority to be a RelativeLayout, since it is the
            // whole-row click target.
            layoutAll = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            bgView = (ImageView) itemView.findViewById(R.id.iv_bg);
            msgView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
