/*
 * Shows the credit score from the "credit" extra on progressBar, using the same level thresholds
 * and scale as FaithShowActivity, and links to related screens. Each onResume refreshes the
 * identity-verification label from the "idAuth" int pref (1 to 4) and the phone row from the
 * "telephone" pref. Clicks open the credit share screen, a rules web page, identity verification
 * while the status is 1 or 3, or phone binding with request code 100, whose RESULT_OK marks the
 * phone as verified.
 */
package com.zalreto.tandou.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ZalreToFaithBinding;
import com.zalreto.tandou.app.resultbean.video.ARouterBean;
import com.zalreto.tandou.app.util.PrefsUtil;

@Route(path = "/my/faith")
public class ZalreToFaithActivity extends BaseActivity<ZalreToFaithBinding> implements View.OnClickListener {
    /**
     * Label for the current "idAuth" status; it is set in onResume and reused as the dialog text
     * when the verification row is clicked.
     */
    private String authStatus;
    int nextThreshold;
    int prevThreshold;
    int levelRange; // 当前等级范围
    int levelOffset; // 当前等级总偏移量
    int creditInLevel; // 当前等级内信用值
    /**
     * Scores in [creditThresholds[i-1], creditThresholds[i]) take levelNames[i-1]; exactly 0 takes
     * "低", and 2000 and above take the last name.
     */
    int[] creditThresholds = {0, 100, 200, 400, 1000, 2000}; // 分数阈值
    String[] levelNames = {"低", "中", "良", "优", "好", "好"}; // 等级名称
    int credit = 0;
    double maxValue = 0.00;
    double creditScale = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_bean_faith);
        setTitle("弹豆信用");
        setRightText("信用足迹");
        showContent();
        contentBinding.rlAuth.setOnClickListener(this);
        contentBinding.tvShow.setOnClickListener(this);
        contentBinding.tvRule.setOnClickListener(this);
        contentBinding.rlPhoneAuth.setOnClickListener(this);
        credit = getIntent().getIntExtra("credit", 0);
        // At exactly 0, or at 2000 and above, only the unit is set and no maximum is given to the
        // bar.
        if (credit == creditThresholds[0]) {
            contentBinding.progressBar.setUnit(levelNames[0]);
        } else {
            if (credit >= creditThresholds[(creditThresholds.length - 1)]) {
                contentBinding.progressBar.setUnit(levelNames[levelNames.length - 1]);
            } else {
                for (int i = 0; i < creditThresholds.length; ++i) {
                    if (credit < creditThresholds[i]) {
                        nextThreshold = creditThresholds[i];
                        prevThreshold = creditThresholds[i - 1];
                        creditInLevel = credit - prevThreshold;
                        levelRange = nextThreshold - prevThreshold;
                        levelOffset = (i - 1) * 52;
                        contentBinding.progressBar.setUnit(levelNames[i - 1]);
                        break;
                    }
                }
                // A 260-unit scale split into five 52-unit levels. Example for credit 500: level
                // [400, 1000), levelRange 600, creditInLevel 100, levelOffset 156, perValue about
                // 11.54, creditScale = (156 + 100/600*52)*11.54 ≈ 1900, maxValue ≈ 3000, so
                // maxValues = (int)(500/1900*3000) = 789.
                final double perValue = levelRange / 52.00;
                creditScale = levelOffset + ((double) creditInLevel / levelRange) * 52;
                creditScale *= perValue;
                maxValue = perValue * 260.00;
                int maxValues = (int) ((double) credit / creditScale * maxValue);
                contentBinding.progressBar.setMaxValues(maxValues);
            }
        }
        // Deferred 300 ms on the decor view, so the value is applied after onCreate returns.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentBinding.progressBar.setCurrentValues(credit);
            }
        }, 300);
    }

    @Override
    protected void onRightTextClick() {
        // Passes the score as a string under "faith".
        ARouter.getInstance().build("/my/faith_foot_mark").withString("faith", String.valueOf(credit)).navigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default of 1 treats a missing pref as unverified. A value outside 1–4 leaves
        // authStatus as it was, which is null on the first resume. Only status 4 sets the gray
        // color, and nothing here resets it.
        switch (PrefsUtil.getInt(this, "idAuth", 1)) {
            case 1:
                authStatus = "未认证";
                break;
            case 2:
                authStatus = "审核中";
                break;
            case 3:
                authStatus = "审核失败";
                break;
            case 4:
                authStatus = "认证通过";
                contentBinding.tvAuth.setTextColor(getResources().getColor(R.color.text_gray));
                break;
        }
        contentBinding.tvAuth.setText(authStatus);
        // A non-empty "telephone" pref hides the whole phone row and marks it verified.
        if (TextUtils.isEmpty(PrefsUtil.getString(this, "telephone", ""))) {
            contentBinding.tvPhone.setText("未认证");
        } else {
            contentBinding.rlPhoneAuth.setVisibility(View.GONE);
            contentBinding.tvPhone.setText("认证通过");
            contentBinding.tvPhone.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show:
                // Opens FaithShowActivity's route with the same int score.
                ARouter.getInstance().build("/my/faith_show").withInt("credit", credit).navigation();
                break;
            case R.id.tv_rule:
                String creditGuide = PrefsUtil.getString(this, "credit_guide", "");
                String uid = PrefsUtil.getString(this, "uid", "");
                if (!TextUtils.isEmpty(creditGuide)) {
                    ARouterBean bean = new ARouterBean();
                    // The stored guide URL gets uid and phoneType=2 appended as a query; nothing
                    // opens when the pref is empty.
                    bean.setUrl(creditGuide + "?uid=" + uid + "&phoneType=2");
                    bean.setShareTitle("说明&加分规则");
                    ARouter.getInstance().build("/my/web_view").withSerializable("router", bean).navigation();
                }
                break;
            case R.id.rl_auth:
                // Only 未认证 (1) and 审核失败 (3) may start verification; the other statuses just show
                // their label in a dialog.
                if (PrefsUtil.getInt(this, "idAuth", 1) == 1 || PrefsUtil.getInt(this, "idAuth", 1) == 3) {
                    ARouter.getInstance().build("/my/identity_auth").navigation();
                } else {
                    showResultDialog(authStatus, false);
                }
                break;
            case R.id.rl_phone_auth:
                if (TextUtils.isEmpty(PrefsUtil.getString(this, "telephone", ""))) {
                    // Both branches open the same route with request code 100 and differ only in
                    // the title and button text.
                    ARouter.getInstance().build("/my/bind_phone").withString("title", "绑定手机号").withString("opt", "保存").navigation(ZalreToFaithActivity.this, 100);
                } else {
                    ARouter.getInstance().build("/my/bind_phone").withString("title", "修改手机号").withString("opt", "修改").navigation(ZalreToFaithActivity.this, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only updates the label; onResume runs afterwards and derives it again from the
                // "telephone" pref.
                case 100: //绑定手机号结果
                    contentBinding.tvPhone.setText("认证通过");
                    contentBinding.tvPhone.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
            }
        }
    }
}
