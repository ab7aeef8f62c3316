/*
 * Lets the user set a new service price for one skill, received as a Parcelable under the "skill"
 * extra. onCreate reads the skill, then onInitData fills in the skill name, the current price as
 * the field hint, the unit labels and the lowest and average reference prices, and opens the
 * keyboard on the price field. Tapping the right title text checks the entry and sends it through
 * a SkillPriceHelper. The helper answers through onRefresh, which shows a result dialog and closes
 * the screen after one second, or through onFailure, which shows the error title.
 */
package com.zalreto.tandou.app.activity.skill;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityPriceModifyBinding;
import com.zalreto.tandou.app.skill.SkillPriceHelper;
import com.zalreto.tandou.app.view.skill.SkillTagListener;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.KeyboardUtil;

@Route(path = "/my/price_modify")
public class SkillPriceModifyActivity extends BaseActivity<ActivityPriceModifyBinding> implements View.OnClickListener, SkillTagListener {

    /**
     * Created on the first valid save and reused for any later save on this screen.
     */
    private SkillPriceHelper presenter;
    /**
     * Lower bound checked on save; it stays 0 when the skill or its info is null, so then any
     * number of 0 or more passes.
     */
    private int lowestPrice;
    private int averagePrice;
    private int attemptCount = 0;
    private int inputCount = 0;

    private Skill skill;
    /**
     * The trimmed text most recently sent to the helper.
     */
    private String inputPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_modify);
        // May be null when no extra is given; the labels are then left unfilled, but the click
        // listeners are still bound.
        skill = getIntent().getParcelableExtra("skill");
        showContent();
        onInitData();
        onInitView();
        setTitle("价格修改");
        setRightText("保存");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Focus is requested before the keyboard is shown so the keyboard is attached to the price
        // field.
        contentBinding.editPrice.requestFocus();
        KeyboardUtil.showKeyboard(contentBinding.editPrice, SkillPriceModifyActivity.this);
        binding.ivLeft.setOnClickListener(this);

        if (skill != null && skill.getSkillsInfo() != null) {
            contentBinding.tvSkill.setText("技能：" + skill.getSkillsName());

            // The current price is only a hint, so the field starts empty and saving without
            // typing hits the empty-input toast.
            contentBinding.editPrice.setHint(skill.getServicePrice() + "");

            lowestPrice = skill.getSkillsInfo().getLowest();
            averagePrice = skill.getSkillsInfo().getAverage();
            String skillsUnit = skill.getSkillsInfo().getSkillsUnit();

            contentBinding.tvUnit1.setText("/" + skillsUnit);
            contentBinding.tvUnit2.setText("/" + skillsUnit);

            // The price text, e.g. "10豆" for a lowest price of 10, is formatted into the string
            // resource, and the result is parsed as HTML before display.
            contentBinding.tvPriceLow.setText(Html.fromHtml(String.format(getString(R.string.price_low), lowestPrice + "豆")));
            contentBinding.tvPriceAverage.setText(Html.fromHtml(String.format(getString(R.string.price_average), averagePrice + "豆")));
        }
        // Bound outside the null check, so save is active even without skill info; with a null
        // skill the request is skipped further down.
        binding.tvRight.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                KeyboardUtil.hideKeyboard(contentBinding.editPrice, SkillPriceModifyActivity.this);
                finish();
                break;
            case R.id.tv_right://保存
                KeyboardUtil.hideKeyboard(contentBinding.editPrice, SkillPriceModifyActivity.this);
                String price = contentBinding.editPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(SkillPriceModifyActivity.this, "请输入价格", Toast.LENGTH_LONG).show();
                    return;
                }

                // If parsing fails, the text is rejected. With a lowest price of 10, "abc" is
                // rejected and "12.5" passes.
                Double p = 0.0;
                try {
                    p = Double.parseDouble(price);
                } catch (Exception e) {
                    Toast.makeText(SkillPriceModifyActivity.this, "请输入价格", Toast.LENGTH_LONG).show();
                    return;
                }
                // Compares the parsed double against the int bound: with a lowest price of 10,
                // "9.99" is rejected and "10" passes.
                if (p < lowestPrice) {
                    Toast.makeText(SkillPriceModifyActivity.this, "技能价格不能低于最低价", Toast.LENGTH_LONG).show();
                    return;
                }
                if (presenter == null) {
                    presenter = new SkillPriceHelper(this, this);
                }
                // The text is sent as typed, not the parsed double, so "12.50" goes to the helper
                // as "12.50".
                inputPrice = contentBinding.editPrice.getText().toString().trim();
                if (!TextUtils.isEmpty(inputPrice) && skill != null) {
                    presenter.updateServicePrice(skill.getId() + "", inputPrice);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        showResultDialog("价格修改成功", true);
        // The finish is posted 1000 ms later on the decor view so that the success dialog stays
        // visible briefly.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                SkillPriceModifyActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onFailure(String errorTitle, String errorMsg) {
        Toast.makeText(this, errorTitle, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is also hidden here, so it is dismissed even when the screen closes by a
        // path other than the back icon.
        KeyboardUtil.hideKeyboard(contentBinding.editPrice, SkillPriceModifyActivity.this);
    }
}
