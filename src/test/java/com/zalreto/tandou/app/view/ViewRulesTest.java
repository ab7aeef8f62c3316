/*
 * Exercises four custom views under Robolectric with a plain Application: RatingBar's score
 * callback, FxSelect's effect ranges, ConfirmDialog2's buttons and default texts, and how
 * ConfirmDialog2 and UserInfoDialog behave when their activity is recreated. Each test builds its
 * view or dialog directly and drives it with clicks or setter calls. Whatever a listener reports
 * goes into a local list, and the assertions check that list.
 */
package com.zalreto.tandou.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.dialog.UserInfoDialog;
import com.zalreto.tandou.app.resultbean.user.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules that rating an order, recording video effects and confirming a choice rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewRulesTest {

    @Test
    public void ratingReportsTheTappedStar() {
        final List<Integer> scores = new ArrayList<>();
        RatingBar rating = new RatingBar(RuntimeEnvironment.getApplication(), null);
        rating.setScoreListenter(new RatingBar.ScoreListener() {
            @Override
            public void onScoreChanged(int score) {
                scores.add(score);
            }
        });
        // The children are the stars in order, so clicks on indexes 2, 4 and 0 must report the
        // 1-based scores 3, 5 and 1.
        rating.getChildAt(2).performClick();
        rating.getChildAt(4).performClick();
        rating.getChildAt(0).performClick();
        assertEquals("[3, 5, 1]", scores.toString());
    }

    @Test
    public void heldEffectLeavesOneRangeUntilItIsRemoved() {
        // In mode 0, moving the progress from 20 to 50 must record no range yet. After the switch
        // to mode 1, ending the effect at the first value must leave exactly one range, and
        // refresh must clear it.
        FxSelect bar = new FxSelect(RuntimeEnvironment.getApplication());
        bar.setProgress(20, true);
        bar.setActionMode(0);
        bar.setAutoAdjust(true);
        bar.setProgress(50, true);
        assertEquals(0, bar.getRectinfos().size());
        bar.setActionMode(1);
        bar.endFxAt(bar.getFirstValue());
        assertEquals(1, bar.getRectinfos().size());
        bar.refresh();
        assertEquals(0, bar.getRectinfos().size());
    }

    @Test
    public void confirmButtonsReachTheListenerWithDefaultTexts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Integer> clicked = new ArrayList<>();
        // Empty strings are given for the other three arguments. The assertions below expect the
        // ok button to fall back to 确定 and tv_tip to be hidden.
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("当前账户余额不足", "", "", "");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
        // show only queues a fragment transaction. Running it here creates the dialog, so
        // getDialog() below returns it.
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView ok = dialog.getDialog().findViewById(R.id.ok);
        assertEquals("确定", ok.getText().toString());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_tip).getVisibility());
        // Both buttons report to the one listener, which records view ids in click order; that
        // order is how the assertions tell ok from cancel.
        ok.performClick();
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        assertEquals(2, clicked.size());
        assertEquals(R.id.ok, (int) clicked.get(0));
        assertEquals(R.id.cancel, (int) clicked.get(1));
    }

    @Test
    public void recreatedDialogsThatLostTheirListenerClose() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // An empty listener. It exists only so the confirm dialog is shown with a listener set.
        View.OnClickListener closes = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        ConfirmDialog2 confirm = ConfirmDialog2.newInstance("确认兑换10豆花？", "", "", "");
        confirm.setButtonClickListener(closes);
        confirm.show(screen.get().getSupportFragmentManager(), "");
        UserBean user = new UserBean("小鹿", "");
        user.setFollowStatus(2);
        UserInfoDialog card = UserInfoDialog.getInstance();
        card.setUser(user);
        card.show(screen.get().getSupportFragmentManager(), "");
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // The assertion expects both dialogs, once rebuilt after recreation, to close themselves
        // and leave no fragment behind.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
