/*
 * Lists skills in a RecyclerView, one row per skill with name, icon, hourly price, order count,
 * star score, tag chips and an audit status area. At bind time the audit status decides whether an
 * order switch or a status text appears, and the star score is applied afterwards. Tags arrive as
 * one comma-separated string that is split and shown in a nested horizontal RecyclerView. Taps on
 * the switch, the price and the row body go to three separate listeners, all captured when each
 * holder is built, so the setters must run before rows exist.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.Arrays;
import java.util.List;

/**
 * 技能列表适配器
 */
public class SkillDocAdapter extends RecyclerView.Adapter {

    private OnSwitchClickListener switchListener;
    private OnItemClickListener itemListener;
    private OnPriceClickListener priceListener;
    private final LayoutInflater inflater;
    private List<Skill> skills;
    private Context context;
    /**
     * Replaced on every bind that has tags, so after a bind these hold only the last row's manager
     * and adapter; each row's RecyclerView keeps its own pair.
     */
    private LinearLayoutManager layoutManager;
    private TagAdapter tagAdapter;


    public SkillDocAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItemListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setSwitchListener(OnSwitchClickListener listener) {
        this.switchListener = listener;
    }

    public void setPriceListener(OnPriceClickListener listener) {
        this.priceListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear in rows that get
     * rebound; getItemCount treats null as empty.
     */
    public void setSkills(List<Skill> skills) {
        this.skills = skills;
        notifyDataSetChanged();
    }

    public SkillDocViewHolder createSkillDocViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_skilldoc, parent, false);
        SkillDocViewHolder holder = new SkillDocViewHolder(itemView, itemListener, switchListener, priceListener);
        holder.skillNameText = (TextView) itemView.findViewById(R.id.tv_skill);
        holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        holder.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        holder.statusText = (TextView) itemView.findViewById(R.id.tv_status);
        holder.recordText = (TextView) itemView.findViewById(R.id.tv_record);
        holder.starText = (TextView) itemView.findViewById(R.id.tv_star);
        holder.tagsView = (RecyclerView) itemView.findViewById(R.id.rv_tags);
        holder.statusSwitch = (SwitchButton) itemView.findViewById(R.id.iv_status);
        holder.headerImage = (ImageView) itemView.findViewById(R.id.iv_header);
        holder.starLayout = (LinearLayout) itemView.findViewById(R.id.ll_star);
        return holder;
    }

    public void bindSkillDocViewHolder(SkillDocViewHolder holder, int position) {
        Skill skill = skills.get(position);
        String tagStr = skill.getTagNames();
        // A tag string such as "a,b,c" becomes ["a", "b", "c"], shown through a fresh horizontal
        // LayoutManager and TagAdapter for this row. With no tags the adapter is set to null so a
        // recycled row drops the previous skill's tags.
        if (!TextUtils.isEmpty(tagStr)) {
            List<String> tags = Arrays.asList(tagStr.split(","));
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            tagAdapter = new TagAdapter(context);
            holder.tagsView.setLayoutManager(layoutManager);
            holder.tagsView.setAdapter(tagAdapter);
            tagAdapter.setTags(tags);
        } else {
            holder.tagsView.setAdapter(null);
        }
        int status = skill.getAuditStatus();//1审核中 2审核失败 3已通过
        // Statuses 1 and 2 hide the switch and show the text, and status 3 shows the switch,
        // checked when isSwitch is 1. Any other value leaves these views as the recycled holder
        // last had them.
        if (status == 1) {
            holder.statusSwitch.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.starLayout.setVisibility(View.GONE);
            holder.starText.setVisibility(View.GONE);
            holder.statusText.setText("审核中");
        } else if (status == 2) {
            holder.statusSwitch.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("审核失败");
            holder.starLayout.setVisibility(View.GONE);
            holder.starText.setVisibility(View.GONE);
        } else if (status == 3) {
            holder.statusSwitch.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.VISIBLE);
            holder.starText.setVisibility(View.VISIBLE);
            if (skill.getIsSwitch() == 1)//是否开启接收订单
                holder.statusSwitch.setChecked(true);
            else
                holder.statusSwitch.setChecked(false);
        }
        Integer recordNum = skill.getRecordNum();
        // Prints the count as "接单" + count + "次", e.g. 3 gives "接单3次".
        holder.recordText.setText("接单" + recordNum + "次");
        // The score check runs after the status branch and sets the star views again. So a score
        // of 0 hides them even for status 3, and a nonzero score shows them even under audit. The
        // score is also printed as text, e.g. 4.5 shows "4.5".
        Double starNum = skill.getSkillsScore();
        if (starNum == 0) {
            holder.starLayout.setVisibility(View.GONE);
            holder.starText.setVisibility(View.GONE);
        } else {
            holder.starLayout.setVisibility(View.VISIBLE);
            holder.starText.setVisibility(View.VISIBLE);
            holder.starText.setText(starNum + "");
            StarRating.drawStars(holder.starLayout, starNum, context);
        }
        // The unit suffix is fixed here, e.g. a price of 20 gives "20豆/时", unlike SkillAdapter,
        // which takes the unit from the skill.
        holder.priceText.setText(skill.getServicePrice() + "豆/时");

        // 加载图片
        ImageLoader2.getInstance().loadImageNoPlaceholder(context, holder.headerImage, skill.getSkillsLink());

        holder.skillNameText.setText(skill.getSkillsName());

    }

    @Override
    public int getItemCount() {
        return skills != null ? skills.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkillDocViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkillDocViewHolder((SkillDocViewHolder) holder, position);
    }

    public interface OnPriceClickListener {
        void onPriceClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(View view, int position);
    }

    public class SkillDocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnSwitchClickListener switchListener;
        private OnItemClickListener itemListener;
        private OnPriceClickListener priceListener;
        private TextView skillNameText;
        private TextView priceText;
        private TextView statusText;
        private TextView recordText;
        private TextView starText;
        private RecyclerView tagsView;
        private SwitchButton statusSwitch;
        private ImageView headerImage;
        private RelativeLayout itemLayout;
        private LinearLayout starLayout;

        public SkillDocViewHolder(View view, OnItemClickListener itemListener,
                                  OnSwitchClickListener switchListener, OnPriceClickListener priceListener) {
            super(view);
            this.itemListener = itemListener;
            this.switchListener = switchListener;
            this.priceListener = priceListener;
            // The switch, the price text and the row container are each wired to onClick, which
            // routes by view id to the matching listener with the position read at tap time. A
            // listener that was null at creation makes that tap do nothing.
            view.findViewById(R.id.iv_status).setOnClickListener(this);
            view.findViewById(R.id.tv_price).setOnClickListener(this);
            view.findViewById(R.id.rl_item).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_status:
                    if (switchListener != null) switchListener.onSwitchClick(view, getPosition());
                    break;
                case R.id.tv_price:
                    if (priceListener != null) priceListener.onPriceClick(view, getPosition());
                    break;
                case R.id.rl_item:
                    if (itemListener != null) itemListener.onItemClick(view, getPosition());
                    break;
            }
        }
    }

}
