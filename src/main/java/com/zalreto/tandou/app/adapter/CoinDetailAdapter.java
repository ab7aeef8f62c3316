/*
 * Shows coin history rows from a list the screen owns, using the item_withdraw layout. The count
 * is zero until setCoinDetails supplies data. Each bind reads one CoinDetail and writes its
 * remark, a formatted creation time and a signed, coloured amount.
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
import com.zalreto.tandou.app.resultbean.order.CoinDetail;
import com.zalreto.tandou.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 豆子/豆花明细: each row shows the remark, the date and the amount, signed by operateType (1 in,
 * other out).
 */
public class CoinDetailAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before any page has loaded.
     */
    private List<CoinDetail> coinDetails = new ArrayList<>();

    public CoinDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list; the screen appends each next page to it and hands it in again.
     */
    public void setCoinDetails(List<CoinDetail> coinDetails) {
        this.coinDetails = coinDetails;
        // Rebinds every row, since the list passed may have grown by a whole page.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinDetailViewHolder(inflater.inflate(R.layout.item_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter has one view type, so every holder here is a CoinDetailViewHolder.
        CoinDetailViewHolder holder = (CoinDetailViewHolder) viewHolder;
        CoinDetail detail = coinDetails.get(position);
        holder.remarkView.setText(detail.getRemark());
        // The pattern gives the date as year-month-day with a 24-hour hours:minutes time.
        holder.dateView.setText(DateUtil.formatDate(detail.getCreatedTime(), "yyyy-MM-dd HH:mm"));
        // Only operateType 1 counts as income. With coin 50, type 1 shows "+50" in green and any
        // other type, 0 included, shows "-50" in dark grey.
        if (detail.getOperateType() == 1) {
            holder.coinView.setText("+" + detail.getCoin());
            holder.coinView.setTextColor(Color.parseColor("#1ec368"));
        } else {
            holder.coinView.setText("-" + detail.getCoin());
            holder.coinView.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return coinDetails.size();
    }

    public static class CoinDetailViewHolder extends RecyclerView.ViewHolder {
        TextView remarkView;
        TextView dateView;
        TextView coinView;

        public CoinDetailViewHolder(View itemView) {
            super(itemView);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            // The amount is written into the layout's tv_status view.
            coinView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
