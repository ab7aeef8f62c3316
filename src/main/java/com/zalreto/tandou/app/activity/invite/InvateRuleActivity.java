/*
 * Shows a static rules screen: it sets the rule layout, switches the base activity to its content
 * state and sets the Chinese title, while both init hooks only call up to the base class.
 */
package com.zalreto.tandou.app.activity.invite;

import android.os.Bundle;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityRuleBinding;

public class InvateRuleActivity extends BaseActivity<ActivityRuleBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        showContent();
        onInitData();
        onInitView();
        setTitle("邀请获利规则");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
}
