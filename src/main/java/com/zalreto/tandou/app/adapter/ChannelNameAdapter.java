/*
 * Shows each string in the platform's simple_list_item_1 layout, whose single TextView is
 * android.R.id.text1.
 */
package com.zalreto.tandou.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Music channel names, one row each.
 */
public class ChannelNameAdapter extends RecyclerView.Adapter<ChannelNameAdapter.NameViewHolder> {
    private final List<String> names;

    public ChannelNameAdapter(List<String> names) {
        // Keeps the caller's list, so the caller's later changes show once it notifies.
        this.names = names;
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        holder.nameView.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public NameViewHolder(View itemView) {
            super(itemView);
            // The id belongs to the platform layout inflated above, not to this app's resources.
            nameView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
