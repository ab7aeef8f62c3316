/*
 * Lists coupons in one of two modes chosen by the "status" extra. With 0, it fetches the user's
 * coupons through CouponHelper and shows them as returned. With any other value it acts as a
 * picker. The coupons passed in the intent are split by whether their full-use threshold fits the
 * order total, and each group is sorted by bean value, largest first. They are shown after a "no
 * coupon" header entry, and a valid tap posts the chosen coupon on EventBus and closes the screen.
 * onInitData must run before onInitView, because the adapter is created there.
 */
package com.zalreto.tandou.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.coupon.CouponAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.CouponBinding;
import com.zalreto.tandou.app.order2.CouponHelper;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.trade.CouponListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/my/coupon")
public class CouponActivity extends BaseActivity<CouponBinding> implements View.OnClickListener, CouponAdapter.OnItemClickListener,CouponListener {
    private CouponAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 0 means browse, and only 1 attaches the item click listener. onInitView treats every nonzero
     * value as picker mode.
     */
    private int status;
    /**
     * Order total used both to split coupons and to gate taps, compared with each coupon's
     * getFullUse().
     */
    private int totalAmount;
    private List<Coupon> coupons;
    private List<Coupon> displayCoupons = new ArrayList<>();
    private Coupon currentCoupon;
    /**
     * Adapter position of the current selection, passed as the old position when the selection
     * moves.
     */
    private int selectedIndex = 0;
    private CouponHelper couponApi;
    private List<Coupon> usableCoupons = new ArrayList<>();
    private List<Coupon> unusableCoupons = new ArrayList<>();
    private Coupon headerCoupon;//二级页面在顶部增加一个不使用优惠券的入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Missing extras default to 0, which means browse mode with a zero total.
        status = getIntent().getIntExtra("status",0);
        totalAmount = getIntent().getIntExtra("total",0);
        coupons = getIntent().getParcelableArrayListExtra("coupon");
        currentCoupon = getIntent().getParcelableExtra("current");
        onInitData();
        onInitView();
        setTitle("优惠券");
        binding.tvEmpty.setText("您还没有优惠券");
        setRightText("历史优惠券");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        if (status==0){
            couponApi = new CouponHelper(this,this);
            couponApi.loadCouponsByStatus(PrefsUtil.getString(this,"userId",""), String.valueOf(1));
        }else {
            if (coupons!=null&&coupons.size()>0){
                displayCoupons.clear();
                // A status of -1 marks the header entry both here and in onItemClick. It sits at
                // index 0, so real coupons start at position 1.
                headerCoupon = new Coupon(-1);
                displayCoupons.add(headerCoupon);
                unusableCoupons.clear();
                usableCoupons.clear();
                int size = coupons.size();
                for (int i = 0; i < size; i++) {
                    // Example: with total 80, a threshold of 100 is unusable, while a threshold of
                    // 80 is usable.
                    if (coupons.get(i).getFullUse()>totalAmount){
                        unusableCoupons.add(coupons.get(i));
                    }else {
                        usableCoupons.add(coupons.get(i));
                    }
                }
                // Each group is sorted on its own, so usable coupons always come before unusable
                // ones whatever their bean values.
                sortCoupons(usableCoupons);
                sortCoupons(unusableCoupons);
                displayCoupons.addAll(usableCoupons);
                displayCoupons.addAll(unusableCoupons);
                adapter.setCoupons(displayCoupons);
                if (currentCoupon==null){//没有选中
                    selectedIndex = 0;
                    adapter.setSelectedPosition(0,0);
                }else {
                    if (currentCoupon.getStatus()==-1){ //选中的为默认的headCard
                        selectedIndex = 0;
                        adapter.setSelectedPosition(0,0);
                    }else {
                        // indexOf matches through Coupon.equals, and a coupon not in the list
                        // gives -1.
                        selectedIndex = displayCoupons.indexOf(currentCoupon);
                        adapter.setSelectedPosition(selectedIndex,selectedIndex);
                    }
                }
                showContent();
            }else {
                // The content state is shown first, then the empty state on top of it.
                showContent();
                showEmpty();
            }
        }

    }

    /**
     * Sorts the list in place by getBean() in descending order. For example, beans 5, 10, 3 become
     * 10, 5, 3. Collections.sort is stable, so equal beans keep their input order.
     */
    public void sortCoupons(List<Coupon> c){
        if (c.size()>0){
            Collections.sort(c, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBeans((Coupon) o1, (Coupon) o2);
                }

                public int compareBeans(Coupon lhs, Coupon rhs) {
                    // Returns 1 when lhs has the smaller bean, which moves it later in the list.
                    return lhs.getBean() < rhs.getBean() ? 1 :
                            (lhs.getBean() == rhs.getBean() ? 0 : -1);
                }
            });
        }

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        binding.tvRight.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        adapter = new CouponAdapter(this,status,totalAmount);
        contentBinding.rvCoupon.setLayoutManager(layoutManager);
        if (status==1){
            adapter.setOnItemClickListener(this);
            // selectedIndex is still 0 at this point, and onInitView sets the real selection once
            // the list is built.
            adapter.setSelectedPosition(selectedIndex,selectedIndex);

        }
        contentBinding.rvCoupon.setAdapter(adapter);
    }

    @Override
    public void onListLoaded(List<Coupon> coupons) {
        if (coupons.size()>0){
            displayCoupons.clear();
            displayCoupons.addAll(coupons);
            adapter.setCoupons(displayCoupons);
            showContent();
        }else {
            showContent();
            showEmpty();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Only browse mode refetches, and picker mode has nothing to reload.
        if (couponApi!=null&&status==0)
            couponApi.loadCouponsByStatus(PrefsUtil.getString(this,"userId",""), String.valueOf(1));

    }

    @Override
    public void onFailure(String name, String msg) {
        showContent();
        showError();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes displayCoupons directly, so position 0 is the header in picker mode.
        Coupon c = displayCoupons.get(position);
        if (c.getStatus()==-1){ //选中的为headCard
            adapter.setSelectedPosition(selectedIndex,position);
            selectedIndex = position;
            EventBus.getDefault().post(c);
            finish();
        }else {//选中的为普通券
            // A zero total blocks every regular coupon, even one with a zero threshold. Taps on
            // unusable coupons change nothing.
            if (c.getFullUse()<=totalAmount&&totalAmount!=0){//满足全部条件
                adapter.setSelectedPosition(selectedIndex,position);
                selectedIndex = position;
                if (c!=null){
                    EventBus.getDefault().post(c);
                    finish();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // The history screen loads its own data and needs no extras.
                ARouter.getInstance().build("/my/coupon_history").navigation();

                break;
            default:
                break;
        }
    }
}
