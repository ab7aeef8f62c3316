/*
 * Shows a list of CoinBean packages in a RecyclerView, one row per bean, with the coin amount in
 * one text and the price in the other. setCoins replaces the list and redraws it. Each row is
 * inflated and wired in createItemViewHolder and filled in bindItemViewHolder. A click anywhere on
 * a row goes to the CoinItemListener that was set when that row's holder was created, together
 * with the row position, and getCoinId turns that position back into the coin's id.
 */
package com.zalreto.tandou.app.exchange;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.order.CoinBean;

import java.util.List;

public class CoinAdapter extends RecyclerView.Adapter {
    private List<CoinBean> coins;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Copied into each holder when the holder is created, so holders made before
     * setOnItemClickListener keep the listener (possibly null) that was current then.
     */
    private CoinItemListener listener;

    public CoinAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(CoinItemListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, not copied; null is allowed and shows no rows.
     */
    public void setCoins(List<CoinBean> coins) {
        this.coins = coins;
        notifyDataSetChanged();
    }

    /**
     * Position must index the current list; with a null list this throws.
     */
    public int getCoinId(int position) {
        return coins.get(position).getId();
    }

    public CoinViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coin_exchange, parent,
                false);
        CoinViewHolder holder = new CoinViewHolder(view, listener);
        holder.beanView = (TextView) view.findViewById(R.id.tv_bean);
        holder.priceView = (TextView) view.findViewById(R.id.tv_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CoinViewHolder) holder, position);
    }

    public void bindItemViewHolder(CoinViewHolder holder, int position) {
        CoinBean exchangeBean = coins.get(position);
        // A zero bonus shows only the base amount: coin 100 gives "100豆", while coin 100 with
        // giveCoin 20 gives "100+20豆".
        if (exchangeBean.getGiveCoin() == 0) {
            holder.beanView.setText(exchangeBean.getCoin() + "豆");
        } else {
            holder.beanView.setText(exchangeBean.getCoin() + "+" + exchangeBean.getGiveCoin() + "豆");
        }

        holder.priceView.setText("￥" + exchangeBean.getPrice());
        // The style is reapplied on every bind; both coin adapters inflate the same item layout
        // and each one sets its own price style.
        holder.priceView.setBackgroundResource(R.drawable.border_publish);
        holder.priceView.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return coins != null ? coins.size() : 0;
    }

    public class CoinViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private TextView beanView;
        private TextView priceView;
        private CoinItemListener listener;

        public CoinViewHolder(View itemView, CoinItemListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }

    public interface CoinItemListener {
        void onItemClick(View view, int position);
    }

}
