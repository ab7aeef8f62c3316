/*
 * Shows the logged-in user's level screen: the overall grade with an experience progress bar,
 * three sub-grades (charm, wealth, popularity) that the user switches between as tabs, and a
 * city-rank line. onCreate reads a UserCountBean from the "user_count" intent extra and asks
 * CityRankLoader for the login user's city rank, which comes back through onRankLoaded. It then
 * calls onLoadData, which wires the tab rows and selects tab 1, and onInitView, which fills the
 * overall-grade texts. Every fill and tab method reads the shared userCount field, so it has to be
 * set before those two calls. The bar widths and bar values are applied in runnables posted 300 ms
 * later.
 */
package com.zalreto.tandou.app.activity.user;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.UserLevelBinding;
import com.zalreto.tandou.app.presenter.user.CityRankLoader;
import com.zalreto.tandou.app.view.social.CityRankListener;
import com.zalreto.tandou.app.resultbean.rank.CityRankInfo;
import com.zalreto.tandou.app.resultbean.user.UserCountBean;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.text.DecimalFormat;

@Route(path = "/my/user_level")
public class UserLevelActivity extends BaseActivity<UserLevelBinding>
    implements View.OnClickListener, CityRankListener
{

    /**
     * Parcel from the intent, read by onInitView, selectTab and every delayed runnable; none of
     * them check it for null.
     */
    private UserCountBean userCount;
    private CityRankLoader levelPresenter;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        setTitle("个人等级");
        showContent();
        // The activity is passed as the second argument and implements CityRankListener, so the
        // rank result returns through onRankLoaded or onFailure.
        levelPresenter = new CityRankLoader(this, this);
        levelPresenter.loadCityRank(MyApplication.getInstance().getLoginUserId());
        // Must be assigned before onLoadData on the next lines, because selectTab(1) reads it
        // immediately.
        userCount = getIntent().getParcelableExtra("user_count");
        // The avatar URL comes from the "headLink" preference, with an empty string when it is
        // unset.
        ImageLoader2.getInstance()
            .loadImage(this, contentBinding.civAvatar, PrefsUtil.getString(this, "headLink", ""));
        onLoadData();
        onInitView();
    }

    @Override protected void onInitView()
    {
        super.onInitView();
        contentBinding.tvUserLevel.setText("Lv." + userCount.getGrade());
        contentBinding.tvCurrUserNum.setText(
            "当前分值：" + userCount.getEmpiricValue() + "分");
        // The left label pairs the current grade with getPresentEmpiricValue and the right label
        // pairs the next grade with getNextEmpiricValue. For example, grade 3, present 200 and
        // next 500 give "Lv.3(200)" and "Lv.4(500)".
        contentBinding.tvUserFront.setText("Lv." + userCount.getGrade() + "" +
            "("
            + userCount.getPresentEmpiricValue() + ")");
        contentBinding.tvUserBehind.setText("Lv." + (userCount.getGrade() + 1) + "(" + userCount.getNextEmpiricValue() + ")");

        contentBinding.tvBeautyValue.setText(String.valueOf(userCount.getCharmGrade()));
        contentBinding.tvMoneyValue.setText(String.valueOf(userCount.getWealthGrade()));
        contentBinding.tvHotValue.setText(String.valueOf(userCount.getPopularityGrade()));

        // Delayed by 300 ms so that rlUserLevel has been measured. Run directly from onCreate,
        // getWidth would still return 0 and the bar would get zero width.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override public void run()
            {
                // The fraction of the current level already earned is (empiric - present) / (next
                // - present). With empiric 350, present 200 and next 500, that is 150 / 300 = 0.5.
                int max = userCount.getNextEmpiricValue() - userCount.getPresentEmpiricValue();
                double progress =
                    (userCount.getEmpiricValue() - userCount.getPresentEmpiricValue()) /
                        (double) max;

                RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) contentBinding.viewLevel.getLayoutParams();

                // The fraction scales the track width minus 7 dp, and the int cast truncates. For
                // a 600 px track with 7 dp = 21 px, 0.5 gives 289 px.
                params.width = (int) (progress *
                    (contentBinding.rlUserLevel.getWidth() - ScreenUtil.dip2px(7.0F)));
                contentBinding.viewLevel.setLayoutParams(params);
            }
        }, 300);
    }

    @Override protected void onLoadData()
    {
        super.onLoadData();
        contentBinding.llBeauty.setOnClickListener(this);
        contentBinding.llHot.setOnClickListener(this);
        contentBinding.llMoney.setOnClickListener(this);
        // The charm tab is the one selected when the screen opens.
        selectTab(1);
    }

    @Override public void onClick(View v)
    {
        // Each of the three rows maps to tab 1, 2 or 3. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.ll_beauty:
                selectTab(1);
                break;
            case R.id.ll_money:
                selectTab(2);
                break;
            case R.id.ll_hot:
                selectTab(3);
                break;
        }
    }

    /**
     * For tab 1 (charm), 2 (wealth) or 3 (popularity), this shows only that tab's bar and
     * highlights its icon and text colour. The header shows the next grade and its threshold. The
     * bar's max is set to that threshold, and the current value is set 300 ms later. Any other
     * number changes nothing.
     */
    private void selectTab(int tab)
    {
        switch (tab) {
            case 1:
                // The sum is computed as int + int before the string is joined, so charm grade 2
                // with threshold 800 reads "3级(800)" and not "21级…".
                contentBinding.tvSelectLevel.setText(userCount.getCharmGrade() + 1 + "级(" + userCount.getNextCharmValue() + ")");
                setProgressVisibility(View.VISIBLE, View.GONE, View.GONE);
                applyTabStyle(R.mipmap.grade_icon_meili_press, R.mipmap.grade_icon_caifu,
                    R.mipmap.grade_icon_renqi, Color.parseColor("#e37aef"), Color.parseColor("#666666"),
                    Color.parseColor("#666666"));

                // The max is set before the delayed setCurrentValues, so the current value is
                // drawn against the next-level threshold.
                contentBinding.bar1.setMaxValues(userCount.getNextCharmValue());
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override public void run()
                    {
                        contentBinding.bar1.setCurrentValues(userCount.getCharmValue());
                    }
                }, 300);

                break;
            case 2:
                contentBinding.tvSelectLevel.setText(userCount.getWealthGrade() + 1 + "级(" + userCount.getNextWealthValue() + ")");
                applyTabStyle(R.mipmap.grade_icon_meili, R.mipmap.grade_icon_caifu_press,
                    R.mipmap.grade_icon_renqi, Color.parseColor("#666666"), Color.parseColor("#ffc71e"),
                    Color.parseColor("#666666"));
                setProgressVisibility(View.GONE, View.VISIBLE, View.GONE);
                contentBinding.bar2.setMaxValues(userCount.getNextWealthValue());
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override public void run()
                    {
                        contentBinding.bar2.setCurrentValues(userCount.getWealthValue());
                    }
                }, 300);
                break;
            case 3:
                contentBinding.tvSelectLevel.setText(userCount.getPopularityGrade() + 1 + "级(" + userCount.getNextPopularityValue() + ")");
                setProgressVisibility(View.GONE, View.GONE, View.VISIBLE);
                applyTabStyle(R.mipmap.grade_icon_meili, R.mipmap.grade_icon_caifu,
                    R.mipmap.grade_icon_renqi_press, Color.parseColor("#666666"),
                    Color.parseColor("#666666"), Color.parseColor("#f66e5c"));
                contentBinding.bar3.setMaxValues(userCount.getNextPopularityValue());
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override public void run()
                    {
                        contentBinding.bar3.setCurrentValues(userCount.getPopularityValue());
                    }
                }, 300);

                break;
        }
    }

    private void setProgressVisibility(int bar1, int bar2, int bar3)
    {
        contentBinding.bar1.setVisibility(bar1);
        contentBinding.bar2.setVisibility(bar2);
        contentBinding.bar3.setVisibility(bar3);
    }

    /**
     * The arguments are positional: 1 goes to the beauty row, 2 to the money row and 3 to the hot
     * row.
     */
    private void applyTabStyle(int iconRes1, int iconRes2, int iconRes3, int textColor1,
                               int textColor2, int textColor3)
    {
        Drawable drawable1 = getResources().getDrawable(iconRes1);
        // setCompoundDrawables draws a drawable using its own bounds, so each one is given its
        // minimum size first. Without bounds the icon would not show.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        Drawable drawable2 = getResources().getDrawable(iconRes2);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        Drawable drawable3 = getResources().getDrawable(iconRes3);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        // setCompoundDrawablePadding takes raw pixels, so this is a 4 px gap.
        contentBinding.tvBeautyValue.setCompoundDrawablePadding(4);
        contentBinding.tvMoneyValue.setCompoundDrawablePadding(4);
        contentBinding.tvHotValue.setCompoundDrawablePadding(4);
        contentBinding.tvBeautyValue.setCompoundDrawables(drawable1, null, null, null);
        contentBinding.tvMoneyValue.setCompoundDrawables(drawable2, null, null, null);
        contentBinding.tvHotValue.setCompoundDrawables(drawable3, null, null, null);


        contentBinding.tvBeauty.setTextColor(textColor1);
        contentBinding.tvBeautyValue.setTextColor(textColor1);
        contentBinding.tvMoney.setTextColor(textColor2);
        contentBinding.tvMoneyValue.setTextColor(textColor2);
        contentBinding.tvHot.setTextColor(textColor3);
        contentBinding.tvHotValue.setTextColor(textColor3);
    }

    /**
     * percentEmpiric is a fraction that is scaled to a percentage and formatted with one decimal.
     * For example, 0.8734 becomes 87.34, then "87.3", then "87.3%". That text is placed into the
     * beat_man or beat_woman string and rendered through Html.fromHtml.
     */
    @Override
    public void onRankLoaded(CityRankInfo cityRank) {
        //当前登录用户的城市等级
        double value = cityRank.getPercentEmpiric() * 100.0;
        DecimalFormat df = new DecimalFormat("0.0");

        // A "sex" preference of 1, which is also the value when it is unset, picks beat_man. Any
        // other value picks beat_woman.
        if (PrefsUtil.getInt(this, "sex", 1) == 1){
            contentBinding.tvSeniority.setText(Html.fromHtml(String.format(getString(R.string.beat_man), df.format(value) + "%")));
        }else {
            contentBinding.tvSeniority.setText(Html.fromHtml(String.format(getString(R.string.beat_woman), df.format(value) + "%")));
        }
    }

    @Override
    public void onFailure(String msg, String description) {

    }
}
