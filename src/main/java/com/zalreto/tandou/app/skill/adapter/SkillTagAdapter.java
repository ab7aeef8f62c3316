/*
 * Shows skill tags as selectable chips and tracks which ones the user picked. The two constructor
 * flags choose the drawing mode. With multiSelect alone, only the row at selectedPosition is
 * highlighted. With singleSelect alone, each tag held in selectedTags is highlighted. With both
 * flags or neither, no chip style is set. Taps go to a holder that calls the listeners that are
 * set, one after another, and edits the adapter's selection state. The toggled selection list
 * holds at most maxSelect entries.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.SkillTag;

import java.util.ArrayList;
import java.util.List;

public class SkillTagAdapter extends RecyclerView.Adapter<SkillTagAdapter.SkillTagViewHolder> {

    private Context context;

    private OnTagClickListener tagClickListener;

    private OnItemClickListener itemClickListener;

    private OnTagSelectListener tagSelectListener;

    private final LayoutInflater inflater;

    private List<SkillTag> tags;

    private boolean multiSelect = false;

    private boolean singleSelect = false;

    private int selectedPosition = -1;

    private List<SkillTag> selectedTags = new ArrayList<>();

    /**
     * Cap on selectedTags; once it is reached, further additions are blocked but removals still
     * work.
     */
    private int maxSelect = 3;

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public SkillTagAdapter(Context context, boolean multiSelect, boolean singleSelect) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.multiSelect = multiSelect;
        this.singleSelect = singleSelect;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnTagClickListener {
        public void onTagClick(View view, int position);
    }

    public interface OnTagSelectListener {
        public void onSelect(View view, List<SkillTag> selectedInfos);
    }

    public void setTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setTagSelectListener(OnTagSelectListener listener) {
        this.tagSelectListener = listener;
    }

    /**
     * The caller's list is kept by reference and every row is rebound; earlier selections stay in
     * selectedTags and selectedPosition.
     */
    public void setTags(List<SkillTag> tags) {
        this.tags = tags;
        this.notifyDataSetChanged();
    }

    @Override
    public SkillTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_skill_publish, parent, false);
        // The holder captures the listeners at this moment, so setters called after rows exist
        // don't reach existing holders.
        SkillTagViewHolder holder = new SkillTagViewHolder(itemView, itemClickListener, tagClickListener, tagSelectListener);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_skill_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(SkillTagViewHolder holder, int position) {
        final SkillTag tag = tags.get(position);
        holder.nameView.setText(tag.getTagName());
        if (multiSelect && !singleSelect) {
            if (position == selectedPosition) {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            }
        } else if (singleSelect && !multiSelect) {
            if (selectedTags.contains(tags.get(position))) {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return tags != null ? tags.size() : 0;
    }

    public class SkillTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemClickListener;

        private OnTagClickListener tagClickListener;

        private TextView nameView;

        private OnTagSelectListener tagSelectListener;

        public SkillTagViewHolder(View itemView, OnItemClickListener itemClickListener, OnTagClickListener tagClickListener, OnTagSelectListener tagSelectListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            this.tagClickListener = tagClickListener;
            this.tagSelectListener = tagSelectListener;
          	itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, getPosition());
            }
            // Only the tag listener moves selectedPosition. The multiSelect drawing mode reads it
            // at the next rebind, because no row is refreshed here.
            if (null != tagClickListener) {
                tagClickListener.onTagClick(v, getPosition());
                selectedPosition = getPosition();
            }
            if (null != tagSelectListener) {
                if (selectedTags.contains(tags.get(getPosition()))) {
                    selectedTags.remove(tags.get(getPosition()));
                } else {
                    // With the default cap of 3 and tags A, B and C chosen, tapping D changes
                    // nothing; tapping B removes it, and after that D can be added. The listener
                    // runs after every tap, even when the list did not change.
                    if (selectedTags.size() == maxSelect) {
                        //已达到上限就不能加了
                    } else {
                        selectedTags.add(tags.get(getPosition()));
                    }
                }
                tagSelectListener.onSelect(v, selectedTags);
            }
        }

    }

}
