package com.zalreto.tandou.app.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityOrderDetailBinding;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.order2.OrderDetailHelper;
import com.zalreto.tandou.app.order2.OrderRecordHelper;
import com.zalreto.tandou.app.view.trade.OrderDetailListener;
import com.zalreto.tandou.app.view.trade.OrderListener;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.OrdelEval;
import com.zalreto.tandou.app.resultbean.order.OrderDetail;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.resultbean.skill.EvalTag;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

/**
 * 订单详情页面
 */

@Route(path = "/my/order_detail")
public class OrderDetailActivity extends BaseActivity<ActivityOrderDetailBinding> implements View.OnClickListener, OrderDetailListener, OrderListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    private UserBean userInfo;
    private Skill userSkills;
    private String orderIdText;
    private String userId;
    private OrderRecord orderRecord;
    private int orderType = 0;//0-勤务单，1-服务单
    /**
     * Stays -1 until a button sends an action. After that it holds the last code passed to
     * submitRefund.
     */
    private int pendingAction = -1;
    private OrderDetailHelper orderPresenter;
    private OrderDetail orderDetail = null;
    private InputMethodManager inputMethodManager;
    private OrderRecordHelper commentPresenter;
    private boolean keyboardWasShown;
    private boolean emojiShown;
    private EmojiconsFragment emojiFragment;
    /**
     * Indexed by credit grade minus one. The order here must match the switch in onInitData.
     */
    String[] gradeLabels = {"低", "中", "良", "优", "好"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userId = PrefsUtil.getString(this, "userId", "");
        // Must be read before onInitData, which fills the header from it. If the extra is absent,
        // the header stays as in the layout and onResume never loads the detail.
        orderRecord = getIntent().getParcelableExtra("orderRecord");
        // A missing "type" extra falls back to 1, which selects the 服务 branches everywhere. It
        // does not fall back to the field's initial value of 0.
        orderType = getIntent().getIntExtra("type", 1);
        // commentPresenter is created here so it exists before any button or Enter key can use it.
        // orderPresenter is created later, in onResume.
        commentPresenter = new OrderRecordHelper(this, this);
        onInitData();
        onInitView();
        setTitle("订单详情");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.rlHead.setOnClickListener(this);
        contentBinding.ivRedPacket.setOnClickListener(this);
        contentBinding.tvContact.setOnClickListener(this);
        contentBinding.btAccept.setOnClickListener(this);
        contentBinding.btRefuse.setOnClickListener(this);
        contentBinding.editComment.setOnClickListener(this);
        contentBinding.rlBottom.setOnClickListener(this);
        contentBinding.rlEdit.setOnClickListener(this);
        contentBinding.ivEmoji.setOnClickListener(this);
        contentBinding.editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter submits, so one press sends once. The key-down returns
                // false and still reaches the EditText. Enter is consumed even when orderRecord is
                // null, in which case nothing is sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//确定按键响应函数
                    if (orderRecord != null) {
                        // The text is trimmed, but empty or whitespace-only input is still passed
                        // to submitReply. The order id is sent as its decimal string.
                        commentPresenter.submitReply(orderRecord.getOrderId() + "", userId, contentBinding.editComment.getText().toString().trim());
                        KeyboardUtil.hideKeyboard(contentBinding.editComment, OrderDetailActivity.this);
                        contentBinding.editComment.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        // The header is filled only when the record, its user and its skills are all present.
        // Otherwise the header rows and the credit label keep their layout values.
        if (orderRecord != null && orderRecord.getUserInfo() != null && orderRecord.getUserSkills() != null) {
            //头部信息，用户信息
            userInfo = orderRecord.getUserInfo();
            userSkills = orderRecord.getUserSkills();
            // Used when the skill has no unit or an empty one. For example, num 3 with no unit
            // shows "x3局".
            String skillUnit = "局";
            if (userSkills.getSkillsInfo() != null) {
                if (!TextUtils.isEmpty(userSkills.getSkillsInfo().getSkillsUnit())) {
                    skillUnit = userSkills.getSkillsInfo().getSkillsUnit();
                }
            }
            ImageLoader2.getInstance().loadImage(this, contentBinding.ivHeader, userInfo.getHeadLink());
            contentBinding.tvName.setText(userInfo.getNickname());
            contentBinding.stvSkill.setRightText(orderRecord.getUserSkills().getSkillsName());
            contentBinding.stvPrice.setRightText(orderRecord.getUserSkills().getServicePrice() + "豆");
            contentBinding.stvTime.setRightText(DateUtil.formatDate(orderRecord.getServiceTime(), "MM月dd日 HH:mm"));
            contentBinding.stvCount.setRightText("x" + orderRecord.getNum() + skillUnit);
            if (orderRecord.getCoupon() == null) {
                contentBinding.stvCoupon.setRightText("未使用优惠券");
            } else {
                contentBinding.stvCoupon.setRightText(orderRecord.getCoupon().getCouponName());
            }
            if (!TextUtils.isEmpty(orderRecord.getBuyerMessage())) {
                contentBinding.remark.setText(orderRecord.getBuyerMessage());
            } else {
                // Cleared explicitly so the remark never keeps the layout text. onOrderLoaded
                // later overwrites it with the server's buyer message.
                contentBinding.remark.setText("");
            }
            contentBinding.stvOrder.setRightText(orderRecord.getOrderId() + "");
            contentBinding.stvPay.setRightText(orderRecord.getPayment() + "豆");
            long endTime = orderRecord.getEndTime();
            // An endTime of 0 or less leaves the end-time row untouched. onOrderLoaded applies the
            // same rule.
            if (orderRecord.getEndTime() > 0) {
                contentBinding.stvEndtime.setRightText(DateUtil.formatDate(endTime, "MM月dd日 HH:mm"));
            }
            DistanceDisplay.showDistance(userInfo, contentBinding.tvLocation, this);
            String refundReason = orderRecord.getRefundReason();
            // The refund row appears only with a non-empty reason. onOrderLoaded repeats this with
            // the server's value, which wins.
            if (!TextUtils.isEmpty(refundReason)) {
                contentBinding.rlRefund.setVisibility(View.VISIBLE);
                contentBinding.stvRefund.setText(refundReason);
            } else {
                contentBinding.rlRefund.setVisibility(View.GONE);
            }
            //信誉
            if (userInfo.getUserCount() != null) {
                // Grades 1 to 5 map to gradeLabels[grade − 1], and 0 hides the label. Any other
                // value leaves tvCredit exactly as it was before.
                switch (userInfo.getUserCount().getCreditGrade()) {
                    case 0://未设置
                        contentBinding.tvCredit.setVisibility(View.GONE);
                        break;
                    case 1://低
                        contentBinding.tvCredit.setText(gradeLabels[0]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 2://中
                        contentBinding.tvCredit.setText(gradeLabels[1]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 3://良
                        contentBinding.tvCredit.setText(gradeLabels[2]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 4://优
                        contentBinding.tvCredit.setText(gradeLabels[3]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 5://好
                        contentBinding.tvCredit.setText(gradeLabels[4]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                contentBinding.tvCredit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first. The detail is therefore reloaded after
        // returning from any page opened from here, such as the refund reason, complaint and
        // comment routes.
        if (orderRecord != null) {
            orderIdText = orderRecord.getOrderId() + "";
            // Created on the first resume that has an orderRecord and reused afterwards.
            if (orderPresenter == null) {
                orderPresenter = new OrderDetailHelper(this, this);
            }
            if (orderType == 1) {
                // Type 1 passes the buyer id and any other type passes the seller id. onRetry,
                // onError and onRefresh repeat this pairing and must be changed together with it.
                orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
            } else {
                orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
            }
        }
    }

    @Override
    public void onOrderLoaded(OrderDetail orderContentV2) {
        // Values from this response overwrite the header that onInitData filled from orderRecord.
        // This method runs again after every resume and every action, so a view that the current
        // status branch does not set keeps whatever the previous load left in it.
        showContent();
        orderDetail = orderContentV2;
        String orderNo = orderDetail.getOrderSerial();
        String buyerMessage = orderDetail.getBuyerMessage();
        String cancelReason = orderDetail.getCancelReason();
        String defeatedReason = orderDetail.getDefeatedReason();
        int evalStatus = orderDetail.getEvalStatus();
        int agreeRefund = orderDetail.getAgreeRefund();
        long acceptTime = orderDetail.getAcceptTime();
        long dueTime = orderDetail.getServiceTime();
        long couponId = orderDetail.getCouponId();
        long createTime = orderDetail.getCreateTime();
        orderDetail.getPayment();
        List<EvalTag> evalTag = orderDetail.getOrderEvalTag();
        OrdelEval orderEval = orderDetail.getOrderEval();
        // Only a couponId of 2 replaces the coupon label. Every other value keeps the label that
        // onInitData set from orderRecord.
        if (couponId == 2) {
            contentBinding.stvCoupon.setRightText("无优惠券");
        }
        contentBinding.remark.setText(buyerMessage);
        contentBinding.stvOrder.setRightText(orderNo);
        int tradeStatus = orderDetail.getOrderStatus();
        long endTime = orderDetail.getEndTime();
        if (endTime > 0) {
            contentBinding.stvEndtime.setRightText(DateUtil.formatDate(endTime, "MM月dd日 HH:mm"));
        }
        UserBean user = orderDetail.getUserInfo();//用户信息
        if (user != null) {
            // A lastLogoutTime of 0 is shown as "在线". Other values are shown relative to the
            // current time.
            if (user.getLastLogoutTime() == 0) {
                contentBinding.tvStatus.setText("在线");
            } else {
                contentBinding.tvStatus.setText(TimeDiffUtils.formatRelativeTime(user.getLastLogoutTime(), System.currentTimeMillis()));
            }
        }
        String refundReason = orderDetail.getRefundReason();
        if (!TextUtils.isEmpty(refundReason)) {
            contentBinding.rlRefund.setVisibility(View.VISIBLE);
            contentBinding.stvRefund.setText(refundReason);
        } else {
            contentBinding.rlRefund.setVisibility(View.GONE);
        }
        if (orderType == 1) {//服务
            contentBinding.tvRest.setText("服务时间：" + DateUtil.formatDate(dueTime, "MM月dd日 HH:mm"));
            long currentTime = System.currentTimeMillis();
            // tradeStatus is handled for 1 to 8. Any other value leaves the buttons as last set
            // and tvRest showing the service-time line written above.
            switch (tradeStatus) {
                case 1://接受/拒绝
                    contentBinding.btAccept.setText("接受");
                    contentBinding.btRefuse.setText("拒绝");
                    contentBinding.btAccept.setVisibility(View.VISIBLE);
                    contentBinding.btRefuse.setVisibility(View.VISIBLE);
                    //下单后12小时内
                    if (createTime != 0 && currentTime < (createTime + 43200000L)) {
                        String result = TimeUtils.formatHoursMinutes((createTime + 43200000L) - currentTime);
                        contentBinding.tvRest.setText(Html.fromHtml(String.format(getString(R.string.rest_time), result)));
                    }
                    break;
                case 2:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    //接单后48小时内
                    if (acceptTime != 0 && currentTime < (acceptTime + 172800000L)) {
                        String result = TimeUtils.formatHoursMinutes((acceptTime + 172800000L) - currentTime);
                        contentBinding.tvRest.setText(Html.fromHtml(String.format(getString(R.string.rest_sever_time), result)));
                    }
                    break;
                case 3:
                    // agreeRefund is handled for 0, 1 and 2. Any other value leaves the buttons
                    // and tvRest as they were.
                    if (agreeRefund == 0) {
                        contentBinding.btAccept.setText("接受退款");
                        contentBinding.btRefuse.setText("拒绝退款");
                        contentBinding.btAccept.setVisibility(View.VISIBLE);
                        contentBinding.btRefuse.setVisibility(View.VISIBLE);
                        contentBinding.tvRest.setText("用户申请退款");
                        contentBinding.tvRest.setVisibility(View.VISIBLE);
                    } else if (agreeRefund == 1) {
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                        contentBinding.tvRest.setText("您已同意退款申请");
                    } else if (agreeRefund == 2) {
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                        contentBinding.tvRest.setText("您已拒绝退款申请");
                    }
                    break;
                case 4:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    contentBinding.tvRest.setText("用户提交申诉，等待弹豆处理");
                    break;
                case 5:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    // An empty cancelReason leaves tvRest with the service-time line set before
                    // the switch.
                    if (!TextUtils.isEmpty(cancelReason)) {
                        contentBinding.tvRest.setText(cancelReason);
                    }
                    break;
                case 6:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(defeatedReason)) {
                        contentBinding.tvRest.setText(defeatedReason);
                    } else {
                        // A non-empty defeatedReason takes precedence. The refund message is shown
                        // only when there is no reason and agreeRefund is 1.
                        if (agreeRefund == 1) {
                            contentBinding.tvRest.setText("您已接受退款申请");
                        }
                    }
                    break;
                case 7://评论
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    if (evalStatus == 1) {//用户点评
                        if (orderEval != null) {
                            contentBinding.llComments.setVisibility(View.VISIBLE);
                            String evalInfo = orderEval.getEvalInfo();
                            String replyInfo = orderEval.getReplyInfo();
                            // A zero score skips the stars, comment text, tags and reply.
                            // llComments has already been made visible at this point.
                            if (orderEval.getScore() != 0) {
                                StarRating.drawStars(contentBinding.llStar, orderEval.getScore(), this);
                                contentBinding.tvStars.setText(orderEval.getScore() + "");
                                if (TextUtils.isEmpty(evalInfo)) {
                                    contentBinding.tvComment.setVisibility(View.GONE);
                                } else {
                                    contentBinding.tvComment.setText(evalInfo);
                                    contentBinding.tvComment.setVisibility(View.VISIBLE);
                                }
                                if (evalTag != null && evalTag.size() > 0) {
                                    int size = evalTag.size();
                                    String allTags = "";
                                    // Joins tag names with commas and no trailing comma. For
                                    // example, ["A", "B", "C"] becomes "A,B,C", and a single tag
                                    // stays "A".
                                    for (int i = 0; i < size; i++) {
                                        if (i < size - 1) {
                                            allTags += (evalTag.get(i).getTagName() + ",");
                                        } else {
                                            allTags += (evalTag.get(i).getTagName());
                                        }
                                    }
                                    contentBinding.tvTags.setText(allTags);
                                    contentBinding.tvTags.setVisibility(View.VISIBLE);
                                } else {
                                    contentBinding.tvTags.setVisibility(View.GONE);
                                }
                                if (TextUtils.isEmpty(replyInfo)) {
                                    contentBinding.llReply.setVisibility(View.GONE);
                                    contentBinding.tvRest.setText("交易成功");
                                    // With no reply yet, btAccept is relabelled and shown here
                                    // so the seller can reply.
                                    contentBinding.btAccept.setText("回复评价");
                                    contentBinding.btAccept.setVisibility(View.VISIBLE);
                                } else {
                                    contentBinding.tvReply.setText("回复：" + replyInfo);
                                    contentBinding.llReply.setVisibility(View.VISIBLE);
                                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                                    contentBinding.tvRest.setText("交易成功");
                                }
                            }
                        }
                    } else {//用户未点评
                        contentBinding.tvRest.setText("交易完成");
                        contentBinding.llComments.setVisibility(View.GONE);
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8://交易成功
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    contentBinding.tvRest.setText("交易成功");
                    if (evalStatus == 1) {
                        if (orderEval != null) {
                            contentBinding.llComments.setVisibility(View.VISIBLE);
                            String evalInfo = orderEval.getEvalInfo();
                            String replyInfo = orderEval.getReplyInfo();
                            if (orderEval.getScore() != 0) {
                                StarRating.drawStars(contentBinding.llStar, orderEval.getScore(), this);
                                contentBinding.tvStars.setText(orderEval.getScore() + "");
                                if (TextUtils.isEmpty(evalInfo)) {
                                    contentBinding.tvComment.setVisibility(View.GONE);
                                } else {
                                    contentBinding.tvComment.setText(evalInfo);
                                    contentBinding.tvComment.setVisibility(View.VISIBLE);
                                }

                                if (evalTag != null && evalTag.size() > 0) {
                                    int size = evalTag.size();
                                    String allTags = "";
                                    for (int i = 0; i < size; i++) {
                                        if (i < size - 1) {
                                            allTags += (evalTag.get(i).getTagName() + ",");
                                        } else {
                                            allTags += (evalTag.get(i).getTagName());
                                        }
                                    }
                                    contentBinding.tvTags.setText(allTags);
                                    contentBinding.tvTags.setVisibility(View.VISIBLE);
                                } else {
                                    contentBinding.tvTags.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(replyInfo)) {
                                    contentBinding.tvReply.setText("回复：" + replyInfo);
                                    contentBinding.llReply.setVisibility(View.VISIBLE);
                                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                                    contentBinding.tvRest.setText("交易成功");
                                } else {
                                    contentBinding.llReply.setVisibility(View.GONE);
                                    contentBinding.tvRest.setText("交易成功");
                                    contentBinding.btAccept.setText("回复评价");
                                }
                            }
                        }
                    }
                    break;
            }
        } else {//勤务
            // tvRest is not reset in this branch before the switch. Statuses outside 1 to 8
            // therefore keep the text from the previous load or the layout.
            switch (tradeStatus) {
                case 1://等待接单，显示取消按钮
                    contentBinding.tvRest.setText("等待达人接单");
                    contentBinding.btAccept.setVisibility(View.VISIBLE);
                    contentBinding.btAccept.setText("取消订单");
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    break;
                case 2://服务中，申请退款、完成订单
                    contentBinding.tvRest.setText("服务中");
                    contentBinding.btAccept.setVisibility(View.VISIBLE);
                    contentBinding.btRefuse.setVisibility(View.VISIBLE);
                    contentBinding.btAccept.setText("确认完成");
                    contentBinding.btRefuse.setText("申请退款");
                    break;
                case 3:
                    if (agreeRefund == 0) {//申请退款中
                        contentBinding.tvRest.setText("申请退款中");
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    } else if (agreeRefund == 1) {
                        contentBinding.tvRest.setText("达人接受退款");
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    } else if (agreeRefund == 2) {
                        contentBinding.tvRest.setText("达人拒绝退款申请");
                        contentBinding.btAccept.setText("确认完成");
                        contentBinding.btRefuse.setText("申诉");
                        contentBinding.btAccept.setVisibility(View.VISIBLE);
                        contentBinding.btRefuse.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    contentBinding.tvRest.setText("已申诉，等待弹豆处理");
                    break;
                case 5:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(cancelReason)) {
                        contentBinding.tvRest.setText(cancelReason);
                    }
                    break;
                case 6:
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(defeatedReason)) {
                        contentBinding.tvRest.setText(defeatedReason);
                    } else {
                        if (agreeRefund == 1) {
                            contentBinding.tvRest.setText("达人接受退款，豆子已退回账户");
                        }
                    }
                    break;
                case 7://评论
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    if (evalStatus == 1) {//用户点评
                        if (orderEval != null) {
                            contentBinding.llComments.setVisibility(View.VISIBLE);
                            String evalInfo = orderEval.getEvalInfo();
                            String replyInfo = orderEval.getReplyInfo();
                            if (orderEval.getScore() != 0) {
                                StarRating.drawStars(contentBinding.llStar, orderEval.getScore(), this);
                                contentBinding.tvStars.setText(orderEval.getScore() + "");
                                if (TextUtils.isEmpty(evalInfo)) {
                                    contentBinding.tvComment.setVisibility(View.GONE);
                                } else {
                                    contentBinding.tvComment.setText(evalInfo);
                                    contentBinding.tvComment.setVisibility(View.VISIBLE);
                                }
                                if (evalTag != null && evalTag.size() > 0) {
                                    int size = evalTag.size();
                                    String allTags = "";
                                    for (int i = 0; i < size; i++) {
                                        if (i < size - 1) {
                                            allTags += (evalTag.get(i).getTagName() + ",");
                                        } else {
                                            allTags += (evalTag.get(i).getTagName());
                                        }
                                    }
                                    contentBinding.tvTags.setText(allTags);
                                    contentBinding.tvTags.setVisibility(View.VISIBLE);
                                } else {
                                    contentBinding.tvTags.setVisibility(View.GONE);
                                }
                                if (TextUtils.isEmpty(replyInfo)) {
                                    contentBinding.llReply.setVisibility(View.GONE);
                                    contentBinding.tvRest.setText("交易成功");
                                } else {
                                    contentBinding.tvReply.setText("回复：" + replyInfo);
                                    contentBinding.llReply.setVisibility(View.VISIBLE);
                                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                                    contentBinding.tvRest.setText("交易成功");
                                }
                            }
                        }
                    } else {//用户未点评
                        contentBinding.tvRest.setText("交易完成");
                        contentBinding.llComments.setVisibility(View.GONE);
                        contentBinding.btAccept.setVisibility(View.INVISIBLE);
                        contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8://交易成功
                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                    contentBinding.tvRest.setText("交易成功");
                    if (evalStatus == 1) {
                        if (orderEval != null) {
                            contentBinding.llComments.setVisibility(View.VISIBLE);
                            String evalInfo = orderEval.getEvalInfo();
                            String replyInfo = orderEval.getReplyInfo();
                            if (orderEval.getScore() != 0) {
                                StarRating.drawStars(contentBinding.llStar, orderEval.getScore(), this);
                                contentBinding.tvStars.setText(orderEval.getScore() + "");
                                if (TextUtils.isEmpty(evalInfo)) {
                                    contentBinding.tvComment.setVisibility(View.GONE);
                                } else {
                                    contentBinding.tvComment.setText(evalInfo);
                                    contentBinding.tvComment.setVisibility(View.VISIBLE);
                                }

                                if (evalTag != null && evalTag.size() > 0) {
                                    int size = evalTag.size();
                                    String allTags = "";
                                    for (int i = 0; i < size; i++) {
                                        if (i < size - 1) {
                                            allTags += (evalTag.get(i).getTagName() + ",");
                                        } else {
                                            allTags += (evalTag.get(i).getTagName());
                                        }
                                    }
                                    contentBinding.tvTags.setText(allTags);
                                    contentBinding.tvTags.setVisibility(View.VISIBLE);
                                } else {
                                    contentBinding.tvTags.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(replyInfo)) {
                                    contentBinding.tvReply.setText("回复：" + replyInfo);
                                    contentBinding.llReply.setVisibility(View.VISIBLE);
                                    contentBinding.btAccept.setVisibility(View.INVISIBLE);
                                    contentBinding.btRefuse.setVisibility(View.INVISIBLE);
                                    contentBinding.tvRest.setText("交易成功");
                                } else {
                                    contentBinding.llReply.setVisibility(View.GONE);
                                    contentBinding.tvRest.setText("交易成功");
                                }
                            }
                        }
                    }
                    break;
            }
        }
        showContent();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // orderIdText is set only in onResume, right after orderPresenter is ensured, so a
        // non-empty orderIdText also means orderPresenter is not null here. The same check guards
        // the reloads in onError and onRefresh.
        if (!TextUtils.isEmpty(orderIdText)) {
            if (orderRecord != null) {
                if (orderType == 1) {
                    orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                } else {
                    orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                }
            }
        }
    }

    @Override
    public void onOrderDetailFailure(String msg, String tag) {
        showContent();
        showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head://查看名片，进入个人主页
                if (orderRecord != null && orderRecord.getUserInfo() != null) {
                    // The profile extras are read from orderRecord, not from the loaded detail,
                    // and "type" is passed as the string "7".
                    ARouter.getInstance().build("/my/user_info")
                            .withString("name", orderRecord.getUserInfo().getNickname())
                            .withString("chatId", orderRecord.getUserInfo().getUserId())
                            .withString("type", "7")
                            .withString("avatar", orderRecord.getUserInfo().getHeadLink())
                            .navigation();
                }
                break;
            case R.id.bt_accept://接受、确认完成、评价操作

                // Nothing happens until the first detail has loaded. The action chosen depends on
                // orderType and on the tradeStatus from the last load, not on the button's current
                // label.
                if (orderDetail != null) {
                    int tradeStatus = orderDetail.getOrderStatus();
                    Integer agreeRefund = orderDetail.getAgreeRefund();
                    if (orderType == 1) {//服务，接受or确认退款
                        switch (tradeStatus) {
                            case 1://新订单，接受
                                // Sent at once without a confirmation dialog. pendingAction is
                                // passed twice: once as an int and once as its decimal string.
                                pendingAction = 5;
                                commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                break;
                            case 3://接收退款
                                ConfirmDialog dialog1 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirmed) {
                                        if (confirmed) {
                                            pendingAction = 7;
                                            commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "确定接受退款？", "", "取消", "确定");
                                dialog1.show();
                                break;
                            // toggleSoftInput flips the keyboard state, so the keyboard is hidden
                            // if it is already up.
                            case 7://回复评价
                                contentBinding.rlBottom.setVisibility(View.VISIBLE);
                                contentBinding.editComment.requestFocus();
                                if (inputMethodManager != null) {
                                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                break;
                        }
                    } else {//勤务，完成工作
                        switch (tradeStatus) {
                            case 1://取消订单
                                ConfirmDialog dialog1 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirmed) {
                                        if (confirmed) {
                                            pendingAction = 1;
                                            commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "确定取消订单？", "", "取消", "确定");

                                dialog1.show();
                                break;
                            case 2://确认完成
                                ConfirmDialog dialog2 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirmed) {
                                        if (confirmed) {
                                            pendingAction = 4;
                                            commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "确定服务完成？", "", "取消", "确定");

                                dialog2.show();
                                break;
                            case 3:
                                // Only agreeRefund 2 opens the completion dialog. Values 0 and 1
                                // do nothing on this button.
                                if (agreeRefund == 2) {//达人拒绝退款，确认完成
                                    ConfirmDialog dialog5 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirmed) {
                                            if (confirmed) {
                                                pendingAction = 4;
                                                commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                                dialog.dismiss();
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "确定服务完成？", "", "取消", "确定");

                                    dialog5.show();
                                }
                                break;
                            case 7://查看技能详情
                                Skill sSkill = orderDetail.getUserSkills();
                                if (sSkill != null && orderDetail.getUserInfo() != null) {
                                    ARouter.getInstance().build("/my/skill_detail").withParcelable("skill", sSkill).withParcelable("user", orderRecord.getUserInfo()).withInt("type", 0).navigation();
                                }
                                break;
                        }
                    }
                }
                break;
            case R.id.bt_refuse://拒绝、申请退款、申诉、评价
                if (orderDetail != null) {
                    int tradeStatus = orderDetail.getOrderStatus();
                    Integer agreeRefund = orderDetail.getAgreeRefund();

                    if (orderType == 1) {//服务，拒绝退款
                        switch (tradeStatus) {
                            case 1://新订单，不接受交易
                                pendingAction = 6;
                                commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");
                                break;
                            case 3://拒绝退款
                                ConfirmDialog dialog1 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirmed) {
                                        if (confirmed) {
                                            pendingAction = 8;
                                            commentPresenter.submitRefund(orderDetail.getOrderId(), orderDetail.getBuyerId(), orderDetail.getSellerId(), pendingAction, "", "", pendingAction + "");

                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "确定拒绝退款？", "拒绝退款前请确保与用户进行充分沟通哦！", "取消", "确定");

                                dialog1.show();
                                break;
                        }
                    } else {//勤务，申请退款，申诉，发表评论
                        switch (tradeStatus) {
                            case 2://申请退款
                                ConfirmDialog dialog2 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirmed) {
                                        if (confirmed) {
                                            // The dialog is dismissed before navigating. With a
                                            // null orderRecord the dialog closes and no page
                                            // opens.
                                            dialog.dismiss();
                                            if (orderRecord != null) {
                                                ARouter.getInstance().build("/my/reason").withParcelable("order", orderRecord).navigation();
                                            }

                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "确定提交退款申请？", "申请退款前请确保与达人进行充分沟通，有利于提高退款成功率哦！", "取消", "确定");

                                dialog2.show();
                                break;
                            case 3:
                                if (agreeRefund == 0) {

                                } else if (agreeRefund == 1) {
                                } else if (agreeRefund == 2) {//达人拒绝退款，进行申诉

                                    ConfirmDialog dialog4 = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirmed) {
                                            if (confirmed) {
                                                dialog.dismiss();
                                                // The complaint page receives orderRecord from the
                                                // intent, not the loaded orderDetail.
                                                ARouter.getInstance().build("/my/complaint").withParcelable("order", orderRecord).navigation();

                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "是否确定申诉？", "", "取消", "确定");

                                    dialog4.show();
                                }

                                break;
                            case 7://用户完成工作订单，发表评论
                                // The comment page also receives orderRecord rather than
                                // orderDetail.
                                ARouter.getInstance().build("/my/order_comment").withParcelable("order", orderRecord).navigation();
                                break;
                        }
                    }

                }
                break;
            case R.id.tv_contact://联系达人
                if (orderRecord != null && orderRecord.getUserInfo() != null) {
                    UserBean uUserInfo = orderRecord.getUserInfo();
                    // The counterpart's id is stored in the application-wide userId field before
                    // the chat route is opened.
                    MyApplication.getInstance().userId = uUserInfo.getUserId();
                    ARouter.getInstance().build("/my/chat").withString("name", uUserInfo.getNickname()).withString("avatar", uUserInfo.getHeadLink()).withInt("accountType", uUserInfo.getAccountType()).navigation();
                }
                break;
            case R.id.iv_red_packet://红包
                ARouter.getInstance().build("/my/coupon").navigation();
                break;
            case R.id.rl_bottom:
                hideEmojiPanel();
                break;
            case R.id.iv_emoj:
                // The result of hideSoftInputFromWindow is taken as "the keyboard was up". It must
                // be stored before getEmojiPanelOffset is evaluated as the delay argument below,
                // because that method reads it.
                if (inputMethodManager.hideSoftInputFromWindow(contentBinding.editComment.getWindowToken(), 0)) {
                    keyboardWasShown = true;
                } else {
                    keyboardWasShown = false;
                }
                // postDelayed always runs the Runnable after this click handler returns, even with
                // a delay of 0, so the Runnable flips emojiShown after reading it.
                contentBinding.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emojiShown) {
                            contentBinding.ivEmoji.setImageResource(R.mipmap.icon_im_chat_face);
                            contentBinding.flEmoji.setVisibility(View.GONE);
                        } else {
                            contentBinding.ivEmoji.setImageResource(R.mipmap.icon_im_chat_face_press);
                            contentBinding.flEmoji.setVisibility(View.VISIBLE);
                            // The fragment is created and attached only once. Later opens only
                            // show it again.
                            if (emojiFragment == null) {
                                showEmojiFragment(false);
                            } else {
                                toggleEmojiFragment(true);
                            }
                            KeyboardUtil.hideKeyboard(contentBinding.editComment, OrderDetailActivity.this);
                        }
                        emojiShown = !emojiShown;
                    }
                }, getEmojiPanelOffset());
                break;
            case R.id.edit_comment:
                // The emoji panel is closed before the keyboard is requested, so the two never
                // cover the input together.
                if (contentBinding.flEmoji.getVisibility() == View.VISIBLE) {
                    contentBinding.flEmoji.setVisibility(View.GONE);
                }
                // Focusable flags are set before requestFocus, which does nothing on a view that
                // is not focusable.
                contentBinding.editComment.setFocusable(true);
                contentBinding.editComment.setFocusableInTouchMode(true);
                contentBinding.editComment.requestFocus();
                contentBinding.editComment.findFocus();
                KeyboardUtil.showKeyboard(contentBinding.editComment, this);
                break;
        }
    }

    /**
     * replace leaves at most one fragment in fl_emoji. commit is applied asynchronously, not by
     * the time this method returns.
     */
    private void showEmojiFragment(boolean isShowBySoftKeyboard) {
        emojiFragment = EmojiconsFragment.newInstance(isShowBySoftKeyboard);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emoji, emojiFragment).commit();
    }


    /**
     * This also hides the keyboard as a side effect. It returns 300 ms when the keyboard was up,
     * so the panel appears after the keyboard has collapsed, and 0 otherwise.
     */
    private int getEmojiPanelOffset() {
        KeyboardUtil.hideKeyboard(contentBinding.editComment, OrderDetailActivity.this);
        //键盘收起后再显示表情面板
        return keyboardWasShown ? 300 : 0;
    }

    /**
     * Show and hide keep the fragment and its state instead of recreating it.
     */
    private void toggleEmojiFragment(boolean isShow) {
        if (isShow) {
            getSupportFragmentManager().beginTransaction().show(emojiFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    @Override
    public void onFailure(String msg, String tag) {

    }

    /**
     * Despite the name, this is where the code treats codes "1" and "4" to "8" as a completed
     * action: it reloads the detail and shows a success dialog. Codes "2" and "3", and any other
     * code, change nothing on screen.
     */
    @Override
    public void onError(String errorCode) {
        //操作成功后刷新订单详情
        switch (errorCode) {
            case "1":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            case "2":
                //不操作
                break;
            case "3":
                //不操作
                break;
            case "4":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            case "5":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            case "6":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            case "7":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            case "8":
                if (!TextUtils.isEmpty(orderIdText)) {
                    if (orderRecord != null) {
                        if (orderType == 1) {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                        } else {
                            orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                        }
                    }
                }
                showResultDialog("操作成功", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(Page<OrderRecord> page) {

    }

    @Override
    public void onRefresh() {
        // This confirms a posted reply. It shows the dialog first, reloads the detail while an
        // order id is known, and then closes the input bar and keyboard.
        showResultDialog("回复成功", true);
        if (!TextUtils.isEmpty(orderIdText)) {
            if (orderRecord != null) {
                if (orderType == 1) {
                    orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getBuyerId());
                } else {
                    orderPresenter.loadOrderDetail(orderIdText, orderType, orderRecord.getSellerId());
                }
            }
        }
        hideEmojiPanel();
    }

    public void hideEmojiPanel() {
        // Returns without effect if the binding or either view is not available, so it is harmless
        // in callbacks that arrive before the layout exists.
        if (contentBinding == null || contentBinding.rlBottom == null || contentBinding.editComment == null) {
            return;
        }
        contentBinding.rlBottom.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(contentBinding.editComment, this);
    }

    public void insertEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // getSelectionStart returns -1 when the text has no cursor position, so the emoji is
        // appended at the end instead.
        if (start < 0) {
            editText.append(emojicon.a());
        } else {
            // Min and max are taken because a selection made backwards gives start > end. For
            // example, start 5 and end 2 replace characters 2 to 5. With no selection, start
            // equals end and the text is inserted at the cursor.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.a(), 0, emojicon.a().length());
        }
    }


    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        insertEmojicon(contentBinding.editComment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // This is a synthetic DEL key-down (action 0 is ACTION_DOWN) flagged as coming from the
        // soft keyboard. The EditText therefore deletes exactly as a backspace press would: the
        // selected text, or one character before the cursor. No key-up is sent.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

        contentBinding.editComment.dispatchKeyEvent(event);
    }
}
