/*
 * Runs the settings screen. Message sound and vibration switch locally in prefs as 1 or 0, and the
 * icon is updated at once. Do-not-disturb is changed through UserInfoPresenter, and the prefs
 * value and icon change only when the server's reply reaches onFailure. The screen also shows and
 * clears the cache, deletes the current user's chat rows from two local tables after a
 * confirmation dialog, and on logout sends a push-unbind request before calling ErrorCode.logout.
 */
package com.zalreto.tandou.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SettingBinding;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.CacheUtil;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.error.ErrorCode;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<SettingBinding> implements View.OnClickListener, LoginListener {

    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Sends the do-not-disturb change, and reports back through this activity's LoginListener
     * callbacks.
     */
    UserInfoPresenter settingPresenter;

    private LastMsgBeanDao lastMsgDao;
    private MyMessageDao myMessageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showContent();

        setTitle("设置");

        initCacheSize();

        contentBinding.blackItem.setOnClickListener(this);
        contentBinding.aboutItem.setOnClickListener(this);
        contentBinding.clearItem.setOnClickListener(this);
        contentBinding.disturbLayout.setOnClickListener(this);
        contentBinding.messageSoundLayout.setOnClickListener(this);
        contentBinding.messageShakeLayout.setOnClickListener(this);
        contentBinding.clearMsgItem.setOnClickListener(this);
        contentBinding.logoutButton.setOnClickListener(this);

        settingPresenter = new UserInfoPresenter(this, this);

        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        myMessageDao = DaoManager.getInstance().getMyMessageDao();

        // Draws the do-not-disturb icon from prefs. It runs again each time the server returns a
        // new value.
        onInitView();

        // A missing pref reads as 1, so sound and vibration start on. Any stored value other than
        // 1 shows as off.
        int isRingtone = PrefsUtil.getInt(SettingActivity.this, "isRingtone", 1);
        if (isRingtone == 1){
            contentBinding.messageSoundIcon.setImageResource(R.mipmap.icon_open);
        }else{
            contentBinding.messageSoundIcon.setImageResource(R.mipmap.icon_close);
        }

        int isShake = PrefsUtil.getInt(SettingActivity.this, "isShake", 1);
        if (isShake == 1){
            contentBinding.messageShakeIcon.setImageResource(R.mipmap.icon_open);
        }else{
            contentBinding.messageShakeIcon.setImageResource(R.mipmap.icon_close);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Do-not-disturb defaults to 2, which is off. Only 1 shows the open icon.
        int isDnd = PrefsUtil.getInt(this, "isDnd", 2);
        if(isDnd == 1){
            contentBinding.openIcon.setImageResource(R.mipmap.icon_open);
        }else{
            contentBinding.openIcon.setImageResource(R.mipmap.icon_close);
        }
    }

    /**
     * Shows the cache size text on the clear-cache row. If reading the size throws, the row keeps
     * its previous text.
     */
    private void initCacheSize() {
        try {
            String size = CacheUtil.getCacheSize(this);
            contentBinding.clearItem.setRightText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_black://黑名单
                ARouter.getInstance().build("/my/black_list")
                    .navigation();
                break;
            // Nothing is stored locally here. onFailure (the presenter's success) writes the
            // returned isDnd value and then refreshes the icon.
            case R.id.rl_disturb://免打扰
                int isDnd = PrefsUtil.getInt(this, "isDnd", 2);
                if (isDnd == 1){//开启状态,变为关闭状态
                    // The value is sent as the string "1" or "2", the opposite of the current
                    // pref.
                    settingPresenter.updateFields(MyApplication.getInstance().getLoginUserId(), "changeInfo", "isDnd", "2");
                }else{//关闭状态,变为开启状态
                    settingPresenter.updateFields(MyApplication.getInstance().getLoginUserId(), "changeInfo", "isDnd", "1");
                }
                break;
            case R.id.rl_message_sound://消息声音
                int isRingtone = PrefsUtil.getInt(SettingActivity.this, "isRingtone", 1);
                if (isRingtone == 1){
                    // Sound and vibration are saved at once with no server call. Any value other
                    // than 1 counts as off, so the next tap writes 1.
                    PrefsUtil.putInt(SettingActivity.this,"isRingtone",0);
                    contentBinding.messageSoundIcon.setImageResource(R.mipmap.icon_close);
                }else{
                    PrefsUtil.putInt(SettingActivity.this,"isRingtone",1);
                    contentBinding.messageSoundIcon.setImageResource(R.mipmap.icon_open);
                }
                break;
            case R.id.rl_message_shake://消息震动
                int isShake = PrefsUtil.getInt(SettingActivity.this, "isShake", 1);
                if (isShake == 1){
                    PrefsUtil.putInt(SettingActivity.this,"isShake",0);
                    contentBinding.messageShakeIcon.setImageResource(R.mipmap.icon_close);
                }else{
                    PrefsUtil.putInt(SettingActivity.this,"isShake",1);
                    contentBinding.messageShakeIcon.setImageResource(R.mipmap.icon_open);
                }
                break;
            case R.id.stv_about://关于
                ARouter.getInstance().build("/my/about")
                        .navigation();
                break;
            case R.id.stv_clear:
                // The success dialog appears before the cache is cleared. The size label is then
                // recomputed from what remains.
                showResultDialog("清理成功",true);
                CacheUtil.clearCache(SettingActivity.this);
                initCacheSize();
                break;
            case R.id.stv_clear_msg://清除聊天记录
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("清除聊天文件后，所有消息将无法再次查看");//设置内容
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
                // Only the confirm button deletes anything. Cancel closes the dialog without
                // changes.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //清除操作
                        clearChatHistory();
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_logout:
                // The list alternates names and values: userId with the login id, and puserId with
                // the "cid" pref.
                ArrayList<String> params = new ArrayList<>();
                params.add("userId");
                params.add(MyApplication.getInstance().getLoginUserId());
                params.add("puserId");
                params.add(PrefsUtil.getString(MyApplication.getInstance(),"cid",""));
                ApiClient.getInstance().request(MyApplication.getInstance(), ApiClient.pushUnbindUrl, "", new VerifyListener() {
                    @Override
                    public void onSuccess(String url, String result) {
                        LogUtil.logError("个推","解绑成功");
                    }

                    @Override
                    public void onFailure(String url, String result) {
                        LogUtil.logError("个推","解绑失败");
                    }
                },params);
                // Logout runs right after the request is queued, without waiting for it. The
                // unbind result is only logged.
                ErrorCode.logout();
                break;
        }
    }

    /**
     * Deletes every last-message row and message row whose user column matches the "userId" pref.
     * Each table is deleted with greenDAO's deleteInTx, so each table's rows go in one
     * transaction.
     */
    private void clearChatHistory(){
        List<LastMsgBean> chatlistMsgBeen = lastMsgDao.queryBuilder()
                .where(LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(SettingActivity.this, "userId", "")))
                .list();
        DaoManager.getInstance().getLastMsgBeanDao().deleteInTx(chatlistMsgBeen);

        List<MyMessage> myMessages = myMessageDao.queryBuilder().where(MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(SettingActivity.this, "userId", ""))).list();
        DaoManager.getInstance().getMyMessageDao().deleteInTx(myMessages);
    }

    @Override
    public void onFailure(String result, String tag) {
        // Reads isDnd only when the reply is a JSON object and stores it. The icon is refreshed
        // either way. Example: a reply with isDnd 1 stores 1 and shows the open icon.
        if (JsonUtil.getJsonType(result).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            UserBean response = new Gson().fromJson(result, new TypeToken<UserBean>() {
            }.getType());
            PrefsUtil.putInt(this, "isDnd", response.getIsDnd());
        }
        onInitView();
    }

    @Override
    public void onSuccess(String url, String result) {

    }
}
