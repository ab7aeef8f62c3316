/*
 * Lists skill entries by name and shows a label image for entries whose getToExamine value is 2.
 * Taps on a row become calls to up to four optional listeners. The adapter keeps the list
 * reference it is given and holds the selection state. Each view holder receives the listeners
 * when it is created, and its click handler, an inner class, updates the adapter's
 * selectedPosition and selectedInfos directly. The selection list changes by toggling: a tap adds
 * an entry that is not present yet and removes one that is.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SkillInfoAdapter extends RecyclerView.Adapter<SkillInfoAdapter.SkillInfoViewHolder> {

    private Context context;

    private OnItemChildClickListener childClickListener;

    private OnItemLongClickListener longClickListener;

    private OnSkillItemClickListener itemClickListener;

    private OnSkillInfoSelectListener selectListener;

    private final LayoutInflater inflater;

    private List<SkillInfoBean> skillInfos;

    private boolean multiSelect = false;

    private boolean singleSelect = false;

    private int selectedPosition = -1;

    /**
     * Entries toggled by taps, matched with equals. The same list object goes to the select
     * listener on every change, so a listener that keeps it sees later changes too.
     */
    private List<SkillInfoBean> selectedInfos = new ArrayList<>();

    public SkillInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemChildClickListener {
        public void onChildClick(View view, int position);
    }

    public interface OnSkillItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    public interface OnSkillInfoSelectListener {
        public void onSelectionChanged(View view, List<SkillInfoBean> selectedInfos);
    }

    public void setChildClickListener(OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setItemClickListener(OnSkillItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectListener(OnSkillInfoSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * The caller's list itself is kept, not a copy, and every row is rebound; selectedInfos and
     * selectedPosition are not reset.
     */
    public void setSkillInfos(List<SkillInfoBean> skillInfos) {
        this.skillInfos = skillInfos;
        this.notifyDataSetChanged();
    }

    @Override
    public SkillInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_skill_publish, parent, false);
        // Listeners are copied into each holder when it is created, so they must be set before the
        // list first lays out its rows; holders created earlier keep the values they had.
        SkillInfoViewHolder holder = new SkillInfoViewHolder(itemView, childClickListener, longClickListener, itemClickListener, selectListener);
        holder.nameView = (TextView) itemView.findViewById(R.id.tv_skill_name);
        holder.labelView = (ImageView) itemView.findViewById(R.id.iv_label);
        return holder;
    }

    @Override
    public void onBindViewHolder(SkillInfoViewHolder holder, int position) {
        final SkillInfoBean skillInfo = skillInfos.get(position);
        String skillsName = skillInfo.getSkillsName();
        holder.nameView.setText(skillsName);

        if (multiSelect && !singleSelect) {
            if (position == selectedPosition) {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            }
        } else if (singleSelect && !multiSelect) {
            if (selectedInfos.contains(skillInfos.get(position))) {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish_selected);
                holder.nameView.setTextColor(Color.parseColor("#ffc71e"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.button_skill_publish);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            }
        }

        // INVISIBLE keeps the label's space, so names line up whether or not the label shows.
        if (skillInfo.getToExamine() == 2) {
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return skillInfos != null ? skillInfos.size() : 0;
    }

    public class SkillInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemChildClickListener childClickListener;

        private OnItemLongClickListener longClickListener;

        private OnSkillItemClickListener itemClickListener;

        private OnSkillInfoSelectListener selectListener;

        private TextView nameView;

        private ImageView labelView;

        public SkillInfoViewHolder(View itemView, OnItemChildClickListener childClickListener, OnItemLongClickListener longClickListener, OnSkillItemClickListener itemClickListener, OnSkillInfoSelectListener selectListener) {
            super(itemView);
            this.childClickListener = childClickListener;
            this.longClickListener = longClickListener;
            this.itemClickListener = itemClickListener;
            this.selectListener = selectListener;
          	// The whole row is the click target, and that row view is what the listeners receive.
          	itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every listener that is set runs on the same tap, in this order. The long-click
            // listener is also reached from a plain click, because only a click handler is
            // registered.
            if (null != childClickListener) {
                childClickListener.onChildClick(v, getPosition());
            }
            if (null != longClickListener) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            if (null != itemClickListener) {
                itemClickListener.onItemClick(v, getPosition());
                // selectedPosition changes only when an item-click listener exists. No row is
                // refreshed here, so any highlight based on it waits for the next rebind.
                selectedPosition = getPosition();
            }
            if (null != selectListener) {
                // Toggle example: tapping A, then B, then A again leaves only B in the list, and
                // the listener is called after each of the three taps.
                if (selectedInfos.contains(skillInfos.get(getPosition()))) {
                    selectedInfos.remove(skillInfos.get(getPosition()));
                } else {
                    selectedInfos.add(skillInfos.get(getPosition()));
                }
                selectListener.onSelectionChanged(v, selectedInfos);
            }
        }

    }

}
