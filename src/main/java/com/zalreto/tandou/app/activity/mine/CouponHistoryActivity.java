/*
 * Shows a paged list of historical coupons, requested with status "2" for the stored userId, 20
 * per page. The page field is shared between refresh, load-more, retry and the result callback.
 * Each request sets page first, and onListLoaded reads it to decide whether to replace or append.
 * onInitData installs the loading listener before onInitView creates couponApi, which the listener
 * calls.
 */
package com.zalreto.tandou.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.coupon.CouponAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.CouponHistoryBinding;
import com.zalreto.tandou.app.order2.CouponHelper;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.trade.CouponListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/coupon_history")
public class CouponHistoryActivity extends BaseActivity<CouponHistoryBinding> implements CouponListener {
    private CouponAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String userId;
    private CouponHelper couponApi;
    /**
     * One-based page number of the most recent request.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<Coupon> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        userId = PrefsUtil.getString(this,"userId","");
        onInitData();
        onInitView();
        setTitle("历史优惠券");
        binding.tvEmpty.setText("暂无历史优惠券");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        // Browse-mode adapter with no status or order total.
        adapter = new CouponAdapter(this,0,0);
        contentBinding.rvCoupon.setLayoutManager(layoutManager);
        contentBinding.rvCoupon.setAdapter(adapter);
        contentBinding.rvCoupon.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                couponApi.loadCouponsPage(userId,"2",pageSize,page);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, for example from 1 to 2, so the
                // callback sees the page it is answering.
                page++;
                couponApi.loadCouponsPage(userId,"2",pageSize,page);
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        couponApi = new CouponHelper(this,this);
        couponApi.loadCouponsPage(userId,"2",pageSize,page);
    }

    @Override
    public void onListLoaded(List<Coupon> coupons) {
        // Stops the refresh or load-more indicator whatever the result.
        contentBinding.rvCoupon.refreshComplete();
        if (coupons!=null&&coupons.size()>0){
            // The first page replaces the list, and later pages append to it.
            if (page==1){
                this.coupons.clear();
                this.coupons.addAll(coupons);
                adapter.setCoupons(this.coupons);
                showContent();
            }else {
                this.coupons.addAll(coupons);
                adapter.setCoupons(this.coupons);
            }
        }else {
            // An empty first page shows the empty state, and an empty later page only ends paging.
            if (page==1){
                showContent();
                showEmpty();
            }else {//分页且没有更多
                contentBinding.rvCoupon.noMoreLoading();
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry always restarts from the first page.
        page = 1;
        couponApi.loadCouponsPage(userId,"2",pageSize,page);

    }

    @Override
    public void onFailure(String name, String msg) {
        showContent();
        showError();
    }
}
