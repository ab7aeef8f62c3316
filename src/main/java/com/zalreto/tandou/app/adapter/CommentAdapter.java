/*
 * Holds the screen's comment list and picks a view type per entry. A zero-height plain View serves
 * placeholders, and an inflated item_comment row serves real comments. Click handlers are attached
 * once per holder at creation and read the holder's position at tap time. Each tap fans out to
 * every listener of that kind that has been set. Because of the fan-out, different screens can
 * share this adapter by setting only the setters they need.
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
import com.zalreto.tandou.app.resultbean.video.Comments;
import com.zalreto.tandou.app.util.TimeUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * A video's comments. An entry with createdTime -1001 is the screen's placeholder and shows as an
 * empty header row. A comment shows the critic's avatar and name, the time, and its text, with
 * "回复 name：" in front of a reply. A row tap, a long press and an avatar tap report the holder
 * position to whichever of the screens' listeners is set.
 */
public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Sentinel createdTime that marks a placeholder entry rather than a real comment.
     */
    private static final long PLACEHOLDER_TIME = -1001;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty. getItemCount still guards null because setComments can be passed one.
     */
    private List<Comments> comments = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnReplyClickListener replyListener;
    private OnAvatarClickListener avatarListener;
    private OnCommentItemClickListener commentItemListener;
    private OnCommentUserClickListener commentUserListener;

    /**
     * The ordinals serve as view type ints: HEADER is 0 and ITEM is 1.
     */
    public enum ItemType {
        HEADER,
        ITEM
    }

    public CommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list; the screen appends next pages to it and hands it in again.
     */
    public void setComments(List<Comments> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * The caller has already put the new comment at position in the list passed.
     */
    public void insertComments(List<Comments> comments, int position) {
        // Only the insert is announced. The list must already hold the new entry at position, or
        // rows after it will bind the wrong comments.
        this.comments = comments;
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setReplyListener(OnReplyClickListener listener) {
        replyListener = listener;
    }

    public void setAvatarListener(OnAvatarClickListener listener) {
        avatarListener = listener;
    }

    public void setItemClickListener(OnCommentItemClickListener listener) {
        commentItemListener = listener;
    }

    public void setUserClickListener(OnCommentUserClickListener listener) {
        commentUserListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A comment whose createdTime is exactly -1001 gets type 0. Every other value, 0 included,
        // gets type 1.
        return comments.get(position).getCreatedTime() == PLACEHOLDER_TIME ? ItemType.HEADER.ordinal() : ItemType.ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.HEADER.ordinal()) {
            // A zero-height full-width View takes up no space. The anonymous subclass exists
            // because ViewHolder is abstract, and the view gets no listeners.
            View header = new View(context);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View itemView = inflater.inflate(R.layout.item_comment, parent, false);
        final CommentViewHolder holder = new CommentViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition is read at click time, so a tap reports the holder's current
                // position.
                onRowClick(view, holder.getPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the press unconsumed, so releasing it is still handled as
                // an ordinary click.
                if (itemLongClickListener == null) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(view, holder.getPosition());
                return true;
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAvatarClick(view, holder.getPosition());
            }
        });
        return holder;
    }

    /**
     * Calls every set row listener in turn: item, then reply, then comment item. One tap can reach
     * more than one screen callback.
     */
    private void onRowClick(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
        if (replyListener != null) {
            replyListener.onReplyClick(view, position);
        }
        if (commentItemListener != null) {
            commentItemListener.onCommentItemClick(view, position);
        }
    }

    /**
     * Both avatar callbacks fire for one tap if both are set.
     */
    private void onAvatarClick(View view, int position) {
        if (avatarListener != null) {
            avatarListener.onAvatarClick(view, position);
        }
        if (commentUserListener != null) {
            commentUserListener.onCommentUserClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder holders have nothing to bind.
        if (!(viewHolder instanceof CommentViewHolder)) {
            return;
        }
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        Comments comment = comments.get(position);
        Comments.CriticUserBean critic = comment.getCriticUser();
        // Without a critic the row keeps the name and avatar that the reused view last showed.
        if (critic != null) {
            holder.nameView.setText(critic.getNickname());
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, critic.getHeadLink());
        }
        // The time is shown as a span from the comment's creation to now, so it is recomputed on
        // each bind.
        holder.timeView.setText(TimeUtil.getTimeSpan(comment.getCreatedTime(), System.currentTimeMillis()));
        Comments.ReplyUserBean replyUser = comment.getReplyUser();
        // A reply from nickname A with content "hi" shows "回复 A：hi". A comment with no reply user
        // shows its content alone.
        holder.contentView.setText(replyUser == null ? comment.getContent()
                : "回复 " + replyUser.getNickname() + "：" + comment.getContent());
    }

    @Override
    public int getItemCount() {
        // Placeholders are counted, so the count includes header rows as well as real comments.
        return comments == null ? 0 : comments.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnReplyClickListener {
        void onReplyClick(View view, int position);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View view, int position);
    }

    public interface OnCommentItemClickListener {
        void onCommentItemClick(View view, int position);
    }

    public interface OnCommentUserClickListener {
        void onCommentUserClick(View view, int position);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView contentView;

        /**
         * Views are looked up once here. The avatar view gets its own click handler in
         * onCreateViewHolder.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
