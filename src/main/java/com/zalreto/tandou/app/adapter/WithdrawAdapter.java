/*
 * Lists withdrawal records in a RecyclerView. setItems stores the list and redraws.
 * onCreateViewHolder inflates one row layout and caches its three text views in a
 * WithdrawViewHolder, and onBindViewHolder fills them from the WithdrawDetail at that position.
 * Before setItems the list is null and getItemCount reports 0, so no binding happens. Each holder
 * keeps the click listener that was set when it was created.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.order.WithdrawDetail;
import com.zalreto.tandou.app.util.DateUtil;

import java.util.List;

/**
 * 提现adapter
 */

public class WithdrawAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Null until setItems is called.
     */
    private List<WithdrawDetail> items;

    public WithdrawAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<WithdrawDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWithdrawViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WithdrawViewHolder
        // instances.
        bindWithdrawViewHolder((WithdrawViewHolder) holder, position);
    }

    public WithdrawViewHolder createWithdrawViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_withdraw, parent, false);
        WithdrawViewHolder holder = new WithdrawViewHolder(itemView,listener);
        holder.remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        holder.statusView= (TextView) itemView.findViewById(R.id.tv_status);
        holder.dateView = (TextView) itemView.findViewById(R.id.tv_date);
        return holder;
    }

    public void bindWithdrawViewHolder(WithdrawViewHolder holder, int position) {
        WithdrawDetail detail = items.get(position);
        // An actual price of 50 shows "提现：50元".
        holder.remarkView.setText("提现：" + detail.getActualPrice() + "元");
        holder.dateView.setText(DateUtil.formatDate(detail.getCreatedTime(), "MM-dd HH:mm"));

        // Statuses 0, 1 and 2 each set their own text and color. Any other value sets neither, so
        // a recycled row keeps the previous row's status text.
        switch (detail.getStatus()) {
            case 0:
                holder.statusView.setText("审核中");
                holder.statusView.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                holder.statusView.setText("成功");
                holder.statusView.setTextColor(Color.parseColor("#1ec368"));
                break;
            case 2:
                holder.statusView.setText("失败，已退回账户");
                holder.statusView.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class WithdrawViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView remarkView;
        private OnItemClickListener listener;
        private TextView statusView;
        private TextView dateView;

        public WithdrawViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position at click time; with no listener the click is ignored.
            if (listener != null)
                listener.onItemClick(v, getPosition());
        }
    }
}
