/*
 * Wraps each subclass screen in a shared frame: a top bar (title, right icon, right text), a
 * container for the subclass's own data-bound layout, a bottom assistant text, and loading, error
 * and empty panels that take the content's place. onCreate applies immersive mode, registers the
 * activity with the application and starts the push services. setContentView then builds the
 * frame, creates the two dialog objects and wires the clicks. After that, a subclass moves between
 * states with showLoading, showContent, showEmpty and showError, and reacts to clicks through
 * overridable hooks.
 */
package com.zalreto.tandou.app.base;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.maning.mndialoglibrary.b_2;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.binding.ActivityBaseBinding;
import com.zalreto.tandou.app.listener.ThrottledClickListener;
import com.zalreto.tandou.app.service.DemoIntentService;
import com.zalreto.tandou.app.service.DemoPushService;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

/**
 * 基础UI框架
 * 把ui工程的基础元素封装成一个activity，包括从上至下
 * 1 顶部layout，如标题，图标，右上角文字，2 内容容器，3 提示文字
 *
 * @param <SV> 内容布局的绑定类
 */
public class BaseActivity<SV extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Started in setContentView and showLoading, and stopped by showContent, showEmpty and
     * showError, so it only runs while the loading panel is up.
     */
    private AnimationDrawable progressDrawable;// 动画处理类，等待动画
    /**
     * Both panels are found in the frame by setContentView and stay null until it runs, so every
     * state method depends on it.
     */
    private View errorRefreshView;
    private View emptyRefreshView;

    protected ActivityBaseBinding binding;
    /**
     * Binding for the layout id passed to setContentView, typed by SV; its root starts hidden and
     * only showContent makes it visible.
     */
    protected SV contentBinding;
    /**
     * Both dialog fields are created in setContentView, so showResultDialog, showProgress,
     * dismissDialogs and finish all depend on it having run.
     */
    protected b_2 dialog;
    protected com.maning.mndialoglibrary.a_2 progressDialog;
    protected int statusBarHeight;
    /**
     * Set in setContentView as the status bar height plus the top bar's declared height.
     */
    protected int contentTopOffset;
    private RelativeLayout progressBarLayout;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment. It searches the window content, so it only finds frame views after
     * setContentView.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 将内容区域铺满状态栏
        ImmersiveHelper.applyImmersive(this);

        MyApplication.getInstance().addActivity(BaseActivity.this);

        //初始化推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        //注册个推IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The given layout does not go through the normal content path; it is inflated separately
        // and nested in this frame, which becomes the window content at the end of the method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        dialog = new b_2.a_2(BaseActivity.this).a();
        progressDialog = new com.maning.mndialoglibrary.a_2.a_3(BaseActivity.this).a(false).a();
        statusBarHeight = ImmersiveHelper.getStatusBarHeight(BaseActivity.this);
        // Uses the top bar's layout params height, which is only a size when the layout fixes one;
        // MATCH_PARENT or WRAP_CONTENT would add -1 or -2. With a status bar of 75 and a bar of
        // 150, the offset is 225.
        contentTopOffset = statusBarHeight + binding.rlHead.getLayoutParams().height;

        // The content root was inflated with no parent, so its own root width and height
        // attributes produced no RelativeLayout params; MATCH_PARENT in both directions makes it
        // fill the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentBinding.getRoot().setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = (RelativeLayout) binding.getRoot().findViewById(R.id.container);
        relativeLayout.addView(contentBinding.getRoot());
        // Must come before the findView calls below, because findViewById searches the window's
        // current content.
        getWindow().setContentView(binding.getRoot());

        // 进度条
        progressBarLayout = (RelativeLayout) findView(R.id.rl_progress_bar);
        errorRefreshView = findView(R.id.ll_error_refresh);
        emptyRefreshView = findView(R.id.ll_empty_refresh);
        ImageView imageView = (ImageView) findView(R.id.img_progress);
        // The loading image's drawable must be an AnimationDrawable or this cast throws. It is
        // started at once so the panel animates from the first frame.
        progressDrawable = (AnimationDrawable) imageView.getDrawable();
        if (!progressDrawable.isRunning()) {
            progressDrawable.start();
        }

        // Protected, so a subclass can replace how the back icon, right icon and right text reach
        // their hooks.
        bindBaseEvents();

        // The error and empty panels behave the same: they return to the loading state and then
        // call onRetry. With the default empty onRetry, the screen stays in loading.
        errorRefreshView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                showLoading();
                onRetry();
            }
        });

        emptyRefreshView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                showLoading();
                onRetry();
            }
        });
        // Nothing in this class shows the content again except showContent, so a subclass must
        // call it once its data is ready.
        contentBinding.getRoot().setVisibility(View.GONE);
    }

    /**
     * Simple result dialog.
     *
     * @param text             Message to show.
     * @param isProcessSuccess True shows the success icon, false the error icon.
     */
    public void showResultDialog(final String text, final boolean isProcessSuccess) {
        // isFinishing is checked at call time, not when the posted runnable runs. runOnUiThread
        // runs at once on the UI thread and posts otherwise, so worker threads may call this.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {

                public void run() {
                    if (isProcessSuccess) {
                        dialog.a(text, getResources().getDrawable(R.mipmap.mn_icon_dialog_ok));
                    } else {
                        dialog.a(text, getResources().getDrawable(R.mipmap.mn_icon_dialog_error));
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // dismissDialogs runs first and dereferences both dialog fields, so finishing before
        // setContentView would fail.
        dismissDialogs();
        super.finish();
    }

    public void dismissDialogs() {
        dialog.a();
        progressDialog.a();
    }

    /**
     * Simple progress dialog.
     *
     * @param text Message to show.
     */
    public void showProgress(final String text) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {

                public void run() {
                    progressDialog.a(text);
                }
            });
        }
    }

    /**
     * Dismisses simple progress dialog.
     */
    public void dismissProgress() {
        // Unlike showProgress, there is no runOnUiThread hop; the call runs on the caller's
        // thread.
        if (!isFinishing()) {
            progressDialog.a();
        }
    }

    protected void bindBaseEvents() {
        // The back icon defaults to onBackClick, which calls finish and so also goes through
        // dismissDialogs.
        binding.ivLeft.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                onBackClick();
            }
        });
        binding.ivRight.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                onIconClick();
            }
        });
        binding.tvRight.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                onRightTextClick();
            }
        });
    }

    /**
     * set顶部layout的可视化状态
     *
     * @param visible true为显示，false为不显示
     */
    public void setTopBarVisible(boolean visible) {
        if (visible) {
            binding.rlHead.setVisibility(View.VISIBLE);
        } else {
            binding.rlHead.setVisibility(View.GONE);
        }
    }

    /**
     * set顶部layout的背景
     *
     * @param resId
     */
    public void setTopBarBackground(int resId) {
        binding.rlHead.setBackgroundResource(resId);
    }

    /**
     * set顶部layout的图标
     *
     * @param resId
     */
    public void setLeftIcon(int resId) {
        binding.ivRight.setVisibility(View.VISIBLE);
        binding.ivRight.setImageResource(resId);
    }

    public void tintLeftIcon() {
        binding.ivRight.setColorFilter(Color.BLACK);
        binding.ivRight.setStateColors(Color.GRAY, Color.BLACK);
    }

    /**
     * set顶部layout的右文字 默认会有点击事件
     *
     * @param content
     */
    public void setRightText(CharSequence content) {
        // Making the text visible is enough for clicks to reach onRightTextClick, since
        // bindBaseEvents already attached the listener.
        binding.tvRight.setVisibility(View.VISIBLE);
        binding.tvRight.setText(content);
    }

    /**
     * set顶部layout的标题颜色
     *
     * @param resId
     */
    public void setTitleColor(int resId) {
        binding.tvTitle.setTextColor(resId);
    }

    /**
     * set顶部layout的标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // Writes to the top bar's title view, not the framework's window title.
        binding.tvTitle.setText(title);
    }

    /**
     * set底部辅助文字
     *
     * @param content
     */
    public void setBottomText(CharSequence content) {
        binding.tvAssistant.setVisibility(View.VISIBLE);
        binding.tvAssistant.setText(content);
    }

    /**
     * 显示进度条
     */
    protected void showLoading() {

        // Each step compares before setting, so only views whose visibility differs are touched.
        if (progressBarLayout.getVisibility() != View.VISIBLE) {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
        if (!progressDrawable.isRunning()) {
            progressDrawable.start();
        }
        if (contentBinding.getRoot().getVisibility() != View.GONE) {
            contentBinding.getRoot().setVisibility(View.GONE);
        }
        if (errorRefreshView.getVisibility() != View.GONE) {
            errorRefreshView.setVisibility(View.GONE);
        }
        if (emptyRefreshView.getVisibility() != View.GONE) {
            emptyRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常内容
     */
    protected void showContent() {
        if (progressBarLayout.getVisibility() != View.GONE) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        if (errorRefreshView.getVisibility() != View.GONE) {
            errorRefreshView.setVisibility(View.GONE);
        }
        if (emptyRefreshView.getVisibility() != View.GONE) {
            emptyRefreshView.setVisibility(View.GONE);
        }
        if (contentBinding.getRoot().getVisibility() != View.VISIBLE) {
            contentBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有内容
     */
    protected void showEmpty() {
        if (progressBarLayout.getVisibility() != View.GONE) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        // The error panel is hidden only when the empty panel was not already showing. If both
        // were visible beforehand, the error panel stays.
        if (emptyRefreshView.getVisibility() != View.VISIBLE) {
            emptyRefreshView.setVisibility(View.VISIBLE);
            errorRefreshView.setVisibility(View.GONE);
        }
        if (contentBinding.getRoot().getVisibility() != View.GONE) {
            contentBinding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载失败
     */
    protected void showError() {
        if (progressBarLayout.getVisibility() != View.GONE) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        if (errorRefreshView.getVisibility() != View.VISIBLE) {
            errorRefreshView.setVisibility(View.VISIBLE);
            emptyRefreshView.setVisibility(View.GONE);
        }
        if (contentBinding.getRoot().getVisibility() != View.GONE) {
            contentBinding.getRoot().setVisibility(View.GONE);
        }
    }

    protected void setCaption(String text) {
        // Changes only the empty panel's message, not which panel is visible.
        binding.tvEmpty.setText(text);
    }

    /**
     * 检查权限
     *
     * @param permission
     * @return
     */
    protected int checkPermission(String permission) {
        // Runtime permissions start at API 23. On earlier versions permissions are granted at
        // install, so GRANTED is returned without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, permission);
        }
    }


    /**
     * 界面初始化
     */
    protected void onInitView() {
    }

    /**
     * 初始化数据
     */
    protected void onInitData() {

    }

    /**
     * 如果需要每次进入重新加载数据，重写这个方法
     */
    protected void onLoadData() {

    }

    /**
     * 点击返回按钮触发，默认为finish
     */
    protected void onBackClick() {
        finish();
    }

    /**
     * 目前点击右图标可以触发
     */
    protected void onIconClick() {

    }

    /**
     * 右文字按钮
     */
    protected void onRightTextClick() {

    }

    /**
     * 点击重试按钮触发
     */
    protected void onRetry() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 统计
         */
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 统计
         */
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
