/*
 * Lists skills as cards in a RecyclerView. Each row shows the skill image and name, the price with
 * its unit, the comma-separated tags, a star rating when the skill is scored, and either an order
 * count or an invite button depending on the type given at construction. Tapping a card opens the
 * skill detail route through ARouter and passes along the skill, the type and the user. Taps on
 * the invite button go to a SkillInviteListener with the row position. setListener must be called
 * before rows are created, because each holder copies the listener when it is built.
 */
package com.zalreto.tandou.app.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.donkingliang.labels.LabelsView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillHolder> {
    protected Context context;

    protected LayoutInflater inflater;

    protected List<Skill> skills;
    /**
     * Passed to each holder in onCreateViewHolder, so a later setListener only reaches holders
     * created after that call.
     */
    private SkillInviteListener listener;

    /**
     * A value of 1 shows the order count and hides the invite button, and any other value does the
     * reverse. The value is also forwarded to the detail screen.
     */
    private int type;

    private UserBean user;

    public void setListener(SkillInviteListener listener) {
        this.listener = listener;
    }

    public SkillAdapter(Context context, List<Skill> skills, int type, UserBean user) {
        this.context = context;
        this.skills = skills;
        this.user = user;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public SkillHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SkillHolder(inflater.inflate(R.layout.item_technical, viewGroup, false), listener);
    }

    @Override
    public void onBindViewHolder(SkillHolder holder, int i) {
        final Skill skill = skills.get(i);
        ImageLoader2.getInstance().loadImageNoPlaceholder(context, holder.photo, skill.getSkillsLink());
        holder.titleText.setText(skill.getSkillsName());
        // With no SkillsInfo, a fixed unit suffix is used in place of the unit from SkillsInfo, so
        // the price still gets a unit.
        if (skill.getSkillsInfo() != null) {
            holder.beanText.setText(skill.getServicePrice() + "豆/" + skill.getSkillsInfo().getSkillsUnit());
        } else {
            holder.beanText.setText(skill.getServicePrice() + "豆/分钟");
        }
        String tag = skill.getTagNames();
        // A null or empty tag string hides the labels. Otherwise the string is split on commas, so
        // "a,b" gives the labels a and b. Visibility is set in both branches because a recycled
        // holder may still show the previous skill's state.
        if (TextUtils.isEmpty(tag)) {
            holder.labels.setVisibility(View.GONE);
        } else {
            holder.labels.setVisibility(View.VISIBLE);
            String[] tampLabels = skill.getTagNames().split(",");
            ArrayList<String> labels = new ArrayList<>();
            for (String temLabel : tampLabels) {
                labels.add(temLabel);
            }
            holder.labels.setLabels(labels);
        }

        // A score of zero or below hides both the stars and the score number. Both are shown again
        // for a positive score, because a recycled holder may have hidden them.
        if (skill.getSkillsScore() > 0) {
            holder.starLayout.setVisibility(View.VISIBLE);
            StarRating.drawStars(holder.starLayout, skill.getSkillsScore(), context);
            holder.starText.setVisibility(View.VISIBLE);
            holder.starText.setText(String.valueOf(skill.getSkillsScore()));
        } else {
            holder.starLayout.setVisibility(View.GONE);
            holder.starText.setVisibility(View.GONE);
        }

        // Both views get an explicit visibility in each branch, so a reused row never shows both
        // the invite button and the count, or neither.
        if (type == 1) {
            holder.inviteText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("接单" + skill.getRecordNum() + "次");
        } else {
            holder.inviteText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so that it captures this row's skill, not the
        // skill the recycled holder showed before.
        holder.allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter
                        .getInstance()
                        .build("/my/skill_detail")
                        .withParcelable("skill", skill)
                        .withInt("type", type)
                        .withParcelable("user", user)
                        .navigation();
            }
        });
    }

    public int getItemCount() {
        return skills!=null?skills.size():0;
    }

    /**
     * Caches the row's views and forwards invite taps. Only the invite text is registered here as
     * a click target; the card click is set in onBindViewHolder.
     */
    public static class SkillHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photo;

        TextView titleText;

        LinearLayout starLayout;

        TextView starText;

        LabelsView labels;

        TextView countText;

        TextView beanText;

        TextView inviteText;

        View line;

        View allLayout;

        /**
         * Fixed at construction, so it is whatever listener the adapter held when this holder was
         * created.
         */
        SkillInviteListener listener;

        public SkillHolder(View itemView, SkillInviteListener listener) {
            super(itemView);
            this.listener = listener;
            starLayout = (LinearLayout) itemView.findViewById(R.id.ll_star);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            labels = (LabelsView) itemView.findViewById(R.id.labels);
            beanText = (TextView) itemView.findViewById(R.id.tv_bean);
            inviteText = (TextView) itemView.findViewById(R.id.tv_invite);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            starText = (TextView) itemView.findViewById(R.id.tv_star);
            line = itemView.findViewById(R.id.view_line);
            allLayout = itemView.findViewById(R.id.rl_all);

            inviteText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the view id. In this code only the invite view registers this handler.
            switch (view.getId()) {
                case R.id.tv_invite: {
                    // With no listener set, the tap is ignored.
                    if (listener != null) {
                        listener.onInvite(view, getPosition());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives invite taps with the tapped view and the holder's current position.
     */
    public interface SkillInviteListener {
        void onInvite(View view, int position);
    }
}
