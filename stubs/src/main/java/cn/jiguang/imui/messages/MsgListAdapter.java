/*
 * Stand-in for the chat UI library's (Aurora IMUI) message adapter, written from the chat screen's
 * calls: it keeps the messages newest first (addToStart for a new one, addToEnd for an older page),
 * gives each the row of its type (getSessionType(), a MessageType value), finds a message again by
 * its id to update it, and reports clicks, long clicks, avatar and status clicks and load-more.
 * Gift rows are the app's GiftViewHolder over item_send_gift/item_receive_gift; the other types are
 * PlainMessageViewHolder rows built in code.
 */
package cn.jiguang.imui.messages;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<BaseMessageViewHolder<MESSAGE>> {
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final ImageLoader mImageLoader;
    private RecyclerView.LayoutManager mLayoutManager;
    private MessageListStyle mStyle;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Each message type says whether it was sent or received, so the sender id is not needed. */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scrollToBottom) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scrollToBottom && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /** Older messages, newest first, after the ones listed. */
    public void addToEnd(List<MESSAGE> messages) {
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /** Replaces the listed message with the same id. */
    public void updateMessage(MESSAGE message) {
        for (int i = 0; i < mItems.size(); i++) {
            if (TextUtils.equals(mItems.get(i).getMessageId(), message.getMessageId())) {
                mItems.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    void setStyle(MessageListStyle style) {
        mStyle = style;
    }

    void loadMore() {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getSessionType();
    }

    @Override
    public BaseMessageViewHolder<MESSAGE> onCreateViewHolder(ViewGroup parent, int viewType) {
        IMessage.MessageType type = IMessage.MessageType.values()[viewType];
        BaseMessageViewHolder<MESSAGE> holder;
        if (type == IMessage.MessageType.SEND_GIFT || type == IMessage.MessageType.RECEIVE_GIFT) {
            boolean isSender = type == IMessage.MessageType.SEND_GIFT;
            holder = new GiftViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(
                    isSender ? R.layout.item_send_gift : R.layout.item_receive_gift, parent, false), isSender);
        } else {
            holder = new PlainMessageViewHolder<>(parent.getContext(), type);
        }
        if (mStyle == null) {
            mStyle = new MessageListStyle(parent.getContext());
        }
        ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder<MESSAGE> holder, int position) {
        holder.mImageLoader = mImageLoader;
        holder.mMsgClickListener = mMsgClickListener;
        holder.mMsgLongClickListener = mMsgLongClickListener;
        holder.mAvatarClickListener = mAvatarClickListener;
        holder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        holder.onBind(mItems.get(position));
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** The rows of each type; the chat uses the defaults, so this stand-in holds no choices. */
    public static class HoldersConfig {
    }

    /** A row the adapter styles before it binds. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    /** The status view of a sent message, e.g. to resend one that failed. */
    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /** Scrolled to the oldest listed message. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
