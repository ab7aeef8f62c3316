/*
 * Shows saved drafts with a cover, remarks and a formatted edit time. Each bind attaches fresh tap
 * and long-press listeners that capture that row's index. For that reason, removal goes through
 * notifyRemoved, which also rebinds every later row so the captured indexes stay current.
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
import com.zalreto.tandou.app.requestbean.VideoPublishBean;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved drafts: cover, text and the time of the last edit. A tap and a long press report the
 * index into the drafts.
 */
public class VideoDraftAdapter extends RecyclerView.Adapter<VideoDraftAdapter.DraftViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty so the item count is zero before setData. A null list passed later is read as
     * zero rows.
     */
    private List<VideoPublishBean> drafts = new ArrayList<>();
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;

    public VideoDraftAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<VideoPublishBean> drafts) {
        this.drafts = drafts;
        notifyDataSetChanged();
    }

    /**
     * The caller has already removed the draft at position from the list passed.
     */
    public void notifyRemoved(List<VideoPublishBean> drafts, int position) {
        this.drafts = drafts;
        // Animates the row out of view, but on its own it leaves later rows with the indexes they
        // captured at their last bind.
        notifyItemRemoved(position);
        // Rebinds every row after the removed one so their listeners capture the new indexes. For
        // example, with 5 drafts and index 1 removed, 4 remain, and this call rebinds indexes 1 to
        // 3.
        notifyItemRangeChanged(position, drafts.size() - position);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public DraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DraftViewHolder(inflater.inflate(R.layout.item_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(DraftViewHolder holder, final int position) {
        VideoPublishBean draft = drafts.get(position);
        ImageLoader2.getInstance().loadImage(context, holder.coverView, draft.getCoverLink());
        holder.remarksView.setText(draft.getRemarks());
        // The edit time is shown to the minute, in the pattern passed to DateUtil.
        holder.timeView.setText(DateUtil.formatDate(draft.getEditTime(), "yyyy-MM-dd HH:mm"));
        // Each bind replaces the previous listeners on a recycled row, so old indexes do not
        // linger.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed. Returning true consumes it, so
                // no tap is fired after the long press.
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onItemLongClick(view, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return drafts == null ? 0 : drafts.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public static class DraftViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView remarksView;
        TextView timeView;

        /**
         * Views are looked up once per holder, not on each bind.
         */
        public DraftViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            remarksView = (TextView) itemView.findViewById(R.id.tv_remarks);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
