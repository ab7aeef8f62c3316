/*
 * Shows a plain list of strings as tags, with no selection or click handling. setTags keeps the
 * caller's list by reference and rebinds every row, so later edits to that list appear after
 * another notify.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private Context context;

    private final LayoutInflater inflater;

    private List<String> tags;

    public TagAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        this.notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_tag, parent, false);
        TagViewHolder holder = new TagViewHolder(itemView);
        // The holder's text view is filled in right after construction, and onBindViewHolder
        // relies on it being set.
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_tag);
        return holder;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        String tag = tags.get(position);
        holder.nameView.setText(tag);

    }

    @Override
    public int getItemCount() {
        // A null list, before setTags is first called, counts as empty.
        return tags != null ? tags.size() : 0;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
        }
    }

}
