/*
 * Shows a list of plain strings in a RecyclerView, one string per item_popular row. The list
 * starts null and shows nothing until setItems supplies one, which swaps the reference and redraws
 * every row.
 */
package com.zalreto.tandou.app.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularHolder> {
    private Context context;

    private List<String> items;

    private final LayoutInflater inflater;

    public PopularAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // A full data-set refresh is used because the new list may differ from the old one in both
        // size and content.
        notifyDataSetChanged();
    }

    @Override
    public PopularHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_popular, viewGroup, false);
        PopularHolder holder = new PopularHolder(view);
        // numText is filled in here, not in the holder's constructor, so a holder built any other
        // way has a null numText.
        holder.numText = (TextView) view.findViewById(R.id.tv_num);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopularHolder holder, int i) {
        String s = items.get(i);
        holder.numText.setText(s);
    }

    public int getItemCount() {
        // Before setItems is first called the list is null, which gives zero rows, so
        // onBindViewHolder is never reached with a null list.
        return items!=null?items.size():0;
    }

    public class PopularHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView numText;

        public PopularHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
