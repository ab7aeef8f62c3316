/*
 * Turns numeric server error codes into user-facing text and runs the side effect some codes need.
 * getMessage switches on the raw int. Codes 10003 to 10007 call logout. logout wipes preferences
 * except the launch count, sets the first-run flags again, ends the ImApClient and NIM sessions,
 * and routes to login. Code 10008 opens a confirm dialog on whichever activity ActivityHolder
 * reports as current.
 */
package com.zalreto.tandou.app.util.error;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.AllocatingRandomActivity;
import com.zalreto.tandou.app.activity.MateActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.dialog.RechargeDialog;
import com.zalreto.tandou.app.util.ActivityHolder;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;

import net.td.ap.main.ImApClient;

public enum ErrorCode {
    ERROR_1(10001),
    ERROR_2(10002),
    ERROR_3(10003),
    ERROR_4(10004),
    ERROR_5(10005),
    ERROR_6(10006),
    ERROR_7(10007),
    ERROR_8(10008),
    ERROR_9(10009),
    ERROR_10(10010),
    /**
     * ERROR_20008 carries 20008, which has no case in getMessage, so that code falls to default
     * and the caller's message comes back unchanged.
     */
    ERROR_20008(20008);

    private int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * 错误码解析
     */
    public static String getMessage(final int code, String message) {
        // Every matched case overwrites message, and seven of them set it to an empty string; for
        // example, getMessage(10004, "x") logs out and then returns "".
        switch (code) {
            case 10001:
                message = "OMG\uff0c\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\uff01\uff01\uff01";
                break;
            case 10002:
                message = "";
                break;
            case 10003:
                logout();
                message = "";
                break;
            case 10004:
                logout();
                message = "";
                break;
            case 10005:
                logout();
                message = "";
                break;
            case 10006:
                logout();
                message = "\u5ba2\u6237\u7aef\u548c\u670d\u52a1\u7aef\u65f6\u95f4\u76f8\u5dee5\u5206\u949f";
                break;
            case 10007:
                logout();
                message = "";
                break;
            case 10008:
                // The dialog is shown before returning, and the returned text is empty.
                showInsufficientBalanceDialog();
                message = "";
                break;
            case 10009:
                message = "\u7528\u6237\u8c46\u82b1\u6570\u4e0d\u8db3";
                break;
            case 10010:
                message = "";
                break;
            // Unmatched codes, such as 20008 or 500, return the caller's message exactly as
            // passed, even if it is null.
            default:
                break;
        }
        return message;
    }

    /**
     * 弹出额度不足对话框
     */
    private static void showInsufficientBalanceDialog() {
        // AppCompatActivity is tested first because it extends FragmentActivity, so the else
        // branch only covers a plain FragmentActivity. Any other current activity, or null, shows
        // no dialog at all.
        if (ActivityHolder.getInstance().getActivity() instanceof AppCompatActivity) {
            final ConfirmDialog2 dialog = ConfirmDialog2.newInstance("\u5f53\u524d\u8d26\u6237\u4f59\u989d\u4e0d\u8db3", "", "", "");
            dialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            // The holder is queried again at click time. The choice between the
                            // in-place recharge dialog and the /my/mybean route depends on the
                            // activity current at the click, not when the dialog opened.
                            if (ActivityHolder.getInstance().getActivity() instanceof MateActivity ||
                                    ActivityHolder.getInstance().getActivity() instanceof AllocatingRandomActivity) {
                                RechargeDialog.getInstance().show(((AppCompatActivity) ActivityHolder.getInstance().getActivity()).getSupportFragmentManager(), "");
                            } else {
                                ARouter.getInstance().build("/my/mybean").navigation();
                            }
                            dialog.dismiss();
                            break;
                        case R.id.cancel:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show(((AppCompatActivity) ActivityHolder.getInstance().getActivity()).getSupportFragmentManager(), "");
        } else if (ActivityHolder.getInstance().getActivity() instanceof FragmentActivity) {
            final ConfirmDialog2 dialog = ConfirmDialog2.newInstance("\u5f53\u524d\u8d26\u6237\u4f59\u989d\u4e0d\u518d", "", "", "");
            dialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            // A host that is a plain FragmentActivity never gets the recharge
                            // dialog; OK always navigates to /my/mybean.
                            ARouter.getInstance().build("/my/mybean").navigation();
                            dialog.dismiss();
                            break;
                        case R.id.cancel:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show(((FragmentActivity) ActivityHolder.getInstance().getActivity()).getSupportFragmentManager(), "");
        }
    }

    public static void logout() {
        // The launch count is read before clear, because clear would erase it; it is written back
        // under the same key afterwards.
        int times = PrefsUtil.getInt(MyApplication.getInstance(), "launchCount", 0);
        PrefsUtil.clear(MyApplication.getInstance());
        // Clear removes these three keys, and they are then written back as true rather than left
        // absent.
        PrefsUtil.putBoolean(MyApplication.getInstance(), "isFirst", true);
        PrefsUtil.putBoolean(MyApplication.getInstance(), "isFirstMain", true);
        PrefsUtil.putBoolean(MyApplication.getInstance(), "isFirstVideo", true);
        PrefsUtil.putInt(MyApplication.getInstance(), "launchCount", times);
        // Both messaging sessions are closed before any activity is finished or the login route
        // opens.
        ImApClient.getInstance().dispose();
        NIMClient.getService(AuthService.class).logout(); // 云信退出登录
        // Open activities are finished first, then the /my/login route is opened.
        MyApplication.getInstance().finishActivities();
        ARouter.getInstance().build("/my/login").navigation();
    }
}
