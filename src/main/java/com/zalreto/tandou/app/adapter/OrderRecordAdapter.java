/*
 * Renders order records in a RecyclerView, with two quite different layouts of the same row chosen
 * by the role passed at construction. bindOrderView reads one OrderRecord and fills the shared
 * header: name, distance, skill, payment, avatar and credit label. For role 1 it then shows the
 * service time, a countdown and status-specific accept and refuse actions. For any other role it
 * shows skill tags, stars and buyer-side actions. The two action buttons are relabelled per
 * status, but OrderViewHolder dispatches clicks by view id alone, so a listener must look up the
 * order at the given position to know which action was meant.
 */
package com.zalreto.tandou.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.skill.adapter.TagAdapter;
import com.zalreto.tandou.app.resultbean.order.OrdelEval;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter{
    private int viewType = 0;
    private Context context;
    private final LayoutInflater inflater;;

    private List<OrderRecord> orders;


    private OnInfoClickListener infoListener;
    private OnAcceptClickListener acceptListener;
    private OnRefuseClickListener refuseListener;

    private OnItemClickListener itemClickListener;
    private int role = 0;//0用户，1达人



    /**
     * Rebuilt on every buyer-side bind that has tags, so these fields only ever point at the most
     * recently bound row's tag list. Each row's own RecyclerView keeps the instances it was given.
     */
    private LinearLayoutManager tagLayoutManager;
    private TagAdapter tagAdapter;
    private List<String> tagNames;


    public OrderRecordAdapter(Context context, int viewType, int role) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.viewType = viewType;
        this.role = role;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderView((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Like the other three setters, this must be called before holders are created, because each
     * OrderViewHolder copies the listeners in its constructor.
     */
    public void setInfoListener(OnInfoClickListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setAcceptListener(OnAcceptClickListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    public void setRefuseListener(OnRefuseClickListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnInfoClickListener {
        public void onInfoClick(View view, int position);
    }

    public interface OnAcceptClickListener {
        public void onAcceptClick(View view, int position);
    }

    public interface OnRefuseClickListener {
        public void onRefuseClick(View view, int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setOrders(List<OrderRecord> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Only notifies a removal. The caller must pass a list from which the item at position is
     * already gone, so the size is exactly one smaller, or the RecyclerView's item bookkeeping
     * falls out of step with the data.
     */
    public void removeOrder(List<OrderRecord> orders, int position) {
        this.orders = orders;
        notifyItemRemoved(position);
    }

    /***
     * 创建一个viewHolder
     */
    public OrderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_record, parent, false);
        // Listener fields are read here, so a listener set after this call never reaches this
        // holder.
        OrderViewHolder orderViewHolder = new OrderViewHolder(view, infoListener, acceptListener, refuseListener, itemClickListener);
        orderViewHolder.nicknameView = (TextView) view.findViewById(R.id.tv_name);
        orderViewHolder.locationView = (TextView) view.findViewById(R.id.tv_location);
        orderViewHolder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
        orderViewHolder.payView = (TextView) view.findViewById(R.id.tv_pay);
        orderViewHolder.skillView = (TextView) view.findViewById(R.id.tv_skill);
        orderViewHolder.serveTimeView = (TextView) view.findViewById(R.id.tv_serve_time);
        orderViewHolder.restView = (TextView) view.findViewById(R.id.tv_rest);
        orderViewHolder.acceptButton = (TextView) view.findViewById(R.id.bt_accept);
        orderViewHolder.refuseButton = (TextView) view.findViewById(R.id.bt_refuse);
        orderViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        orderViewHolder.buyLayout = (LinearLayout) view.findViewById(R.id.ll_buy);
        orderViewHolder.starLayout = (LinearLayout) view.findViewById(R.id.ll_star);
        orderViewHolder.starsView = (TextView) view.findViewById(R.id.tv_stars);
        orderViewHolder.tagList = (RecyclerView) view.findViewById(R.id.rv_tag);
        orderViewHolder.labelView = (ImageView) view.findViewById(R.id.iv_label);
        orderViewHolder.creditView = (TextView) view.findViewById(R.id.tv_credit);
        return orderViewHolder;
    }

    /***
     * 绑定数据
     * @param orderViewHolder
     * @param position
     */
    public void bindOrderView(OrderViewHolder orderViewHolder, int position) {
        OrderRecord order = orders.get(position);
        final UserBean user = order.getUserInfo();
        final Skill skill = order.getUserSkills();
        // Without both user and skill the method returns before touching any view.
        if (user == null || skill == null) {
            return;
        }
        String nickname = user.getNickname();
        String skillName = skill.getSkillsName();
        String avatar = user.getHeadLink();
        // status picks the action set in both branches below. Values 1 through 8 have cases; any
        // other value matches none of them.
        int status = order.getOrderStatus();
        final long serveTime = order.getServiceTime();//约定服务时间
        order.getCreateTime();//下单时间
        final int pay = order.getPayment();//下单时支付
        final int refund = order.getAgreeRefund();//0达人未接收
        final String cancelInfo = order.getCancelReason();//取消原因
        final String failInfo = order.getDefeatedReason();//失败原因
        final Integer evalStatus = order.getEvalStatus();//评价状态
        final OrdelEval orderEval = order.getOrderEval();
        long acceptTime = order.getAcceptTime();
        orderViewHolder.nicknameView.setText(nickname);
        DistanceDisplay.showDistance(user, orderViewHolder.locationView, context);
        orderViewHolder.skillView.setText(skillName);
        orderViewHolder.payView.setText("已付：" + pay + "豆");
        ImageLoader2.getInstance().loadImage(context, orderViewHolder.avatarView, avatar);
        // Credit grades 1 to 5 map to creditLabels[grade - 1]; for example, grade 3 shows
        // creditLabels[2]. Grade 0 or a missing count hides the label. A grade outside 0 to 5
        // matches no case and leaves the view as it was.
        if (user.getUserCount() != null) {
            int level = user.getUserCount().getCreditGrade();
            switch (level) {
                case 0:
                    orderViewHolder.creditView.setVisibility(View.GONE);
                    break;
                case 1:
                    orderViewHolder.creditView.setText(creditLabels[0]);
                    orderViewHolder.creditView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    orderViewHolder.creditView.setText(creditLabels[1]);
                    orderViewHolder.creditView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    orderViewHolder.creditView.setText(creditLabels[2]);
                    orderViewHolder.creditView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    orderViewHolder.creditView.setText(creditLabels[3]);
                    orderViewHolder.creditView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    orderViewHolder.creditView.setText(creditLabels[4]);
                    orderViewHolder.creditView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            orderViewHolder.creditView.setVisibility(View.GONE);
        }
        // Only role 1 gets the serve-time and countdown layout; every other role value takes the
        // buyer branch below.
        if (role == 1) {
            orderViewHolder.serveTimeView.setVisibility(View.VISIBLE);
            orderViewHolder.buyLayout.setVisibility(View.GONE);
            orderViewHolder.serveTimeView.setText("服务时间：" + DateUtil.formatDate(serveTime, "MM月dd日 HH:mm"));
            long rest = 0;
            long now = System.currentTimeMillis();
            // restView is made visible before the switch so each status starts from a shown text
            // line. Only status 1 may hide it again.
            orderViewHolder.restView.setVisibility(View.VISIBLE);
            switch (status) {
                case 1:
                    orderViewHolder.acceptButton.setText("接受");
                    orderViewHolder.refuseButton.setText("拒绝");
                    orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                    orderViewHolder.refuseButton.setVisibility(View.VISIBLE);
                    // Non-final statuses use INVISIBLE rather than GONE for the label, so it keeps
                    // its space in the row.
                    orderViewHolder.labelView.setVisibility(View.INVISIBLE);
                    // 12 hours is 43,200,000 ms, which fits in int before it widens to long in the
                    // addition. Example: a serve time 3 hours ahead of now leaves rest at 15
                    // hours. Once the serve time is more than 12 hours past, rest is not positive
                    // and the line is hidden.
                    rest = serveTime + 1000 * 60 * 60 * 12 - now;//服务时间后12小时
                    if (rest > 0) {
                        // The rest_time resource is a format string filled with the
                        // hours-and-minutes text and then parsed as HTML, so any markup in the
                        // resource is rendered.
                        orderViewHolder.restView.setText(Html.fromHtml(String.format(context.getString(R.string.rest_time), TimeUtils.formatHoursMinutes(rest))));
                        orderViewHolder.restView.setVisibility(View.VISIBLE);
                    } else {
                        orderViewHolder.restView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setVisibility(View.INVISIBLE);
                    // An acceptTime of 0 or less leaves the text untouched. Acceptance before the
                    // serve time counts as in service; otherwise the countdown runs to 2 days
                    // after acceptance.
                    if (acceptTime > 0){//接受订单
                        if (acceptTime < serveTime) {
                            orderViewHolder.restView.setText("服务中");
                        } else {
                            // 2 days is 172,800,000 ms, still within int range. Example: an order
                            // accepted 10 hours ago gives rest of 38 hours.
                            rest = acceptTime + 1000 * 60 * 60 * 24 * 2 - now;//接单后2天
                            orderViewHolder.restView.setText(Html.fromHtml(String.format(context.getString(R.string.rest_sever_time), TimeUtils.formatHoursMinutes(rest))));
                        }
                    }
                    break;
                case 3://0无退款 1接受退款 2拒绝退款  3:客户申请退款
                    // refund 0 offers both buttons to accept or refuse the refund; 1 and 2 hide
                    // them and report the outcome. Any other refund value leaves the buttons and
                    // text unchanged.
                    if (refund == 0) {
                        orderViewHolder.acceptButton.setText("接受退款");
                        orderViewHolder.refuseButton.setText("拒绝退款");
                        orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                        orderViewHolder.refuseButton.setVisibility(View.VISIBLE);
                        orderViewHolder.restView.setText("用户申请退款");
                        orderViewHolder.restView.setVisibility(View.VISIBLE);
                    } else if (refund == 1) {
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                        orderViewHolder.restView.setText("您已同意退款申请");
                    } else if (refund == 2) {
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                        orderViewHolder.restView.setText("您已拒绝退款申请");
                    }
                    orderViewHolder.labelView.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.restView.setText("用户提交申诉，等待弹豆处理");
                    orderViewHolder.labelView.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_cancel);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cancelInfo)) {
                        orderViewHolder.restView.setText(cancelInfo);
                    }
                    break;
                case 6:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_fail);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    // A non-empty fail reason takes precedence. Without one, an accepted refund
                    // (refund 1) gets its own message.
                    if (!TextUtils.isEmpty(failInfo)) {
                        orderViewHolder.restView.setText(failInfo);
                    }else{
                        if (refund == 1) {
                            orderViewHolder.restView.setText("您已接受退款申请");
                        }
                    }
                    break;
                case 7:
                    // The accept button starts hidden. The review checks below decide whether it
                    // shows, in which case it becomes the reply button.
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_suc);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    // Only a reviewed order whose evaluation exists, has a non-zero score and has
                    // no reply yet shows the accept button, relabelled as the reply action.
                    if (evalStatus == 1) {//已评价
                        if (orderEval != null) {
                            String replyInfo = orderEval.getReplyInfo();//回复内容
                            String evalInfo = orderEval.getEvalInfo();//评价内容
                            int evalScore = orderEval.getScore();//评价分数
                            if (evalScore != 0) {
                                if (TextUtils.isEmpty(orderEval.getReplyInfo())) {//未回复
                                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                                    orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                                    orderViewHolder.acceptButton.setText("回复评价");
                                    // With no review text the row falls back to the score; a score
                                    // of 4 shows the four-star line.
                                    if (TextUtils.isEmpty(orderEval.getEvalInfo())) {
                                        orderViewHolder.restView.setText("用户打了" + orderEval.getScore() + "星评价");
                                    } else {
                                        orderViewHolder.restView.setText("评价：" + evalInfo);
                                    }
                                } else {
                                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(replyInfo)) {
                                        orderViewHolder.restView.setText("回复：" + replyInfo);
                                    }

                                }
                            }
                        }
                    } else {
                        // Any evalStatus other than 1 shows the plain success text with no
                        // actions.
                        orderViewHolder.restView.setText("交易成功");
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_suc);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    // Text priority is reply, then review text, then the success text. The buttons
                    // stay hidden in every case.
                    if (orderEval != null) {
                        String replyInfo = orderEval.getReplyInfo();//回复内容
                        String evalInfo = orderEval.getEvalInfo();//评价内容
                        if (!TextUtils.isEmpty(replyInfo)) {
                            orderViewHolder.acceptButton.setVisibility(View.GONE);
                            orderViewHolder.refuseButton.setVisibility(View.GONE);
                            orderViewHolder.restView.setText("回复：" + replyInfo);
                        } else if (!TextUtils.isEmpty(evalInfo)) {
                            orderViewHolder.restView.setText("评价：" + evalInfo);
                        } else {
                            orderViewHolder.restView.setText("交易成功");
                        }
                    } else {
                        orderViewHolder.restView.setText("交易成功");
                    }
                    break;
            }
        } else {
            // Buyer layout: serve time is hidden and the purchase block with tags and stars is
            // shown.
            orderViewHolder.serveTimeView.setVisibility(View.GONE);
            orderViewHolder.buyLayout.setVisibility(View.VISIBLE);
            // Tags arrive as one comma-separated string; for example, "a,b" becomes ["a", "b"].
            // String.split drops trailing empty pieces, so "a," gives just ["a"].
            String tagStr = skill.getTagNames();
            if (!TextUtils.isEmpty(tagStr)) {
                tagNames = Arrays.asList(tagStr.split(","));
            } else {
                tagNames = null;
            }
            if (tagNames!= null && tagNames.size() > 0) {
                orderViewHolder.tagList.setVisibility(View.VISIBLE);
                // Each bind installs a fresh horizontal layout manager and TagAdapter on this
                // row's tag list, replacing whatever an earlier bind of the recycled holder had
                // set.
                tagLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                tagAdapter = new TagAdapter(context);
                orderViewHolder.tagList.setLayoutManager(tagLayoutManager);
                orderViewHolder.tagList.setAdapter(tagAdapter);
                tagAdapter.setTags(tagNames);
            } else {
                orderViewHolder.tagList.setVisibility(View.GONE);
            }
            // A score above 0 draws stars and prints the raw score beside them; 0 or below hides
            // both.
            if (skill.getSkillsScore() > 0) {
                orderViewHolder.starLayout.setVisibility(View.VISIBLE);
                orderViewHolder.starsView.setVisibility(View.VISIBLE);
                StarRating.drawStars(orderViewHolder.starLayout, skill.getSkillsScore(), context);
                orderViewHolder.starsView.setText("" + skill.getSkillsScore());
            } else {
                orderViewHolder.starLayout.setVisibility(View.GONE);
                orderViewHolder.starsView.setVisibility(View.GONE);

            }
            // Reset to INVISIBLE here so that only the final statuses 5 to 8 show a label image.
            orderViewHolder.labelView.setVisibility(View.INVISIBLE);
            switch (status) {
                case 1:
                    // A pending order offers one action: the accept button, relabelled for
                    // cancelling. The refuse button is hidden.
                    orderViewHolder.restView.setText("等待达人接单");
                    orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                    orderViewHolder.acceptButton.setText("取消订单");
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    break;
                case 2:
                    // While in service the buyer can confirm completion with the accept button or
                    // ask for a refund with the refuse button.
                    orderViewHolder.restView.setText("服务中");
                    orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                    orderViewHolder.refuseButton.setVisibility(View.VISIBLE);
                    orderViewHolder.acceptButton.setText("确认完成");
                    orderViewHolder.refuseButton.setText("申请退款");
                    break;
                case 3:
                    // Only refund 2 brings back two actions: confirm completion or appeal.
                    if (refund == 0) {
                        orderViewHolder.restView.setText("申请退款中");
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                    }else if (refund == 1) {
                        orderViewHolder.restView.setText("达人接受退款");
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                    } else if (refund == 2) {
                        orderViewHolder.restView.setText("达人拒绝退款申请");
                        orderViewHolder.acceptButton.setText("确认完成");
                        orderViewHolder.refuseButton.setText("申诉");
                        orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                        orderViewHolder.refuseButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.restView.setText("已申诉，等待弹豆处理");
                    break;
                case 5:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_cancel);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(cancelInfo)) {
                        orderViewHolder.restView.setText(cancelInfo);
                    }
                    break;
                case 6:
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_fail);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(failInfo)) {
                        orderViewHolder.restView.setText(failInfo);
                    } else {
                        if (refund == 1) {
                            orderViewHolder.restView.setText("达人接受退款，豆子已退回账户");
                        }
                    }
                    break;
                case 7:
                    // With no evaluation yet, the refuse button becomes evaluate and the accept
                    // button becomes reorder.
                    if (orderEval == null) {
                        orderViewHolder.refuseButton.setVisibility(View.VISIBLE);
                        orderViewHolder.refuseButton.setText("评价");
                        orderViewHolder.acceptButton.setVisibility(View.VISIBLE);
                        orderViewHolder.acceptButton.setText("再来一单");
                    }else{
                        orderViewHolder.refuseButton.setVisibility(View.GONE);
                        orderViewHolder.acceptButton.setVisibility(View.GONE);
                    }
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_suc);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    // The success text is a default that the evaluation checks below override:
                    // reply first, then review text, then the score. Example: an evaluation with
                    // score 5 and no text shows the five-star line.
                    if (refund == 0) {
                        orderViewHolder.restView.setText("交易成功");
                    }
                    if (orderEval != null) {
                        if (!TextUtils.isEmpty(orderEval.getReplyInfo())) {
                            orderViewHolder.restView.setText("回复：" + orderEval.getReplyInfo());
                        } else if (!TextUtils.isEmpty(orderEval.getEvalInfo())) {
                            orderViewHolder.restView.setText("评价：" + orderEval.getEvalInfo());
                        }else {
                            orderViewHolder.restView.setText("您打了" + orderEval.getScore() + "星评价");
                        }
                    }
                    break;
                case 8:
                    // Status 8 on this side only reports closure and, unlike the role 1 branch,
                    // ignores any evaluation.
                    orderViewHolder.acceptButton.setVisibility(View.GONE);
                    orderViewHolder.refuseButton.setVisibility(View.GONE);
                    orderViewHolder.restView.setText("交易关闭");
                    orderViewHolder.labelView.setImageResource(R.mipmap.order_label_suc);
                    orderViewHolder.labelView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /***
     * @return 返回数据列表的数目
     */
    @Override
    public int getItemCount() {
        // A null list, before setOrders is called, counts as zero rows.
        int count = orders !=null ? orders.size() : 0;
        return count;
    }

    /**
     * Indexed by credit grade minus one in bindOrderView, so its five entries cover grades 1 to 5.
     */
    String[] creditLabels = {"低", "中", "良", "优", "好"};

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnInfoClickListener infoListener;
        private OnAcceptClickListener acceptListener;
        private OnRefuseClickListener refuseListener;
        private OnItemClickListener itemListener;

        private TextView nicknameView;
        private TextView locationView;
        private TextView payView;
        private TextView skillView;
        private TextView serveTimeView;
        private TextView restView;
        private CircleImageView avatarView;
        private TextView acceptButton;
        private TextView refuseButton;
        private TextView starsView;
        private TextView creditView;//信用标签

        private LinearLayout itemLayout;
        private LinearLayout buyLayout;
        private LinearLayout starLayout;

        private ImageView labelView;

        private RecyclerView tagList;

        public OrderViewHolder(View itemView, OnInfoClickListener infoListener, OnAcceptClickListener acceptListener, OnRefuseClickListener refuseListener, OnItemClickListener itemListener) {
            super(itemView);
            this.infoListener = infoListener;
            this.acceptListener = acceptListener;
            this.refuseListener = refuseListener;
            this.itemListener = itemListener;
            // Four views send clicks to this holder's onClick, which tells them apart by view id.
            itemView.findViewById(R.id.rl_info).setOnClickListener(this);
            itemView.findViewById(R.id.bt_refuse).setOnClickListener(this);
            itemView.findViewById(R.id.bt_accept).setOnClickListener(this);
            itemView.findViewById(R.id.ll_item).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each listener gets the holder's position at click time. The caller reads the order
            // at that position to learn what the button's current label meant.
            switch (view.getId()) {
                case R.id.rl_info:
                    if (infoListener != null) {
                        infoListener.onInfoClick(view, getPosition());
                    }
                    break;
                case R.id.bt_refuse:
                    if (refuseListener != null) {
                        refuseListener.onRefuseClick(view, getPosition());
                    }
                    break;
                case R.id.bt_accept:
                    if (acceptListener != null) {
                        acceptListener.onAcceptClick(view, getPosition());
                    }
                    break;
                case R.id.ll_item:
                    if (itemListener != null) {
                        itemListener.onItemClick(view, getPosition());
                    }
                    break;
            }
        }
    }

}
