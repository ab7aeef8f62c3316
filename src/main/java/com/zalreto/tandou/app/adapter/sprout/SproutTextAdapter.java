/*
 * Shows a list of text labels, colouring the selected one with the style colour and the rest
 * white, and reports taps through the same select listener interface as the icon adapter. setItems
 * copies the given strings into the adapter's own list and rebinds every row. A tap refreshes both
 * the old and the new row, stores the new index and passes it to the listener.
 */
package com.zalreto.tandou.app.adapter.sprout;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import java.util.ArrayList;
import java.util.List;

public class SproutTextAdapter extends RecyclerView.Adapter<SproutTextAdapter.SproutTextViewHolder> {

    protected Activity activity;
    protected LayoutInflater inflater;
    private List<String> items = new ArrayList<>();
    private int selectedPosition;
    private SproutAdapter.OnSproutSelectListener selectListener;

    public SproutTextAdapter(Activity activity, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The strings are copied, so later changes to the caller's list don't show until setItems is
     * called again.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setSelectListener(SproutAdapter.OnSproutSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public SproutTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_sprout_text, parent, false);
        return new SproutTextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SproutTextViewHolder holder, final int position) {
        holder.textView.setText(items.get(position));
        if (position == selectedPosition) {
            holder.textView.setTextColor(activity.getResources().getColor(R.color.styleColor));
        } else {
            holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is notified while it still holds its old value. Rows rebind on the
                // next layout pass, when selectedPosition already holds the new index, so the old
                // row turns white and the tapped row takes the style colour.
                notifyItemChanged(position);
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                selectListener.onSelected(selectedPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class SproutTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SproutTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

}
