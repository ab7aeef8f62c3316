/*
 * Fills the 我的 screen from values kept in prefs and refreshes them from the server.
 * onActivityCreated routes every row to onClick and creates the presenter. onResume and
 * onUserVisible redraw from prefs, and onUserVisible also requests the user; onUserLoaded saves
 * the answer to prefs before redrawing. showUser reads only prefs, so a changed value shows only
 * once it has been saved there.
 */
package com.zalreto.tandou.app.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.FollowAndFansActivity;
import com.zalreto.tandou.app.activity.SettingActivity;
import com.zalreto.tandou.app.activity.invite.InviteActivity;
import com.zalreto.tandou.app.activity.mine.DraftActivity;
import com.zalreto.tandou.app.activity.mine.MyBeanFlowerActivity;
import com.zalreto.tandou.app.activity.mine.MyLaudActiviity;
import com.zalreto.tandou.app.activity.order.BuyOrderActivity;
import com.zalreto.tandou.app.activity.order.SellOrderActivity;
import com.zalreto.tandou.app.activity.skill.SkillsActivity;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.MyFragmentBinding;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;
import com.zalreto.tandou.app.view2.FollowListener;

/**
 * 我的: the signed-in user's profile and counts (as the app keeps them in prefs, refreshed from
 * the server on each visit) and the rows that open the wallet, orders, coupons, skills, invite,
 * drafts, likes and settings screens.
 */
public class MyFragment extends BaseFragment<MyFragmentBinding> implements View.OnClickListener, FollowListener {

    /**
     * The presenter is created in onActivityCreated. The null checks in onResume and onUserVisible
     * skip calls that arrive before the view is bound.
     */
    private UserInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This spacer is as tall as the status bar, so the content starts below the bar.
        binding.statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImmersiveHelper.getStatusBarHeight(getActivity())));
        // Each row here is routed to onClick by its resource id. A new row needs an entry here and
        // a case in onClick.
        View[] rows = {binding.infoLayout, binding.fansLayout, binding.followLayout, binding.orderLayout,
                binding.beanText, binding.moneyText, binding.couponText, binding.winText, binding.orderText,
                binding.inviteText, binding.roughText, binding.likeText, binding.settingText};
        for (View row : rows) {
            row.setOnClickListener(this);
        }
        presenter = new UserInfoPresenter(getActivity(), this);
        showContent();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (presenter != null) {
            // The stored values are shown at once, before the server answers.
            showUser();
            // This requests the user's own record by the stored id, with "user_info" as the second
            // argument. When no id is stored, an empty string is sent.
            presenter.followUser(PrefsUtil.getString(getActivity(), "userId", ""), "user_info");
        }
    }

    /** At start, and back from a screen that changed the stored user (the edit screen's avatar or nickname). */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            showUser();
        }
    }

    private void showUser() {
        // Missing values fall back to an empty avatar and name, and to "0" for the levels and
        // counts, which shows as 人气 0.
        ImageLoader2.getInstance().loadImage(getActivity(), binding.avatarImage, PrefsUtil.getString(getActivity(), "headLink", ""));
        binding.nameText.setText(PrefsUtil.getString(getActivity(), "nickname", ""));
        binding.hotValueText.setText("人气 " + PrefsUtil.getString(getActivity(), "hotLevel", "0"));
        binding.charmValueText.setText("魅力 " + PrefsUtil.getString(getActivity(), "charmLevel", "0"));
        binding.wealthValueText.setText("财富 " + PrefsUtil.getString(getActivity(), "wealthLevel", "0"));
        binding.fansNumText.setText(PrefsUtil.getString(getActivity(), "fansNum", "0"));
        binding.followNumText.setText(PrefsUtil.getString(getActivity(), "followNum", "0"));
        binding.orderNumText.setText(PrefsUtil.getString(getActivity(), "orderNum", "0"));
    }

    @Override
    public void onUserLoaded(UserBean user) {
        // The answer can arrive after the fragment has left its activity; in that case nothing is
        // saved or drawn.
        if (getActivity() != null) {
            // The counts go into prefs first, because showUser reads nothing else.
            ApiClient.getInstance().saveUserCounts(getActivity(), user);
            showUser();
        }
    }

    @Override
    public void onFollowError(String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                // The profile screen receives the user's own id, name and avatar under chatId,
                // name and avatar.
                ARouter.getInstance().build("/my/user_info")
                        .withString("chatId", PrefsUtil.getString(getActivity(), "userId", ""))
                        .withString("name", PrefsUtil.getString(getActivity(), "nickname", ""))
                        .withString("avatar", PrefsUtil.getString(getActivity(), "headLink", ""))
                        .navigation();
                break;
            case R.id.rl_fans:
                // FollowAndFansActivity opens with type 1 for the fans list and type 0 for the
                // follow list.
                startActivity(new Intent(getActivity(), FollowAndFansActivity.class).putExtra("type", 1));
                break;
            case R.id.rl_follow:
                startActivity(new Intent(getActivity(), FollowAndFansActivity.class).putExtra("type", 0));
                break;
            case R.id.rl_order:
                // rl_order opens the selling orders, while stv_order below opens the buying
                // orders.
                startActivity(new Intent(getActivity(), SellOrderActivity.class));
                break;
            case R.id.stv_order:
                startActivity(new Intent(getActivity(), BuyOrderActivity.class));
                break;
            case R.id.stv_bean:
                // The bean wallet is reached by its route, as RechargeDialog does.
                ARouter.getInstance().build("/my/mybean").navigation();
                break;
            case R.id.stv_money:
                startActivity(new Intent(getActivity(), MyBeanFlowerActivity.class));
                break;
            case R.id.stv_coupon:
                ARouter.getInstance().build("/my/coupon").navigation();
                break;
            case R.id.stv_win:
                startActivity(new Intent(getActivity(), SkillsActivity.class));
                break;
            case R.id.stv_invite:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.stv_rough:
                startActivity(new Intent(getActivity(), DraftActivity.class));
                break;
            case R.id.stv_like:
                startActivity(new Intent(getActivity(), MyLaudActiviity.class));
                break;
            case R.id.stv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                // There is no default case, so a clicked id not listed here does nothing.
                break;
        }
    }
}
