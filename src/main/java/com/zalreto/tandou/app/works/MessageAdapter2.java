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
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.error.NoticeType;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

/**
 * Conversation list of LastMsgBean. accountType decides what a tap opens, and a long press reports
 * the chatId through DeleteListener.
 */
public class MessageAdapter2
        extends RecyclerView.Adapter<MessageAdapter2.BaseMessageViewHolder> {
    Context context;
    private List<LastMsgBean> messages;
    private DeleteListener deleteListener;

    public MessageAdapter2(Context context,
                           List<LastMsgBean> messages,
                           DeleteListener deleteListener) {
        this.context = context;
        this.messages = messages;
        this.deleteListener = deleteListener;
    }

    /**
     * Replaces only the first entry with the same chatId; TextUtils.equals also matches two nulls.
     * With no match, nothing changes.
     */
    public void updateMessage(LastMsgBean message) {
        for (int i = 0; i < messages.size(); i++) {
            LastMsgBean item = messages.get(i);
            if (TextUtils.equals(item.getChatId(), message.getChatId())) {
                messages.set(i, message);
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    public BaseMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LastMsgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_list, parent, false));
    }

    public void bindHolder(BaseMessageViewHolder holder, int position) {
        holder.bind(messages.get(position), position);
    }

    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Declared as an inner class so subclasses can read the adapter's context and messages. bind
     * does nothing here.
     */
    public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        void bind(LastMsgBean lastMsgBean, int position) {
        }
    }

    private class LastMsgViewHolder extends BaseMessageViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView msgView;
        TextView timeView;
        TextView unreadView;
        View lineView;
        RelativeLayout layoutAll;

        public LastMsgViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            msgView = (TextView) itemView.findViewById(R.id.tv_msg);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_un_read);
            lineView = itemView.findViewById(R.id.view_line);
            layoutAll = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        }

        @Override
        void bind(final LastMsgBean bean, int position) {
            ImageLoader2.getInstance().loadImage(context, avatarView, bean.getPath());
            titleView.setText(bean.getName());

            layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty path becomes "", so the "avatar" extra is never null.
                    String path = bean.getPath();
                    if (TextUtils.isEmpty(path)) {
                        path = "";
                    }
                    // Types 1 and 5 open "/my/chat" without a chatId extra; the id reaches that
                    // route only through the app-wide userId set just before.
                    switch (bean.getAccountType()) {
                        // Type 0 and unknown types open nothing and clear userId.
                        case 0:
                            LogUtil.logError("Msg", "未知");
                            MyApplication.getInstance().userId = "";
                            break;
                        case 1:
                            MyApplication.getInstance().userId = bean.getChatId();
                            ARouter.getInstance()
                                    .build("/my/chat")
                                    .withInt("accountType", bean.getAccountType())
                                    .withString("name", bean.getName())
                                    .withString("avatar", path)
                                    .navigation();
                            break;
                        case 2:
                            ARouter.getInstance().build("/my/system")
                                    .withString("chatId", bean.getChatId())
                                    .withString("title", bean.getName())
                                    .withString("avatar", path)
                                    .navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/my/authority")
                                    .withString("chatId", bean.getChatId())
                                    .withString("title", bean.getName())
                                    .withString("avatar", path)
                                    .navigation();
                            break;
                        case 4:
                            ARouter.getInstance().build("/my/works")
                                    .withString("title", bean.getName())
                                    .withString("chatId", bean.getChatId())
                                    .navigation();
                            break;
                        case 5:
                            LogUtil.logError("Msg", "客服");
                            MyApplication.getInstance().userId = bean.getChatId();
                            ARouter.getInstance()
                                    .build("/my/chat")
                                    .withInt("accountType", bean.getAccountType())
                                    .withString("name", bean.getName())
                                    .withString("avatar", path)
                                    .navigation();
                            break;
                        default:
                            LogUtil.logError("Msg", "未知");
                            MyApplication.getInstance().userId = "";
                            break;
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only REGULAR and SERVICE account types open the profile; other avatars
                    // ignore taps.
                    if(bean.getAccountType() == NoticeType.REGULAR.getCode() ||
                            bean.getAccountType() == NoticeType.SERVICE.getCode()){
                        ARouter.getInstance().build("/my/user_info")
                                .withString("name", bean.getName())
                                .withString("type", "8")
                                .withString("chatId", bean.getChatId())
                                .withString("avatar", bean.getPath())
                                .navigation();
                    }
                }
            });
            layoutAll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteListener.onDelete(bean.getChatId());
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });

            // Types 1 to 4 show fixed placeholders (image, voice, burn after reading, shared
            // work). Type 0 and unknown types show the raw text.
            if (bean.getType() == 0) {
                msgView.setText(bean.getMsg());
            } else if (bean.getType() == 1) {
                msgView.setText("[图片]");
            } else if (bean.getType() == 2) {
                msgView.setText("[语音]");
            } else if (bean.getType() == 3) {
                msgView.setText("[阅后即焚]");
            } else if (bean.getType() == 4) {
                msgView.setText("[分享作品]");
            } else {
                msgView.setText(bean.getMsg());
            }
            // The relative time is computed when the row is bound and stays as it is until the row
            // is bound again.
            String time = TimeDiffUtils.formatRelativeTime(bean.getLastTime(),
                    System.currentTimeMillis());
            timeView.setText(time);
            // Only zero hides the badge; any other value is shown as it is.
            if (bean.getUnRead() == 0) {
                unreadView.setVisibility(View.GONE);

            } else {
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText("" + bean.getUnRead());
            }
            // Both branches are needed because recycled holders keep their last visibility.
            if (position == messages.size() - 1) {//遍历时在最后一个时不显示分割线
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface DeleteListener {

        void onDelete(String chatId);
    }
}
