/*
 * Lists MyMessage items in a RecyclerView. Each item carries a JSON ext payload that
 * bindItemViewHolder parses into a WorksBean on every bind. The payload's reply type picks the
 * message line, the replier's avatar and the work cover load through ImageLoader2, and the name
 * and message time fill the remaining fields. Tapping the avatar opens the "/my/user_info" route
 * through ARouter with the replier's details, and tapping the row's root layout passes the work id
 * to the WorkListener given to the constructor.
 */
package com.zalreto.tandou.app.works;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.WorksBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class WorkMessageAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * Kept by reference from the constructor and never replaced here; null gives zero rows.
     */
    protected List<MyMessage> messages;
    protected LayoutInflater inflater;
    /**
     * Row taps call this without a null check, so a non-null listener is required.
     */
    private WorkListener listener;

    public WorkMessageAdapter(Context context, List<MyMessage> messages,
                             WorkListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public WorkMessageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new WorkMessageViewHolder(inflater
                .inflate(R.layout.item_works, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((WorkMessageViewHolder) holder, position);
    }

    public void bindItemViewHolder(WorkMessageViewHolder holder, int position) {
        MyMessage message = this.messages.get(position);
        // Parsed again on each bind, so ext must hold JSON for a WorksBean. The result is final so
        // the click handlers below can capture it.
        final WorksBean works = new Gson().fromJson(message.getExt(), new TypeToken<WorksBean>() {
        }.getType());
        String msg = "";
        // Types 0 and 1 put a prefix before the reply text, 2 is a fixed line, and any other value
        // leaves msg empty.
        switch (works.getReplyType()) {
            case 0:
                msg = "评论：" + works.getWorkReplyText();
                break;
            case 1:
                msg = "回复：" + works.getWorkReplyText();
                break;
            case 2:
                msg = "点赞了你的作品";
                break;
            case 3:
                // giftNum 5 gives "送了5", then the unit, then the gift name wrapped in a font tag
                // that only the Html path below turns into color.
                msg = "送了" + works.getGiftNum() + works.getGiftUnit() + "<font color='#f2717e'>"
                        + works.getGiftName() + "</font>";
                break;
        }


        ImageLoader2.getInstance().loadImage(context, holder.avatarView, works.getWorkReplierAvatar());
        ImageLoader2.getInstance().loadImage(context, holder.coverView, works.getWorkCover());
        // Only type 3 goes through Html.fromHtml; other texts are set as they are, so markup
        // characters in reply text show as typed.
        if (works.getReplyType() == 3) {
            holder.messageView.setText(Html.fromHtml(msg));
        } else {
            holder.messageView.setText(msg);
        }
        holder.dateView.setText(message.getCurrTime());
        holder.nameView.setText(works.getWorkReplierNickname());

        // New listeners are set on every bind so that a reused holder acts on the row it now
        // shows, not on the one it first held.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/my/user_info")
                        .withString("name", works.getWorkReplierNickname())
                        .withString("chatId", works.getWorkReplierId())
                        .withString("type", "1")
                        .withString("avatar", works.getWorkReplierAvatar())
                        .navigation();
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWorkClick(works.getWorkId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public static class WorkMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView dateView;
        TextView nameView;
        TextView messageView;
        ImageView coverView;
        RelativeLayout rootView;

        public WorkMessageViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            messageView = (TextView) itemView.findViewById(R.id.tv_msg);
            coverView = (ImageView) itemView.findViewById(R.id.iv_page);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        }
    }

    public interface WorkListener {
        void onWorkClick(String workId);
    }

}
