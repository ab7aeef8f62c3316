/*
 * Renders a list of skill reviews in a RecyclerView. Each row shows the reviewer's name and avatar
 * (or an anonymous placeholder), the review text, the time, a star score and, if present, a reply
 * whose replier name is colored. setComments replaces the list by reference and rebinds all rows.
 * Avatar taps go with the row position to an OnHeadClickListener captured when each holder is
 * built, so it must be set before rows are created. Most missing fields are hidden or cleared so
 * that recycled rows do not show values from an earlier review.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.SkillComment;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SkillCommentAdapter extends RecyclerView.Adapter {

    private OnHeadClickListener listener;
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list so getItemCount works before setComments is first called.
     */
    private List<SkillComment> comments = new ArrayList<>();
    private Context context;

    public SkillCommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setComments(List<SkillComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setListener(OnHeadClickListener listener) {
        this.listener = listener;
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_skill_comment, parent, false);
        CommentViewHolder holder = new CommentViewHolder(itemView, listener);
        holder.nameText = (TextView) itemView.findViewById(R.id.tv_name);
        holder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
        holder.commentText = (TextView) itemView.findViewById(R.id.tv_comment);
        holder.replyText = (TextView) itemView.findViewById(R.id.tv_reply);
        holder.headImage = (CircleImageView) itemView.findViewById(R.id.iv_head);
        holder.starLayout = (LinearLayout) itemView.findViewById(R.id.ll_star);
        return holder;
    }

    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        SkillComment comment = comments.get(position);
        // A null entry skips the whole bind, leaving the row's views as a previous binding set
        // them.
        if (comment != null) {
            SkillComment.ReplyUserBean replyUser = comment.getReplyUser();
            SkillComment.CriticUserBean criticUser = comment.getCriticUser();
            int anonymous = comment.getAnonymous();
            if (criticUser != null) {//用户评论
                //是否匿名评论
                if (anonymous == 1) {
                    holder.nameText.setText("匿名");
                    holder.headImage.setImageResource(R.mipmap.skill_pic_niming);
                } else {
                    holder.nameText.setText(criticUser.getNickname());
                    //加载评论人头像
                    ImageLoader2.getInstance().loadImage(context, holder.headImage, criticUser.getHeadLink());
                }
            } else {
                // With no critic user the name and avatar are cleared, so a recycled row shows
                // nothing from its previous review.
                holder.nameText.setText("");
                holder.headImage.setImageDrawable(null);
            }
            String commentStr = comment.getEvalInfo();
            if (TextUtils.isEmpty(commentStr))
                holder.commentText.setVisibility(View.GONE);
            else {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.commentText.setText(commentStr);
            }
            long time = comment.getCreatedTime();
            // A time of 0 or less hides the time with INVISIBLE rather than GONE, so the row keeps
            // its space; otherwise the time is formatted as "MM-dd HH:mm".
            if (time > 0) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateUtil.formatDate(time, "MM-dd HH:mm"));
            } else
                holder.timeText.setVisibility(View.INVISIBLE);
            int score = comment.getScore();
            // Likewise a score of 0 or less hides the star area but keeps its space;
            // StarRating.drawStars fills the layout for positive scores.
            if(score > 0) {
                holder.starLayout.setVisibility(View.VISIBLE);
                StarRating.drawStars(holder.starLayout, comment.getScore(), context);
            } else
                holder.starLayout.setVisibility(View.INVISIBLE);

            if (replyUser == null)
                holder.replyText.setVisibility(View.GONE);
            else {
                holder.replyText.setVisibility(View.VISIBLE);
                String rname = replyUser.getNickname();
                // The span covers the replier name plus the full-width colon. For "Tom" the text
                // "Tom：nice" is colored from 0 up to the exclusive end 4, exactly "Tom：".
                String replyStr = rname + "：" + comment.getReplyInfo();
                SpannableString result = new SpannableString(replyStr);
                result.setSpan(new ForegroundColorSpan(Color.parseColor("#3e62a2")),
                        0, rname.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.replyText.setText(result);
            }
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are package-visible because the
     * adapter fills them after construction.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnHeadClickListener listener;
        TextView nameText;
        TextView timeText;
        TextView commentText;
        TextView replyText;
        CircleImageView headImage;
        LinearLayout starLayout;

        public CommentViewHolder(View view, OnHeadClickListener listener) {
            super(view);
            this.listener = listener;
            // Only the avatar view is clickable through this holder; onClick passes the position
            // read at tap time.
            view.findViewById(R.id.iv_head).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_head:
                    if (listener != null) listener.onHeadClick(view, getPosition());
                    break;
            }
        }
    }

    public interface OnHeadClickListener {
        void onHeadClick(View view, int position);
    }

}
