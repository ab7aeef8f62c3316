/*
 * Renders EvalTag names as selectable chips in a RecyclerView and tracks the user's choice in one
 * of two modes fixed at construction. In single mode (singleMode true, multiMode false),
 * selectedPosition marks the one highlighted row and every click redraws the list. In multi mode
 * (the flags reversed), the selectedTags list marks the highlighted rows. Clicks are handled in
 * the holder, which forwards them to the listeners captured when it was created and then updates
 * the shared selection state that bindItemViewHolder reads.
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
import com.zalreto.tandou.app.resultbean.skill.EvalTag;

import java.util.ArrayList;
import java.util.List;

public class EvalTagAdapter extends RecyclerView.Adapter {
    private List<EvalTag> tags;
    private Context context;
    private final LayoutInflater inflater;
    private EvalTagSelectListener selectListener;
    private EvalTagClickListener clickListener;
    private EvalTagsListener tagsListener;
    private boolean singleMode = false;
    private boolean multiMode = false;
    /**
     * -1 means nothing is selected, so in single mode no row matches until the first click.
     */
    private int selectedPosition = -1;
    /**
     * Holds at most three tags. It is changed only by clicks when a tagsListener exists, and it
     * matches tags through EvalTag's equals.
     */
    private List<EvalTag> selectedTags = new ArrayList<>();

    public EvalTagAdapter(Context context, boolean singleMode, boolean multiMode) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.singleMode = singleMode;
        this.multiMode = multiMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Call this before holders are created, because each holder keeps the listener it was given;
     * without it, multi mode never changes selectedTags.
     */
    public void setOnTagsListener(EvalTagsListener listener) {
        this.tagsListener = listener;
    }

    /**
     * selectedPosition and selectedTags carry over across calls, so a new list keeps the old
     * highlight index and the old tag matches.
     */
    public void setTags(List<EvalTag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public EvalTagViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_eval_tag, parent, false);
        EvalTagViewHolder holder = new EvalTagViewHolder(view,
                selectListener, clickListener, tagsListener);
        holder.nameView = (TextView) view.findViewById(R.id.tv_skill_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((EvalTagViewHolder) holder, position);
    }

    public void bindItemViewHolder(EvalTagViewHolder holder, int position) {
        EvalTag evalTag = tags.get(position);
        holder.nameView.setText(evalTag.getTagName());
        // When both flags are equal, neither branch runs and the chip keeps the layout default or
        // the style left by a reused row.
        if (singleMode && !multiMode) {
            if (position == selectedPosition) {
                holder.nameView
                        .setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView
                        .setBackgroundResource(R.drawable.button_eval_tag);
                holder.nameView.setTextColor(Color.parseColor("#c6c6c6"));
            }
        } else if (multiMode && !singleMode) {
            if (selectedTags.contains(tags.get(position))) {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.button_eval_tag);
                holder.nameView.setTextColor(Color.parseColor("#c6c6c6"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    public class EvalTagViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private TextView nameView;
        private EvalTagSelectListener selectListener;
        private EvalTagClickListener clickListener;
        private EvalTagsListener tagsListener;

        public EvalTagViewHolder(View itemView, EvalTagSelectListener selectListener,
                                 EvalTagClickListener clickListener, EvalTagsListener tagsListener) {
            super(itemView);
            this.selectListener = selectListener;
            this.clickListener = clickListener;
            this.tagsListener = tagsListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (selectListener != null) {
                selectListener.onItemSelect(view, getPosition());
            }
            if (clickListener != null) {
                clickListener.onItemClick(view, getPosition());
            }
            // selectedPosition follows every click.
            selectedPosition = getPosition();
            // Only single mode redraws here, so the old and new selected chips swap styles at
            // once.
            if (singleMode && !multiMode) {
                notifyDataSetChanged();
            }

            // With no tagsListener, clicks leave selectedTags empty.
            if (tagsListener != null) {
                // toggle the tag, allowing at most three selected tags
                if (selectedTags.contains(tags.get(getPosition()))) {
                    selectedTags.remove(tags.get(getPosition()));
                } else if (selectedTags.size() != 3) {
                    selectedTags.add(tags.get(getPosition()));
                }
                // Called on every click, even when the list is full and unchanged, and the
                // listener gets the adapter's own list object, not a copy. With three tags chosen,
                // tapping a fourth leaves the list at three and still reports it.
                tagsListener.onTagsChanged(view, selectedTags);
            }
        }
    }

    public interface EvalTagSelectListener {
        void onItemSelect(View view, int position);
    }

    public interface EvalTagClickListener {
        void onItemClick(View view, int position);
    }

    public interface EvalTagsListener {
        void onTagsChanged(View view, List<EvalTag> newTags);
    }

}
