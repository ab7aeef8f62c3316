/*
 * Lists coupons in a RecyclerView. An entry whose status is -1 is drawn as a "no coupon" header
 * row, and every other entry as a coupon row. In filterMode 0 coupons are only displayed; in
 * filterMode 1, coupons whose full-use threshold exceeds amount are greyed out and usable ones
 * show a selection mark. setCoupons stores the list, counts the coupons the amount can use, and
 * redraws. getItemViewType picks the row type from each entry's status, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Clicks go to the listener and then
 * store the clicked row in selectedPosition, which both holder types share through the adapter.
 */
package com.zalreto.tandou.app.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.util.DateUtil;

import java.util.List;

/**
 * 优惠券adapter
 */

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public enum CouponViewType {
        ITEM, HEADER
    }

    private Context context;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<Coupon> coupons;
    private int filterMode = 0; // 0 : 普通模式，只查看 1：选择模式，选择优惠券需要过滤不满足条件的
    /**
     * -1 means no row carries the selected mark.
     */
    private int selectedPosition = -1;
    /**
     * Compared with each coupon's full-use threshold; it is fixed at construction.
     */
    private int amount = 0;
    private int usableCount = 0; // 可用优惠券

    public CouponAdapter(Context context, int filterMode, int amount) {
        this.context = context;
        this.amount = amount;
        this.filterMode = filterMode;
        inflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds only the rows whose mark can change. Moving from 2 to 4 rebinds rows 2 and 4, and
     * reselecting 3 rebinds row 3 once.
     */
    public void setSelectedPosition(int lastPosition, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (selectedPosition == lastPosition)
            notifyItemChanged(lastPosition);
        else {
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        usableCount = 0;
        // Counts only coupons with a non-zero threshold that the amount reaches. With amount 50
        // and thresholds 0, 30 and 80, only 30 counts, so usableCount is 1. The list must not be
        // null here.
        for (int i = 0; i < coupons.size(); i++) {
            int fullUse = coupons.get(i).getFullUse();
            if (amount >= fullUse && fullUse != 0)
                usableCount++;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, so a status -1 entry gets the header layout and
        // every other entry gets the coupon layout.
        if (viewType == CouponViewType.ITEM.ordinal()) {
            View itemView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new CouponViewHolder(itemView, listener);

            ((CouponViewHolder) holder).nameView = (TextView) itemView.findViewById(R.id.tv_name);
            ((CouponViewHolder) holder).conditionView = (TextView) itemView.findViewById(R.id.tv_condition);
            ((CouponViewHolder) holder).beanView = (TextView) itemView.findViewById(R.id.tv_bean);
            ((CouponViewHolder) holder).dateView = (TextView) itemView.findViewById(R.id.tv_date);
            ((CouponViewHolder) holder).beanNumView = (TextView) itemView.findViewById(R.id.tv_bean_num);
            ((CouponViewHolder) holder).rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
            ((CouponViewHolder) holder).background = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        } else {
            View itemView = inflater.inflate(R.layout.item_no_coupon, parent, false);
            holder = new NoCouponViewHolder(itemView, listener);

            ((NoCouponViewHolder) holder).titleView = (TextView) itemView.findViewById(R.id.stv_no_coupon);
            ((NoCouponViewHolder) holder).tipView = (TextView) itemView.findViewById(R.id.tv_tip);
            ((NoCouponViewHolder) holder).rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check because both branches use the entry.
        Coupon coupon = coupons.get(position);
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            if (coupon == null) return;
            // Greying applies only in selection mode. A threshold of 30 against an amount of 20 is
            // grey when filterMode is 1 but keeps normal colors when it is 0. Colors are set on
            // every bind because holders are recycled between enabled and disabled rows.
            if (coupon.getFullUse() > amount && filterMode == 1)
                applyDisabledColors(couponViewHolder);
            else
                applyEnabledColors(couponViewHolder);
            int status = coupon.getStatus();
            long expDate = coupon.getExpDate();
            String couponName = coupon.getCouponName();
            int fullUse = coupon.getFullUse();

            couponViewHolder.beanView.setText(String.valueOf(coupon.getBean()));
            couponViewHolder.nameView.setText(couponName);
            // A threshold of 0 or less hides the condition line; INVISIBLE keeps its space in the
            // layout.
            if (fullUse > 0) {
                couponViewHolder.conditionView.setVisibility(View.VISIBLE);
                couponViewHolder.conditionView.setText("满" + fullUse + "豆可用");
            } else
                couponViewHolder.conditionView.setVisibility(View.INVISIBLE);
            couponViewHolder.dateView.setText(DateUtil.formatDate(expDate, "yyyy-MM-dd") + "过期");
            // Status 1 gets the usable background and, in selection mode, a mark showing whether
            // this row is selectedPosition. Statuses 2 and 3 get the unusable background, each
            // with its own icon. Any other status leaves the background and icon as the recycled
            // view had them.
            switch (status) {
                case 1:
                    couponViewHolder.background.setBackgroundResource(R.mipmap.coupon_bg_yes);
                    if (filterMode == 0) {
                        couponViewHolder.rightIcon.setVisibility(View.GONE);
                    } else if (filterMode == 1) {
                        if (selectedPosition == position) {
                            couponViewHolder.rightIcon.setVisibility(View.VISIBLE);
                            couponViewHolder.rightIcon.setBackgroundResource(R.mipmap.coupon_bg_selected);
                        } else {
                            couponViewHolder.rightIcon.setVisibility(View.VISIBLE);
                            couponViewHolder.rightIcon.setBackgroundResource(R.mipmap.coupon_bg_optional);

                        }
                    }

                    break;
                case 2:
                    couponViewHolder.background.setBackgroundResource(R.mipmap.coupon_bg_no);
                    couponViewHolder.rightIcon.setVisibility(View.VISIBLE);
                    couponViewHolder.rightIcon.setBackgroundResource(R.mipmap.coupon_bg_usedup);
                    break;
                case 3:
                    couponViewHolder.background.setBackgroundResource(R.mipmap.coupon_bg_no);
                    couponViewHolder.rightIcon.setVisibility(View.VISIBLE);
                    couponViewHolder.rightIcon.setBackgroundResource(R.mipmap.coupon_bg_expired);
                    break;
            }
        } else {
            NoCouponViewHolder noCouponViewHolder = (NoCouponViewHolder) holder;
            // Only a status -1 entry is drawn here; anything else leaves the header unchanged.
            if (coupon == null || coupon.getStatus() != -1) return;
            if (selectedPosition == position) {
                ((NoCouponViewHolder) holder).rightIcon.setBackgroundResource(R.mipmap.coupon_bg_selected);
            } else {
                ((NoCouponViewHolder) holder).rightIcon.setBackgroundResource(R.mipmap.coupon_bg_optional);
            }
            // The tip appears only when the list holds more than the header entry. It fills
            // usableCount into the coupon_num string and renders the result as HTML.
            if (coupons.size() > 1) {
                noCouponViewHolder.tipView.setVisibility(View.VISIBLE);
                noCouponViewHolder.tipView.setText(Html.fromHtml(String.format(context.getString(R.string.coupon_num), usableCount + "")));
            } else noCouponViewHolder.tipView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Sets every text in a coupon row to the same grey. applyEnabledColors sets the same five
     * views, so between them they fully replace any color left by a recycled row.
     */
    public void applyDisabledColors(CouponViewHolder holder) {
        holder.beanView.setTextColor(Color.parseColor("#c6c6c6"));
        holder.beanNumView.setTextColor(Color.parseColor("#c6c6c6"));
        holder.conditionView.setTextColor(Color.parseColor("#c6c6c6"));
        holder.nameView.setTextColor(Color.parseColor("#c6c6c6"));
        holder.dateView.setTextColor(Color.parseColor("#c6c6c6"));
    }

    public void applyEnabledColors(CouponViewHolder holder) {
        holder.beanView.setTextColor(Color.parseColor("#ffc71e"));
        holder.beanNumView.setTextColor(Color.parseColor("#ffc71e"));
        holder.conditionView.setTextColor(Color.parseColor("#666666"));
        holder.nameView.setTextColor(Color.parseColor("#333333"));
        holder.dateView.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public int getItemCount() {
        // Null before setCoupons, which gives an empty list.
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return coupons.get(position).getStatus() == -1 ? CouponViewType.HEADER.ordinal() : CouponViewType.ITEM.ordinal();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView conditionView;
        private TextView beanView;
        private TextView dateView;
        private TextView beanNumView;
        private OnItemClickListener listener;
        private ImageView rightIcon;
        private LinearLayout background;

        public CouponViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener runs first, and only then is selectedPosition set to the clicked row;
            // without a listener the click leaves the selection unchanged. This assignment does
            // not itself redraw any row.
            if (listener != null) {
                listener.onItemClick(v, getPosition());
                selectedPosition = getPosition();
            }
        }
    }

    /**
     * Header row holder. A click on it updates the shared selectedPosition the same way a coupon
     * row does, so the header can be selected like a coupon.
     */
    public class NoCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView tipView;
        private ImageView rightIcon;
        private OnItemClickListener listener;

        public NoCouponViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
                selectedPosition = getPosition();
            }
        }
    }
}
