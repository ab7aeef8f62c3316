/*
 * Shows the credit score from the "credit" extra on shareBar. The score picks a level name from
 * creditThresholds and levelNames, which becomes the bar's unit, and for scores strictly between 0
 * and 2000 it also sets a maximum for the bar. The current value is set after a 300 ms delay.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityFaithShowBinding;

/**
 * Describe: 信用晒
 */

@Route(path = "/my/faith_show")
public class FaithShowActivity extends BaseActivity<ActivityFaithShowBinding> {
    int nextThreshold;
    int prevThreshold;
    int levelRange; // 当前等级范围
    int levelOffset; // 当前等级总偏移量
    int creditInLevel; // 当前等级内信用值
    /**
     * A score in [creditThresholds[i-1], creditThresholds[i]) takes levelNames[i-1]; for example,
     * 150 falls in [100, 200) and gets "中".
     */
    int[] creditThresholds = {0, 100, 200, 400, 1000, 2000}; // 分数阈值
    String[] levelNames = {"低", "中", "良", "优", "好", "好"}; // 等级名称
    int credit = 0;
    double maxValue = 0.00;
    double creditScale = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faith_show);
        setTitle("信用晒一晒");
        showContent();
        contentBinding.ivShow.setColorFilter(0xFFFFFFFF);
        credit = getIntent().getIntExtra("credit", 0);
        // At exactly 0 or at 2000 and above only the unit label is set, and setMaxValues is not called on these
        // paths.
        if (credit == creditThresholds[0]) {
            contentBinding.shareBar.setUnit(levelNames[0]);
        } else {
            if (credit >= creditThresholds[(creditThresholds.length - 1)]) {
                contentBinding.shareBar.setUnit(levelNames[levelNames.length - 1]);
            } else {
                for (int i = 0; i < creditThresholds.length; ++i) {
                    if (credit < creditThresholds[i]) {
                        nextThreshold = creditThresholds[i];
                        prevThreshold = creditThresholds[i - 1];
                        creditInLevel = credit - prevThreshold;
                        levelRange = nextThreshold - prevThreshold;
                        levelOffset = (i - 1) * 52;
                        contentBinding.shareBar.setUnit(levelNames[i - 1]);
                        break;
                    }
                }
                // Each level spans 52 units of a 260-unit scale, and perValue turns units back
                // into score. creditScale works out to levelRange*(i-1) + creditInLevel. Example
                // for credit 150: i=2, levelRange 100, creditInLevel 50, creditScale
                // (52+26)*100/52 = 150, maxValue 500, so maxValues = 150/150*500 = 500.
                final double perValue = levelRange / 52.00;
                creditScale = levelOffset + ((double) creditInLevel / levelRange) * 52;
                creditScale *= perValue;
                maxValue = perValue * 260.00;
                int maxValues = (int) ((double) credit / creditScale * maxValue);
                contentBinding.shareBar.setMaxValues(maxValues);
            }
        }
        // Posted to the decor view with a 300 ms delay, so the current value is applied after
        // onCreate has returned and after the unit and maximum above.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentBinding.shareBar.setCurrentValues(credit);
            }
        }, 300);
    }
}
