/*
 * Finds which phone contacts match registered users and lets the user follow them. Each onResume
 * reads the device contacts, requesting READ_CONTACTS at most once if it is missing. When any
 * contacts are found, they are sent with the stored userId to MobileMatchRequest. onMatchLoaded
 * fills the adapter and the count label. Follow taps go through FollowToggler and mark the row
 * followed at once; a failed follow re-runs the match. Row taps open the /my/user_info route for
 * that match.
 */
package com.zalreto.tandou.app.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.FollowAdapter2;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMobileBinding;
import com.zalreto.tandou.app.view.follow.MobileMatchListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.request.follow.MobileMatchRequest;
import com.zalreto.tandou.app.resultbean.follow.MobileMatchBean;
import com.zalreto.tandou.app.resultbean.follow.PhoneInfo;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.video.api.FollowToggler;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/mobile")
public class MobileFriendActivity extends BaseActivity<ActivityMobileBinding> implements FollowAdapter2.OnRowClickListener, FollowAdapter2.OnFollowClickListener, MobileMatchListener, ContactView {
    private FollowAdapter2 adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter positions index straight into this list; it is cleared and refilled on every match
     * result.
     */
    private List<MobileMatchBean> matchedFriends = new ArrayList<>();
    private FollowToggler followPresenter;
    private MobileMatchRequest matchPresenter;
    private List<PhoneInfo> contacts = new ArrayList<>();
    /**
     * Permission names gathered here are split on commas into the request array.
     */
    private String permissions = "";
    /**
     * Contacts from the latest onResume, reused by onRetry and onFollowFailure to decide whether
     * to re-match.
     */
    private List<PhoneInfo> phoneInfos;
    private boolean permissionRequested;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        followPresenter = new FollowToggler(this, this);
        showContent();
        onInitData();
        onInitView();
        setTitle("添加通讯录好友");
        setCaption("暂时没有好友哦~");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        adapter = new FollowAdapter2(this, 1);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.setFollowClickListener(this);
        adapter.setRowClickListener(this);
        contentBinding.rvAdd.setLayoutManager(layoutManager);
        contentBinding.rvAdd.setAdapter(adapter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    /**
     * 得到手机通讯录联系人信息
     **/
    public List<PhoneInfo> getPhoneContacts(Context mContext) {
        // Never returns null. With permission it returns one entry per phone row. Without
        // permission, or when the query gives no cursor, it returns an empty list.
        List<PhoneInfo> list;
        int isHasPermission = checkPermission(Manifest.permission.READ_CONTACTS);
        if (isHasPermission == PackageManager.PERMISSION_GRANTED) {
            list = new ArrayList<PhoneInfo>();
            ContentResolver resolver = mContext.getContentResolver();
            // 获取手机联系人
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {

                    // 得到姓名.
                    String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    // 得到手机号码.
                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    list.add(new PhoneInfo(name, phone));
                }
                phoneCursor.close();
            } else {
                // A null cursor is treated as blocked access: a dialog asks the user to enable the
                // permission, the screen closes after 1000 ms, and an empty list is returned.
                showResultDialog("请在应用管理中打开联系人权限", false);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MobileFriendActivity.this.finish();
                    }
                }, 1000);
                list = new ArrayList<>();
            }

        } else {
            list = new ArrayList<>();
            if (isHasPermission != PackageManager.PERMISSION_GRANTED) {
                if (!permissions.contains(Manifest.permission.READ_CONTACTS)) {
                    // The contains check keeps the name from being appended twice, so splitting
                    // yields a one-element array here.
                    permissions += Manifest.permission.READ_CONTACTS;
                }
                String[] strings = permissions.split(",");
                // Runtime requests exist only from API 23. Below that nothing is asked and the
                // result stays empty. The request is made at most once per screen instance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionRequested) {
                    permissionRequested = true;
                    requestPermissions(strings, 100);
                }
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is resumed again after the permission dialog closes, so a newly granted
        // permission is picked up on this call.
        phoneInfos = getPhoneContacts(this);
        matchPresenter = new MobileMatchRequest(this, this);
        // With no contacts, the empty state is shown and no match request is sent.
        if (phoneInfos != null && phoneInfos.size() > 0) {
            matchPresenter.matchMobile(PrefsUtil.getString(this, "userId", ""), getPhoneContacts(this));
        } else {
            showContent();
            showEmpty();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // A retry only re-sends when the last read found contacts; otherwise nothing happens.
        if (phoneInfos != null && phoneInfos.size() > 0) {
            matchPresenter.matchMobile(PrefsUtil.getString(this, "userId", ""), getPhoneContacts(this));
        }
    }

    @Override
    public void onMatchLoaded(List<MobileMatchBean> matchBeans) {
        matchedFriends.clear();
        matchedFriends.addAll(matchBeans);
        adapter.setFollows(matchedFriends);
        // With 3 matches the label reads "3位好友可添加"; with none the label is hidden and the empty
        // state shown.
        if (matchedFriends.size() > 0) {
            contentBinding.tvAdd.setVisibility(View.VISIBLE);
            contentBinding.tvAdd.setText(matchedFriends.size() + "位好友可添加");
            showContent();
        } else {
            contentBinding.tvAdd.setVisibility(View.GONE);
            showContent();
            showEmpty();
        }

    }

    @Override
    public void onFailure(String msg, String content) {
        // showContent comes first, so the error state appears over the content layout.
        showContent();
        showError();
    }

    @Override
    public void onFollowSuccess(String msg, String isHottag) {

    }

    @Override
    public void onFollowFailure(String code, String msg) {
        // Reload the matches so each row shows its real follow status.
        if (matchPresenter != null && phoneInfos != null && phoneInfos.size() > 0) {
            matchPresenter.matchMobile(PrefsUtil.getString(this, "userId", ""), phoneInfos);
        }
    }

    @Override
    public void onFollowClick(View v, int position) {
        // The position comes from the adapter, which was given this same list.
        MobileMatchBean matchBean = matchedFriends.get(position);
        if (followPresenter != null) {
            followPresenter.follow(PrefsUtil.getString(this, "userId", ""), String.valueOf(matchBean.getUserId()), "3", "add");
            // Marked as followed right after the request is sent, without waiting for the result.
            // A failed follow reloads the matched list.
            matchBean.setFollowStatus(1);
        }
        // Only this row is refreshed, with the status set above.
        adapter.updateFollow(matchedFriends, position);
    }

    @Override
    public void onRowClick(View v, int position) {
        MobileMatchBean matchBean = matchedFriends.get(position);
        // The match's userId is passed as chatId along with nickname, avatar and a fixed type of
        // "9".
        ARouter.getInstance().build("/my/user_info").withString("name", matchBean.getNickname()).withString("chatId", matchBean.getUserId()).withString("type", "9").withString("avatar",matchBean.getHeadLink()).navigation();
    }

}
