/*
 * A base for fragment-hosting screens. setContentView nests the subclass's data-bound layout
 * inside a shared frame that also holds a ViewPager, and creates the two dialog objects. onCreate
 * applies immersive mode, registers the activity and starts the push services the same way
 * BaseActivity does. Resume and pause are reported to the analytics agent. The addition here is
 * onActivityResult: unless disableResultDispatch was called, it hands every result to each
 * fragment in the support FragmentManager and, recursively, to all of their child fragments.
 */
package com.zalreto.tandou.app.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.maning.mndialoglibrary.b_2;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.binding.ActivityMyBaseBinding;
import com.zalreto.tandou.app.service.DemoIntentService;
import com.zalreto.tandou.app.service.DemoPushService;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class MyBaseFragmentActivity<SV extends ViewDataBinding> extends FragmentActivity implements View.OnClickListener {

    /**
     * Looked up from the frame in setContentView; null before that.
     */
    protected ViewPager viewPager;

    protected SV binding;
    protected ActivityMyBaseBinding baseBinding;
    /**
     * Starts true, and nothing in this class sets it back once disableResultDispatch clears it.
     */
    protected boolean resultEnabled = true;
    /**
     * Both dialogs are created in setContentView, so showResultDialog needs that to have run.
     */
    protected b_2 dialog;
    protected com.maning.mndialoglibrary.a_2 progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 将内容区域铺满状态栏
        ImmersiveHelper.applyImmersive(this);

        MyApplication.getInstance().addActivity(MyBaseFragmentActivity.this);

        //初始化推送服务
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        //注册个推IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Unlike BaseActivity, this computes no top-bar offset and wires no state panels or click
        // hooks.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_my_base, null, false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        dialog = new b_2.a_2(MyBaseFragmentActivity.this).a();
        progressDialog = new com.maning.mndialoglibrary.a_2.a_3(MyBaseFragmentActivity.this).a(false).a();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content root was inflated without a parent, so MATCH_PARENT params are set
        // explicitly to fill the container.
        binding.getRoot().setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = (RelativeLayout) baseBinding.getRoot().findViewById(R.id.container);
        viewPager = (ViewPager) baseBinding.getRoot().findViewById(R.id.vp_all);

        relativeLayout.addView(binding.getRoot());
        // The frame, not the subclass layout, becomes the window content; the subclass root is
        // already inside its container.
        getWindow().setContentView(baseBinding.getRoot());

    }

    /**
     * Simple result dialog.
     *
     * @param text             Message to show.
     * @param isProcessSuccess True shows the success icon, false the error icon.
     */
    public void showResultDialog(final String text, final boolean isProcessSuccess) {
        // There is no runOnUiThread hop, unlike BaseActivity; the dialog call runs on the caller's
        // thread.
        if (!isFinishing()) {

            if (isProcessSuccess) {
                dialog.a(text, getResources().getDrawable(R.mipmap.mn_icon_dialog_ok));
            } else {
                dialog.a(text, getResources().getDrawable(R.mipmap.mn_icon_dialog_error));
            }
        }
    }

    /**
     * 禁用Activity结果分发
     */
    public void disableResultDispatch() {
        resultEnabled = false;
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
     * 检查权限
     *
     * @param permission
     * @return
     */
    protected int checkPermission(String permission) {
        // Below API 23, permissions are granted at install, so GRANTED is returned without asking
        // the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, permission);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whichever one started the request, so each fragment's
        // onActivityResult has to filter by requestCode itself.
        if (resultEnabled) {
            // Activity结果分发到及所有层级的Fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The list is read again on each pass. Null slots in it are logged and skipped rather
            // than dispatched.
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment == null) {
                    Log.w("MyBaseFragmentActivity", "Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Activity结果分发，为后续每一级的Fragment设置回掉
     *
     * @param fragment    目标Fragment
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth-first and parent-first: for a fragment A with child B, which has child C, the
        // order is A, B, C, then A's next sibling.
        fragment.onActivityResult(requestCode, resultCode, data);
        Log.e("MyBaseFragmentActivity", "MyBaseFragmentActivity");

        // The child list may be null, so it is checked before iterating.
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment child : childFragment) {
                if (child != null) {
                    dispatchActivityResult(child, requestCode, resultCode, data);
                }
            }
        }

        if (childFragment == null) {
            Log.e("MyBaseFragmentActivity", "MyBaseFragmentActivity1111");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 统计
         */
        MobclickAgent.onPause(this);
    }
}
