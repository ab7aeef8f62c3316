/*
 * Lists CoinExchangeBean offers in a RecyclerView using the same row layout as CoinAdapter, with
 * the coin amount in one text and the getTofu amount in the price text. setExchanges swaps in a
 * list and redraws it. createItemViewHolder inflates and wires each row, and bindItemViewHolder
 * fills it. Only the price text is clickable, and it reports the row position to the
 * CoinExchangeItemListener that was set when the holder was created.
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
import com.zalreto.tandou.app.resultbean.order.CoinExchangeBean;

import java.util.List;

public class CoinExchangeAdapter extends RecyclerView.Adapter {
    private List<CoinExchangeBean> exchanges;
    private Context context;
    private final LayoutInflater inflater;
    private int mode = 1;

    /**
     * Handed to each holder when it is created, so set it before the list first lays out, or early
     * holders keep null and ignore clicks.
     */
    private CoinExchangeItemListener listener;

    public CoinExchangeAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(CoinExchangeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Kept by reference; a null list gives zero rows through getItemCount.
     */
    public void setExchanges(List<CoinExchangeBean> exchanges) {
        this.exchanges = exchanges;
        notifyDataSetChanged();
    }

    public CoinExchangeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coin_exchange, parent,
                false);
        CoinExchangeViewHolder holder = new CoinExchangeViewHolder(view, listener);
        holder.beanView = (TextView) view.findViewById(R.id.tv_bean);
        holder.priceView = (TextView) view.findViewById(R.id.tv_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CoinExchangeViewHolder) holder, position);
    }

    public void bindItemViewHolder(CoinExchangeViewHolder holder, int position) {
        CoinExchangeBean exchangeBean = exchanges.get(position);
        // Coin 50 and tofu 30 give "50豆" and "30豆花". The price style is reset on each bind because
        // RecyclerView reuses row views.
        holder.beanView.setText(exchangeBean.getCoin() + "豆");
        holder.priceView.setText(exchangeBean.getTofu() + "豆花");
        holder.priceView.setBackgroundResource(R.drawable.border_exchange);
        holder.priceView.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public int getItemCount() {
        return exchanges != null ? exchanges.size() : 0;
    }

    public class CoinExchangeViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private TextView beanView;
        private TextView priceView;
        private CoinExchangeItemListener listener;

        public CoinExchangeViewHolder(View itemView, CoinExchangeItemListener listener) {
            super(itemView);
            this.listener = listener;
            // only the price button reacts to clicks
            itemView.findViewById(R.id.tv_price).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The switch checks for the price id, the only view this holder registered as a click
            // target.
            switch (view.getId()) {
                case R.id.tv_price:
                    if (listener != null) {
                        // Nothing happens when no listener was given at creation.
                        listener.onItemClick(view, getPosition());
                    }
                    break;
            }
        }
    }

    public interface CoinExchangeItemListener {
        void onItemClick(View view, int position);
    }

}
