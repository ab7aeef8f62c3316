/*
 * Books a paid service from another user: the screen reads a skill and its owner from the
 * launching intent, lets the buyer pick a service time, a quantity from 1 to 20 and optionally a
 * coupon, then submits the order. The quantity picker sets count and totalPrice, and coupons
 * arrive two ways: the available list through onCouponsLoaded, and the chosen one as a sticky
 * EventBus Coupon handled by onEvent. These three handlers share selectedCoupon, couponId and
 * couponDiscount, and each recounts how many loaded coupons meet their threshold before updating
 * the coupon and pay rows. onCreate runs onInitData, which wires listeners and builds the pickers,
 * before onInitView, which reads the intent and starts the network requests.
 */
package com.zalreto.tandou.app.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityOrderBookingBinding;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.order2.OrderSubmitHelper;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view.trade.ExchangeListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by ARouter path "/my/order_booking"; expects Parcelable extras "skill" and "user" and
 * acts as the callback for both presenters and the order helper.
 */
@Route(path = "/my/order_booking")
public class OrderBookingActivity extends BaseActivity<ActivityOrderBookingBinding>
        implements View.OnClickListener, FollowListener, ExchangeListener, SkillListListener {
    private OptionsPickerView countPicker;
    private TimePickerView timePicker;
    /**
     * Quantity labels "1" to "20", filled by fillCountOptions; the count picker's index maps
     * straight into this list.
     */
    private ArrayList<String> countOptions = new ArrayList<>();
    private ArrayList<String> spareOptions = new ArrayList<>();
    private ArrayList<String> extraOptions = new ArrayList<>();
    private UserInfoPresenter userPresenter;
    private SkillDetailHelper couponPresenter;
    /**
     * Unit text appended to the price and quantity rows; it stays empty when the skill has no info
     * block.
     */
    private String skillUnit = "";
    private int count = 0;//购买数量
    private long serviceTime = 0L;//服务时间
    private String serviceTimeText = "";//服务时间
    private int servicePrice = 0;//单个服务价格
    private String payerId, userId;//购买人id
    private String payType = "2";
    /**
     * Indexed by credit grade minus one, so grade 1 shows the first label and grade 5 the last.
     */
    String[] creditLabels = {"低", "中", "良", "优", "好"};
    /**
     * Quantity times unit price before any coupon; example: 3 at 30 gives 90. At most 20 times
     * servicePrice, since the picker offers 20 options.
     */
    private int totalPrice;//总价格
    /**
     * Holds the text as beforeTextChanged saw it; the remark counter reads it.
     */
    private CharSequence previousRemark;
    private OrderSubmitHelper orderPresenter;//提交订单
    private UserBean user;
    private String remark;
    private ArrayList<Coupon> coupons = new ArrayList<>();
    private int couponId = 2;//默认为2，当使用优惠券后，换成优惠券的id
    private Coupon selectedCoupon;//当前选择的优惠券
    private int couponDiscount = 0;//优惠券折扣
    private Skill skill;

    /**
     * Registration happens first so the sticky Coupon handler is active for the whole lifetime of
     * the screen; it is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_booking);
        userPresenter = new UserInfoPresenter(this, this);
        couponPresenter = new SkillDetailHelper(this, this);
        // Current user's id from preferences, used as the owner in the coupon request; an empty
        // string is the fallback when nothing is stored.
        userId = PrefsUtil.getString(this, "userId", "");
        showContent();
        onInitData();
        onInitView();
        setTitle("技能详情");
    }


    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.btPay.setOnClickListener(this);
        contentBinding.stvTime.setOnClickListener(this);
        contentBinding.stvCount.setOnClickListener(this);
        contentBinding.stvCoupon.setOnClickListener(this);
        contentBinding.rlHead.setOnClickListener(this);
        // Keeps the remark counter and the remark field in step with the description box.
        contentBinding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousRemark = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length as "n/50", e.g. 12 characters give "12/50", and stores a
                // trimmed copy in remark.
                contentBinding.tvCount.setText(previousRemark.length() + "/" + "50");
                remark = previousRemark.toString().trim();
            }
        });
        fillCountOptions();
        initTimePicker();
        initCountPicker();
    }

    /**
     * Builds a fresh dialog on each tap; the chosen instant is stored in serviceTime, which the
     * pay check requires to be non-zero.
     */
    private void showTimePicker() {
        TimePickerDialog timeDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePicker, long millseconds) {
                        serviceTime = millseconds;
                        contentBinding.stvTime.setRightText(TimeUtils.formatDateTime(serviceTime));
                    }
                })
                .setTitleStringId("服务时间")
                .setThemeColor(getResources().getColor(R.color.styleColor))
                .setType(Type.DAY_HOURS_MINS)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 48 * 60 * 60 * 1000)
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.styleColor))
                .d(12)
                .build();
        // Shown through the fragment manager with an empty tag.
        timeDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Balances the register call in onCreate so the bus no longer holds this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pulls the skill and the seller from the intent and fills the header, price, status, distance
     * and credit rows before starting the follow and coupon requests.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        skill = getIntent().getParcelableExtra("skill");
        user = getIntent().getParcelableExtra("user");
        // Without both extras the screen stays blank and neither request is sent.
        if (skill == null || user == null) {
            return;
        }
        ImageLoader2.getInstance().loadImage(this, contentBinding.ivHeader, user.getHeadLink());
        // Assigned before requestCoupons runs, because onCouponsLoaded judges coupon eligibility
        // against this unit price.
        servicePrice = skill.getServicePrice();
        contentBinding.tvName.setText(user.getNickname());
        if (!TextUtils.isEmpty(skill.getSkillsName())) {
            contentBinding.stvSkill.setRightText(skill.getSkillsName());
        }
        if (skill.getSkillsInfo() != null) {
            skillUnit = skill.getSkillsInfo().getSkillsUnit();
            // With no unit the label is just the price, e.g. "30豆"; with a unit it becomes
            // "30豆/小时" style text.
            if (TextUtils.isEmpty(skillUnit)) {
                contentBinding.stvPrice.setRightText(servicePrice + "豆" + skillUnit);
            } else {
                contentBinding.stvPrice.setRightText(servicePrice + "豆" + "/" + skillUnit);
            }

        }
        if (user != null) {
            // A zero last-logout time is treated as online; otherwise a relative time from that
            // moment to now is shown.
            if (user.getLastLogoutTime() == 0) {
                contentBinding.tvStatus.setText("当前在线");
            } else {
                contentBinding.tvStatus.setText(TimeDiffUtils.formatRelativeTime(user.getLastLogoutTime(), System.currentTimeMillis()));
            }
        }

        DistanceDisplay.showDistance(user, contentBinding.tvLocation, this);

        // Grade 0 hides the badge, grades 1 to 5 show a label, and any other grade leaves the view
        // as it was.
        if (user.getUserCount() != null) {
            switch (user.getUserCount().getCreditGrade()) {
                case 0:
                    contentBinding.tvCredit.setVisibility(View.GONE);
                    break;
                case 1:
                    contentBinding.tvCredit.setText(creditLabels[0]);
                    contentBinding.tvCredit.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    contentBinding.tvCredit.setText(creditLabels[1]);
                    contentBinding.tvCredit.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    contentBinding.tvCredit.setText(creditLabels[2]);
                    contentBinding.tvCredit.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    contentBinding.tvCredit.setText(creditLabels[3]);
                    contentBinding.tvCredit.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    contentBinding.tvCredit.setText(creditLabels[4]);
                    contentBinding.tvCredit.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            contentBinding.tvCredit.setVisibility(View.GONE);
        }
        // Both calls report back to this activity through the listener interfaces it implements;
        // the coupon list lands in onCouponsLoaded.
        userPresenter.followUser(user.getUserId(), "user_info");
        //请求可用优惠券
        couponPresenter.requestCoupons(userId, String.valueOf(skill.getId()));

    }


    /**
     * Shows the result dialog with the text and success flag given here, then closes the screen
     * 1000 ms later through a delayed post on the decor view.
     */
    @Override
    public void onError(String msg) {
        showResultDialog("支付成功", true);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Failure message from the presenters or order helper; an empty message shows nothing.
     */
    @Override
    public void onFailure(String msg, String code) {
        if (!TextUtils.isEmpty(msg)) {
            showResultDialog(msg, false);
        }
    }

    /**
     * Dispatches taps on the header, time, quantity, coupon and pay rows registered in onInitData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                if (user != null) {
                    // Opens the seller's profile, passing name, id as chatId, avatar and type "7".
                    ARouter.getInstance().build("/my/user_info").withString("name", user.getNickname()).withString("chatId", user.getUserId()).withString("type", "7").withString("avatar", user.getHeadLink()).navigation();
                }
                break;
            case R.id.stv_time:
                showTimePicker();
                break;
            case R.id.stv_count:
                // Null check guards against a tap before initCountPicker has run.
                if (countPicker != null) {
                    countPicker.e();
                }
                break;
            case R.id.stv_coupon:
                // The coupon screen opens only when coupons were loaded and a quantity is set,
                // since its "total" argument is count times unit price.
                if (coupons.size() == 0) {
                    showResultDialog("无可用优惠券", false);
                    return;
                }
                if (count == 0) {
                    showResultDialog("请选择数量", false);
                    return;
                }
                // The choice made there comes back through onEvent, not through an activity
                // result.
                ARouter.getInstance().build("/my/coupon")
                        .withInt("status", 1)
                        .withParcelable("current", selectedCoupon)
                        .withInt("total", count * servicePrice)
                        .withParcelableArrayList("coupon", coupons)
                        .navigation();
                break;
            case R.id.bt_pay:
                // Checks run in order time, quantity, then price, so the first missing item is the
                // one reported.
                if (serviceTime == 0) {
                    showResultDialog("请选择服务时间", false);
                    return;
                }
                if (count == 0) {
                    showResultDialog("请选择数量", false);
                    return;
                }
                // Catches a zero unit price, since totalPrice is count times servicePrice.
                if (totalPrice <= 0) {
                    showResultDialog("支付金额有误", false);
                    return;
                }
                // Created lazily on the first valid pay tap and reused afterwards.
                if (orderPresenter == null) {
                    orderPresenter = new OrderSubmitHelper(this, this);
                }
                // Buyer id is re-read from preferences at submit time; the amount sent is
                // totalPrice minus couponDiscount, e.g. 90 - 10 = 80, with couponId carrying the
                // chosen coupon's id or 2, and the remark read directly from the description box.
                payerId = PrefsUtil.getString(this, "userId", "");
                //生成订单
                orderPresenter.submitOrder(payerId, skill.getUserId(), skill.getId() + "", serviceTime + "", count, couponId, servicePrice, totalPrice - couponDiscount, contentBinding.etDesc.getText().toString().trim(), payType);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // The allowed range runs from now to three days ahead.
        Calendar startDate = Calendar.getInstance();
        // 3 * 24 * 3600 * 1000 is 259,200,000 ms, still within int range before it is added to the
        // long.
        long time = startDate.getTimeInMillis() + 3 * 24 * 3600 * 1000;

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(time);
        //时间选择器
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Selections earlier than the current moment show a message and leave the row
                // unchanged.
                serviceTimeText = String.valueOf(date.getTime());
                try {

                    long t = Long.parseLong(serviceTimeText);
                    if (t < System.currentTimeMillis()) {
                        showResultDialog("不能低于当前时间", false);
                        return;
                    }
                } catch (Exception e) {

                }
                contentBinding.stvTime.setRightText(TimeUtils.formatDayTime(date));
            }
        })
                .setDate(startDate)//默认日期
                .setRangDate(startDate, endDate)//时间范围
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvNext = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // Finish and cancel live in the custom layout, so both are wired here to
                        // the picker built in this method.
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.a();
                                timePicker.g();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.g();
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, true, true, true, false})//只显示日、时、分
                .setLabel("年", "月", "日", "时", "分", "秒")
                .a(false)
                .a(0)
                .build();
    }

    /**
     * Builds the quantity picker; its selection callback drives price and coupon recalculation.
     */
    private void initCountPicker() {
        countPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The option index selects a label from countOptions, which parses back to the
                // number, e.g. index 2 gives "3".
                String count1 = countOptions.get(options1);
                contentBinding.stvCount.setRightText(count1 + skillUnit);
                count = Integer.parseInt(count1);
                // Example: 3 at a unit price of 30 gives 90, shown as "90豆" before any coupon is
                // applied.
                totalPrice = count * servicePrice;
                contentBinding.stvPay.setRightText(totalPrice + "豆");
                // With no coupons loaded the coupon row is left as onCouponsLoaded set it.
                if (coupons == null || coupons.size() <= 0) {
                    return;
                }
                // Status -1 marks a cleared choice from the coupon screen, so this branch treats
                // it like no coupon and just recounts eligibility.
                if (selectedCoupon == null || selectedCoupon.getStatus() == -1) {
                    int num = 0;
                    for (int i = 0; i < coupons.size(); i++) {
                        Coupon couponBean = coupons.get(i);
                        // A coupon counts when the new total reaches its threshold; with a total
                        // of 90, thresholds 50, 100 and 80 give 2.
                        if (totalPrice >= couponBean.getFullUse()) {
                            num++;
                        }
                    }
                    if (num == 0) {
                        contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.gray));
                        contentBinding.stvCoupon.setRightText("无可用优惠券");
                        couponDiscount = 0;
                        couponId = 2;
                        selectedCoupon = null;
                    } else {
                        contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
                        contentBinding.stvCoupon.setRightText(num + "张优惠券可用");
                        couponDiscount = 0;
                        couponId = 2;
                    }

                } else {
                    // Changing quantity can drop the total below the selected coupon's threshold;
                    // then the coupon is dropped and the pay row reverts to the undiscounted
                    // total.
                    if (totalPrice < selectedCoupon.getFullUse()) {

                        couponDiscount = 0;
                        int num = 0;
                        for (int i = 0; i < coupons.size(); i++) {
                            Coupon couponBean = coupons.get(i);

                            // Eligibility here is judged on the new totalPrice.
                            if (totalPrice >= couponBean.getFullUse()) {
                                num++;
                            }
                        }

                        if (num == 0) {
                            contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.gray));
                            contentBinding.stvCoupon.setRightText("无可用优惠券");
                            selectedCoupon = null;
                        } else {
                            contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
                            contentBinding.stvCoupon.setRightText(num + "张优惠券可用");
                        }
                        contentBinding.stvPay.setRightText(totalPrice + "豆");
                        couponDiscount = 0;
                        couponId = 2;
                        selectedCoupon = null;
                    } else {

                        // The selected coupon still qualifies, so its discount stays and its id is
                        // used for the order; example: 120 - 10 shows "110豆".
                        contentBinding.stvPay.setRightText((totalPrice - couponDiscount) + "豆");
                        couponId = selectedCoupon.getId();
                    }
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Same finish and cancel wiring as the time picker, plus a title bar
                        // listener that does nothing.
                        final TextView tvNext = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        RelativeLayout rlTitle = (RelativeLayout) v.findViewById(R.id.rl_title);
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                countPicker.a();
                                countPicker.g();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                countPicker.g();
                            }
                        });
                        // 拦截标题栏点击
                        rlTitle.setOnClickListener(new View.OnClickListener() {
                            // An empty listener that takes clicks on the title bar so they are not
                            // passed to views beneath it.
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                })
                .build();

        // Single-column list; only options1 carries meaning in the callback.
        countPicker.setPicker(countOptions);
    }

    /**
     * Adds "1" through "20", twenty entries; being called once from onInitData keeps the list free
     * of duplicates.
     */
    private void fillCountOptions() {
        for (int i = 1; i < 21; i++) {
            countOptions.add(i + "");
        }
    }


    /**
     * Applies the same grade-to-label mapping as onInitView to a user loaded later; a null user
     * leaves the badge untouched.
     */
    @Override
    public void onUserLoaded(UserBean user) {
        if (user != null) {
            if (user.getUserCount() != null) {
                switch (user.getUserCount().getCreditGrade()) {
                    case 0:
                        contentBinding.tvCredit.setVisibility(View.GONE);
                        break;
                    case 1:
                        contentBinding.tvCredit.setText(creditLabels[0]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        contentBinding.tvCredit.setText(creditLabels[1]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        contentBinding.tvCredit.setText(creditLabels[2]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        contentBinding.tvCredit.setText(creditLabels[3]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        contentBinding.tvCredit.setText(creditLabels[4]);
                        contentBinding.tvCredit.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } else {
                contentBinding.tvCredit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follow errors produce no visible feedback on this screen.
     */
    @Override
    public void onFollowError(String msg) {

    }

    /**
     * Callbacks of the shared listener interfaces that this screen has no use for.
     */
    @Override
    public void onListLoaded(List<Skill> list) {
    }

    @Override
    public void onSkillListFailure(String msg, String code) {

    }


    @Override
    public void onSkillLoaded(Skill skill) {

    }

    /**
     * Receives the coupon list requested in onInitView; quantity is still 0 then, so eligibility
     * is judged against one unit's price.
     */
    @Override
    public void onCouponsLoaded(List<Coupon> list) {
        // An empty list leaves the cached coupons as they were, so the coupon tap reports that
        // none are available.
        if (list.size() == 0) {
            contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
            contentBinding.stvCoupon.setRightText("无可用优惠券");
            couponDiscount = 0;
            couponId = 2;
        } else {
            // Replaces the cached list rather than appending, so a repeated load leaves no
            // duplicates.
            coupons.clear();
            coupons.addAll(list);
            int num = 0;
            for (int i = 0; i < coupons.size(); i++) {
                Coupon couponBean = coupons.get(i);

                // Example: unit price 30 with thresholds 20 and 50 gives one usable coupon.
                if (servicePrice >= couponBean.getFullUse()) {
                    num++;
                }
            }
            if (num == 0) {
                contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.gray));
                contentBinding.stvCoupon.setRightText("无可用优惠券");
                couponDiscount = 0;
                couponId = 2;
            } else {
                contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
                contentBinding.stvCoupon.setRightText(num + "张优惠券可用");
                couponDiscount = 0;
                couponId = 2;
            }
        }
    }

    /**
     * Sticky delivery on the main thread also hands over the last posted Coupon as soon as this
     * activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Coupon event) {
        // The event is stored as selectedCoupon either way, so the count picker later sees a
        // status of -1 and treats it as no choice.
        int status = event.getStatus();
        selectedCoupon = event;
        // Status -1 clears the discount and recounts eligible coupons against the current total,
        // showing the undiscounted price.
        if (status == -1) {
            couponId = 2;
            couponDiscount = 0;
            if (coupons != null && coupons.size() > 0) {
                int num = 0;
                for (int i = 0; i < coupons.size(); i++) {
                    Coupon couponBean = coupons.get(i);
                    if (totalPrice >= couponBean.getFullUse()) {
                        num++;
                    }
                }
                if (num > 0) {
                    contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
                    contentBinding.stvCoupon.setRightText(num + "张优惠券可用");
                    contentBinding.stvPay.setRightText(totalPrice + "豆");
                } else {
                    contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.gray));
                    contentBinding.stvCoupon.setRightText("无可用优惠券");
                    contentBinding.stvPay.setRightText(totalPrice + "豆");
                }
            } else {
                contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.gray));
                contentBinding.stvCoupon.setRightText("无可用优惠券");
                contentBinding.stvPay.setRightText(totalPrice + "豆");
            }
            couponDiscount = 0;
            couponId = 2;
        } else {
            // A real choice supplies its id for the order and its bean amount as the discount;
            // example: total 90 and bean 10 show "-10豆" and a pay row of "80豆".
            couponId = selectedCoupon.getId();
            couponDiscount = selectedCoupon.getBean();
            contentBinding.stvCoupon.setRightTextColor(getResources().getColor(R.color.authentication));
            contentBinding.stvCoupon.setRightText("-" + couponDiscount + "豆");
            contentBinding.stvPay.setRightText((totalPrice - couponDiscount) + "豆");
        }
    }


}
