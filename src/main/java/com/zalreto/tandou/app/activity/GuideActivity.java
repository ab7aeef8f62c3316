/*
 * Entry screen that waits two seconds on a background thread started in onStart, then checks the
 * camera, microphone and storage permissions. If all three are granted it routes onward; otherwise
 * it requests them, and onRequestPermissionsResult either routes onward or offers a dialog to
 * retry or exit. onStop interrupts the thread, so leaving during the wait cancels the check.
 * Routing goes to the welcome guide unless "isFirst" is true, and then to login, main or the
 * information screen depending on login state and "isComp".
 */
package com.zalreto.tandou.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityGuideBinding;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;

public class GuideActivity extends BaseActivity<ActivityGuideBinding> {

    /**
     * 已授予权限的数量
     */
    private int permissionGrantCount = 0;

    private Thread delayThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ScreenUtil.setFullScreen(this);
        setTopBarVisible(false);
        showContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        delayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during the sleep, which onStop causes, ends the thread without
                    // checking permissions or navigating.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                // Catches an interrupt that arrives after the sleep has already returned normally.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                int checkCarema = checkPermission(Manifest.permission.CAMERA);
                int checkAudio = checkPermission(Manifest.permission.RECORD_AUDIO);
                int checkStorage = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                // 判断权限
                if ((checkCarema == PackageManager.PERMISSION_GRANTED) && (
                        checkAudio == PackageManager.PERMISSION_GRANTED) && (
                        checkStorage == PackageManager.PERMISSION_GRANTED)) {
                    // 如果权限都通过了,则判断跳转路线
                    navigateNext();
                } else {
                    // The answer arrives in onRequestPermissionsResult under request code 100.
                    requestRuntimePermissions();
                }
            }
        });
        delayThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delayThread != null) {
            delayThread.interrupt();
            delayThread = null;
        }
    }

    private void requestRuntimePermissions() {
        // Runtime permission requests exist only from Android M onward, so below that this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,//允许应用程序使用麦克风
                    Manifest.permission.READ_EXTERNAL_STORAGE,//读取设备外部存储的内存[sd卡]
            }, 100);
        }
    }

    /**
     * 跳转下一个页面
     */
    private void navigateNext() {
        // A missing "isFirst" counts as false and leads to the welcome guide. Every branch
        // finishes this activity.
        if (PrefsUtil.getBoolean(this,"isFirst", false)) {
            if (PrefsUtil.isLoggedIn()) {
                //信息完善标识
                int isComp = PrefsUtil.getInt(GuideActivity.this,"isComp", 0);
                // "isComp" equal to 1 goes to the main screen; any other value, including the
                // default 0, goes to the information screen.
                if (isComp == 1) {
                    ARouter.getInstance().build("/my/main").navigation();
                } else {
                    ARouter.getInstance().build("/my/information").navigation();
                }
            } else {
                ARouter.getInstance().build("/my/login").navigation();
            }
            finish();
        } else {
            ARouter.getInstance().build("/my/welcomeGuide").navigation();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Empty arrays, as in a cancelled request, are treated as a refusal.
                if (null != permissions && permissions.length > 0 && null != grantResults && grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permissionGrantCount++;
                        }
                    }
                    // Example: 3 permissions with 2 granted gives a count of 2, which is not 3, so
                    // the count resets to 0 and the dialog appears.
                    if (permissionGrantCount == permissions.length) {
                        //授权全部通过
                        navigateNext();
                    } else {
                        permissionGrantCount = 0;
                        //授权有被拒绝
                        showPermissionDialog();
                    }
                } else {
                    permissionGrantCount = 0;
                    //授权有被拒绝
                    showPermissionDialog();
                }
                break;
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GuideActivity.this);
        builder.setMessage("使用APP需要这些权限~");
        builder.setNegativeButton("退出App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // "Exit" finishes only this activity.
                finish();
            }
        });
        builder.setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retrying requests all three permissions again, and the result returns to
                // onRequestPermissionsResult.
                requestRuntimePermissions();
            }
        });
        builder.create().show();
    }

}
