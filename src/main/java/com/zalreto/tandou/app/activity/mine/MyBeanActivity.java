/*
 * Shows the user's coin balance and a list of coin packages, and buys a package through Alipay.
 * CoinHelper delivers the packages to onListLoaded, which adds a header holding the animated
 * balance. onResume and the payment handler later animate that header from lastCoin to the balance
 * stored under the rechargeCoin preference. Tapping a package records its coins plus bonus in
 * pendingCoin and asks RechargeHelper for an order. The order string arrives in onError, which
 * runs PayTask on a worker thread and hands the result to payHandler, where a 9000 status adds
 * pendingCoin to the stored balance.
 */
package com.zalreto.tandou.app.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.exchange.CoinAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMybeanBinding;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view.trade.CoinListListener;
import com.zalreto.tandou.app.view.trade.CoinListener;
import com.zalreto.tandou.app.pay.ali.AuthResult;
import com.zalreto.tandou.app.pay.ali.PayResult;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.order2.CoinHelper;
import com.zalreto.tandou.app.order2.RechargeHelper;
import com.zalreto.tandou.app.resultbean.order.CoinBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StatusBarUtil;
import com.zalreto.tandou.app.view.AutoNumber;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Describe: 我的豆子
 */

@Route(path = "/my/mybean")
public class MyBeanActivity extends BaseActivity<ActivityMybeanBinding> implements
        View.OnClickListener, CoinAdapter.CoinItemListener, FollowListener,
        CoinListener, CoinListListener {

    /**
     * Backing list for the adapter, replaced wholesale on each load; onItemClick indexes it with
     * an offset of two.
     */
    private List<CoinBean> coins = new ArrayList<>();
    private CoinAdapter coinAdapter;
    private FullLinearLayoutManager layoutManager;
    private CoinHelper coinPresenter;
    /**
     * Header balance view found in onResume; payHandler animates it only once it has been set.
     */
    private AutoNumber coinNumber;
    /**
     * Balance last shown, as a decimal string. Each animation starts from it and stores its target
     * back, so the next animation begins where the last one ended.
     */
    private String lastCoin = "0";
    /**
     * Created on the first onResume and passed to every animateBetween call.
     */
    private Handler numberHandler;
    private View headerView;
    /**
     * Coins plus bonus coins of the package being bought; set on tap and credited only after a
     * 9000 payment result.
     */
    private int pendingCoin;
    private RechargeHelper payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybean);
        StatusBarUtil.setColor(this,R.color.styleColor);
        // onInitData sets up the adapter and list before onInitView starts the loads that fill
        // them.
        onInitData();
        onInitView();

        setTopBarBackground(R.color.styleColor);
        binding.viewFont.setVisibility(View.GONE);
        setTitle("我的豆子");
        setRightText("明细");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        binding.ivLeft.setColorFilter(Color.BLACK);
        binding.tvRight.setOnClickListener(this);

        coinAdapter = new CoinAdapter(this);
        coinAdapter.setOnItemClickListener(this);
        layoutManager = new FullLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        contentBinding.rvExchange.setLayoutManager(layoutManager);
        contentBinding.rvExchange.setAdapter(coinAdapter);
        // Pull-to-refresh and load-more are off; the package list is loaded only by onInitView and
        // onRetry.
        contentBinding.rvExchange.setPullRefreshEnabled(false);
        contentBinding.rvExchange.setLoadingMoreEnabled(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(numberHandler==null) {
            numberHandler = new Handler();
        }
        String rechargeCoin = PrefsUtil.getString(this, "rechargeCoin", "0");
        if (contentBinding != null && contentBinding.rvExchange != null) {
            // The header exists only after onListLoaded has added it; until then no animation runs
            // here.
            headerView = contentBinding.rvExchange.getHeaderView();
            if(headerView!=null) {
                coinNumber = headerView.findViewById(R.id.tv_mybean);
                // Animates only when the stored balance differs from the shown one: lastCoin "100"
                // with stored "150" counts from 100 to 150, and lastCoin becomes "150".
                if (!TextUtils.equals(lastCoin, rechargeCoin)) {
                    coinNumber.animateBetween(lastCoin, rechargeCoin, TextView.BufferType.NORMAL, numberHandler);
                    lastCoin = rechargeCoin;
                }
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        coinPresenter = new CoinHelper(this, this);
        // The result arrives in onListLoaded or in onFailure.
        coinPresenter.loadCoins();
        //刷新我的豆子
        new UserInfoPresenter(this, this).followUser(PrefsUtil.getString(this, "userId", ""), "user_info");
    }

    @Override
    public void onListLoaded(List<CoinBean> data) {
        contentBinding.rvExchange.refreshComplete();
        coins.clear();
        coins.addAll(data);
        coinAdapter.setCoins(coins);
        // Inflates a header with its own AutoNumber, animates it from lastCoin to the stored
        // balance, and adds it to the list.
        View view =  LayoutInflater.from(this).inflate(R.layout.item_bean_head,null);
        AutoNumber coinNumber = view.findViewById(R.id.tv_mybean);
        String rechargeCoin = PrefsUtil.getString(this, "rechargeCoin", "0");
        coinNumber.animateBetween(lastCoin, rechargeCoin, TextView.BufferType.NORMAL,numberHandler);
        lastCoin = rechargeCoin;
        contentBinding.rvExchange.addHeaderView(view);
        showContent();
    }

    @Override
    public void onFailure(String msg, String code) {
        // Switches to content and then to the error state, from which onRetry reloads the
        // packages.
        showContent();
        showError();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                ARouter.getInstance().build("/my/coindetail").withInt("type",1).navigation();
                break;
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        coinPresenter.loadCoins();
    }

    @Override
    public void onItemClick(View view, int position) {
        int len = coins.size();
        // Adapter positions 0 and 1 are not package rows, so position 2 maps to coins[0] and lower
        // positions are ignored.
        if (position >= 2) {
            CoinBean bean = coins.get(position-2);
            // E.g. a package of 60 coins with 6 bonus coins sets pendingCoin to 66.
            pendingCoin = bean.getCoin()+bean.getGiveCoin();
            // RechargeHelper is created on the first tap and reused after that.
            if(payPresenter==null){
                payPresenter=new RechargeHelper(this,this);
            }
            // Requests an order for the package id, with the user id from preferences and the
            // fixed argument "1".
            payPresenter.recharge(PrefsUtil.getString(this,"userId",""),String.valueOf(bean.getId()),"1");
        }
    }

    @Override
    public void onError(final String orderInfo) {
        // Receives the order string from RechargeHelper. PayTask.payV2 blocks until the Alipay
        // flow ends, so it runs on a new thread and sends its result map to payHandler as what 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyBeanActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付结果
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(){
        // Runs on the main thread that created it. For what 1, status 9000 shows success and, if
        // pendingCoin is positive, credits it: a stored "120" plus 66 animates 120 to 186 and
        // saves "186". A stored value that is not an int leaves the balance unchanged. Any other
        // status shows a failure dialog.
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 1: {
                    Map<String, String> object = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(object);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showResultDialog("支付成功",true);
                        if (pendingCoin > 0) {
                            String rechargeCoin = PrefsUtil.getString(MyBeanActivity.this, "rechargeCoin", "0");
                            try {
                                int current = Integer.parseInt(rechargeCoin);
                                int total = current + pendingCoin;
                                // The saved balance is updated even when no header view has been
                                // found; only the animation and lastCoin depend on it.
                                if (headerView != null && coinNumber != null) {
                                    coinNumber.animateBetween("" + current, "" + total, TextView.BufferType.NORMAL, numberHandler);
                                    lastCoin=""+total;
                                }
                                PrefsUtil.putString(MyBeanActivity.this, "rechargeCoin", "" + total);
                            } catch (Exception e) {
                            }
                        }
                    }else{
                        showResultDialog("支付失败",false);
                    }
                    break;
                }
                case 2: {
                    AuthResult authResult = new AuthResult((java.util.Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both branches put the open id from the result into the toast.
                        String alipayOpenId = authResult.getAlipayOpenId();
                        Toast.makeText(MyBeanActivity.this, "授权成功\n" + String.format("authCode:%s", alipayOpenId), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        String alipayOpenId = authResult.getAlipayOpenId();
                        Toast.makeText(MyBeanActivity.this, "授权失败" + String.format("authCode:%s", alipayOpenId), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onUserLoaded(UserBean result) {
    }

    @Override
    public void onCoinFailure(String code, String msg) {
        showResultDialog(code,false);
    }

    @Override
    public void onFollowError(String msg) {
    }

}
