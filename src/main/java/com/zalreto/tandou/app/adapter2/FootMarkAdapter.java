/*
 * Shows a list of FaithBean.DataBean records in a RecyclerView, one row per record with its
 * operation text, a signed score and a formatted creation time. The constructor stores the
 * caller's list itself rather than a copy, so each bind reads whatever that list holds at the
 * time.
 */
package com.zalreto.tandou.app.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.user.FaithBean;
import com.zalreto.tandou.app.util.TimeUtils;

import java.util.List;

public class FootMarkAdapter extends RecyclerView.Adapter<FootMarkAdapter.FootMarkHolder> {
    protected Context context;

    protected LayoutInflater inflater;

    protected List<FaithBean.DataBean> beans;

    public FootMarkAdapter(Context context, List<FaithBean.DataBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FootMarkHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FootMarkHolder(inflater.inflate(R.layout.item_foot_mark, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FootMarkHolder holder, final int i) {
        FaithBean.DataBean bean = beans.get(i);

        holder.operateText.setText(bean.getOperate());
        // Positive scores get an explicit plus sign, so 5 shows as "+5". Zero shows as "0", and a
        // negative such as -3 keeps its own minus and shows as "-3".
        if (bean.getScore() > 0) {
            holder.scoreText.setText("+" + bean.getScore());
        } else {
            holder.scoreText.setText(String.valueOf(bean.getScore()));
        }
        holder.timeText.setText(TimeUtils.formatChatTime(bean.getCreateTime(), false));
    }

    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data exists.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text. The
     * content, time and info views hold the operation, time and score.
     */
    public static class FootMarkHolder extends RecyclerView.ViewHolder {
        TextView operateText;
        TextView timeText;
        TextView scoreText;

        public FootMarkHolder(View itemView) {
            super(itemView);
            operateText = (TextView) itemView.findViewById(R.id.tv_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            scoreText = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
