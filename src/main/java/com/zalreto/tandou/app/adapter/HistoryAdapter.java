/*
 * Lists search keywords in the platform's one-line row layout, followed by a clear-history row
 * whenever the history is non-empty. Every row, including the clear row, reports taps by adapter
 * position to one listener. A position equal to the history count means the clear row.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.resultbean.rank.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history: one row per keyword, then a "清空历史记录" row at position histories.size()
 * while there is any history. A tap reports the position.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private final LayoutInflater inflater;
    private List<History> histories = new ArrayList<>();
    private OnHistoryItemClickListener listener;

    public HistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<History> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is copied into each holder here, so it must be set before rows are created.
        return new HistoryViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // With 3 keywords, positions 0 to 2 are keywords and position 3 is the clear row. The
        // history list is therefore read only for positions below its size.
        boolean clearRow = position == histories.size();
        holder.textView.setText(clearRow ? "清空历史记录" : histories.get(position).getHistory());
        // Gravity and colour are set in both branches because a recycled holder may switch between
        // a keyword row and the clear row.
        holder.textView.setGravity(clearRow ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        holder.textView.setTextColor(Color.parseColor(clearRow ? "#999999" : "#333333"));
    }

    @Override
    public int getItemCount() {
        // A null or empty history gives no rows at all, so the clear row never appears alone. For
        // example, 3 keywords give 4 rows.
        return histories == null || histories.isEmpty() ? 0 : histories.size() + 1;
    }

    public interface OnHistoryItemClickListener {
        void onHistoryClick(View view, int position);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnHistoryItemClickListener listener;
        TextView textView;

        public HistoryViewHolder(View itemView, OnHistoryItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            textView = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition reflects pending adapter changes, so the index matches the
                // current data.
                listener.onHistoryClick(view, getAdapterPosition());
            }
        }
    }
}
