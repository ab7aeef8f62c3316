/*
 * Full-screen viewer for an image whose location comes in the "path" extra, shown beneath a cover.
 * Pressing the cover hides it, reveals BurnView, starts its burn animation and sets RESULT_OK.
 * Lifting the finger, BurnView's move-end callback, or the activity pausing all finish the screen,
 * so the image is visible only during a single press.
 */
package com.zalreto.tandou.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityBurnViewBinding;
import com.zalreto.tandou.app.view.home.BurnView;

@Route(path = "/my/burn")
public class BurnViewActivity extends BaseActivity<ActivityBurnViewBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before the layout is inflated.
        setFullScreen(true);
        setContentView(R.layout.activity_burn_view);
        showContent();
        setTopBarVisible(false);
        contentBinding.burnView.setMoveEnd(new BurnView.MoveEndListener() {
            @Override
            public void onMoveEnd() {
                finish();
            }
        });
        Glide.with(BurnViewActivity.this).load(getIntent().getStringExtra("path"))
                .into(contentBinding.ivShow);
        contentBinding.rlCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setVisibility(View.GONE);
                        contentBinding.burnView.setVisibility(View.VISIBLE);
                        contentBinding.burnView.setSweepAngle(360);
                        contentBinding.burnView.startBurn();
                        // The result is set on press, so the caller sees RESULT_OK even if the
                        // user releases before the animation ends.
                        setResult(RESULT_OK);
                        break;
                    case MotionEvent.ACTION_UP:
                        finish();
                        break;
                }
                // Returning true claims the touch gesture from ACTION_DOWN onward.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the image cannot be reopened by returning to this screen.
        finish();
    }

    /**
     * true adds FLAG_FULLSCREEN through the window attributes plus FLAG_LAYOUT_NO_LIMITS, and
     * false clears both. This activity calls it only with true.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
