/*
 * Lists MyMessage items as plain rows inflated from item_system_msg, each showing the shared
 * avatar, the message text and its time. The rows have no click handling.
 */
package com.zalreto.tandou.app.works;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class SystemMsgAdapter
        extends RecyclerView.Adapter<SystemMsgAdapter.SystemMsgViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<MyMessage> messages;
    /**
     * The same image path for every row's avatar, loaded again on each bind.
     */
    private String defaultAvatar;

    public SystemMsgAdapter(Context context, List<MyMessage> messages, String defaultAvatar) {
        this.context = context;
        this.messages = messages;
        this.defaultAvatar = defaultAvatar;
        inflater = LayoutInflater.from(context);
    }

    public SystemMsgViewHolder createHolder(ViewGroup parent, int viewType) {

        return new SystemMsgViewHolder(inflater.inflate(R.layout.item_system_msg, parent, false));
    }


    public void bindHolder(SystemMsgViewHolder holder, int position) {
        MyMessage message = messages.get(position);
        ImageLoader2.getInstance().loadImage(context, holder.avatarView, defaultAvatar);
        // Here the text field is shown as the message itself rather than loaded as an image, as
        // MessageAdapter does.
        holder.msgView.setText(message.getText());
        holder.timeView.setText(message.getTime());
    }

    @Override
    public SystemMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SystemMsgViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list rather than failing.
        return messages != null ? messages.size() : 0;
    }

    public static class SystemMsgViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        ImageView avatarView;
        TextView msgView;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.tv_date);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            msgView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
