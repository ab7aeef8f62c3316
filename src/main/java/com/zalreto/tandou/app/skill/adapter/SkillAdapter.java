/*
 * Feeds a RecyclerView with a list of skills, one row per skill showing its name and a price built
 * from the service price and an optional unit. Callers fill the list through replaceSkills or
 * empty it with clear, and both make the view rebind every row. Each row click goes through its
 * holder to the listener held when that holder was created, along with the clicked adapter
 * position.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.Skill;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能适配器
 */
public class SkillAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private final LayoutInflater inflater;
    /**
     * Owned list: replaceSkills copies into it rather than keeping the caller's list, so later
     * edits to that list do not show up until the next replace.
     */
    private List<Skill> skills = new ArrayList<>();
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SkillAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the id of the skill at a position as text; the position must be within
     * 0..getItemCount()-1.
     */
    public String getSkillId(int position) {
        return String.valueOf(skills.get(position).getId());
    }

    public void replaceSkills(List<Skill> skills) {
        this.skills.clear();
        this.skills.addAll(skills);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return skills.size() == 0;
    }

    public void clear() {
        skills.clear();
        notifyDataSetChanged();
    }

    public SkillViewHolder createSkillViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_skill, parent, false);
        // The listener is captured here, so setListener must be called before the list creates its
        // rows, or existing rows keep the earlier, possibly null, listener.
        SkillViewHolder holder = new SkillViewHolder(itemView, listener);
        holder.nameText = (TextView) itemView.findViewById(R.id.tv_skill_name);
        holder.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        holder.inviteText = (TextView) itemView.findViewById(R.id.tv_invite);
        return holder;
    }

    public void bindSkillViewHolder(SkillViewHolder holder, int position) {
        Skill skill = skills.get(position);
        holder.nameText.setText(skill.getSkillsName());
        // With unit info the price reads price + "豆/" + unit, e.g. 30 and "次" give "30豆/次";
        // without it the price is followed only by "豆".
        if (skill.getSkillsInfo() != null) {
            String unit = skill.getSkillsInfo().getSkillsUnit();
            holder.priceText.setText(skill.getServicePrice() + "豆/" + unit);
        } else {
            holder.priceText.setText(skill.getServicePrice() + "豆");
        }

    }

    @Override
    public int getItemCount() {
        return skills != null ? skills.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkillViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkillViewHolder((SkillViewHolder) holder, position);
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        private TextView nameText;
        private TextView priceText;
        private TextView inviteText;

        public SkillViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, getPosition());
        }
    }
}
