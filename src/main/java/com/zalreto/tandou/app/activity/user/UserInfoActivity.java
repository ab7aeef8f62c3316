/*
 * Shows a user's profile page, either the logged-in user's own or another user's picked by the
 * "chatId" extra, and runs the actions offered on it: follow, blacklist, report, gifts, chat,
 * voice and video calls, and sharing. onCreate reads the intent extras, creates the presenters and
 * DAOs, starts the profile request, and then sets up the header, the click listeners and the
 * own-or-other layout. The profile reaches onUserLoaded, which fills the views and builds the
 * tabs. Presenter callbacks update the shared isFollow and isBlack flags and the local message and
 * blacklist tables. A call goes from startCall through onCallSuccess and a price dialog to
 * openMateChat.
 */
package com.zalreto.tandou.app.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GiftMsgBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter2.TabFragmentAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.UserInfoBinding;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view.msg.ChatListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.view.social.BlackListListener;
import com.zalreto.tandou.app.view.social.SocialReportListener;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.dialog.ReportDialog;
import com.zalreto.tandou.app.dialog.ShareDialog;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.event.UserEvent;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.request.call.CallRequest;
import com.zalreto.tandou.app.video.api.FollowToggler;
import com.zalreto.tandou.app.presenter.user.BlackListManager;
import com.zalreto.tandou.app.presenter.user.ReportManager;
import com.zalreto.tandou.app.resultbean.BlackBean;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.msg.BlackUser;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.user.Ext;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.user.UserCountBean;
import com.zalreto.tandou.app.userinfo.fragment.DatumFragment;
import com.zalreto.tandou.app.userinfo.fragment.TechnologyFragment;
import com.zalreto.tandou.app.userinfo.fragment.WorksFragment;
import com.zalreto.tandou.app.util.AgeUtil;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.error.MessageType;
import com.zalreto.tandou.app.util.error.NoticeType;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.DampView;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.SendMessageCallback;
import net.td.ap.message.FromClientMsgMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Each presenter created in onCreate receives this activity as its listener, so the on...Success
 * and on...Failure methods below are where their replies arrive.
 */
@Route(path = "/my/user_info")
public class UserInfoActivity extends BaseActivity<UserInfoBinding> implements View.OnClickListener, ChatListener,
        FollowListener, BlackListListener, SocialReportListener, ContactView {

    /**
     * Title view of the last tab, the works tab. It is kept so refreshVideo can rewrite its count
     * after the tabs have been built.
     */
    private SimplePagerTitleView videoTitle;
    /**
     * Works count shown in videoTitle. setupTabs sets it from the profile's ext, and refreshVideo
     * lowers it by one per call.
     */
    private int videoNum;
    private CallRequest callPresenter;
    /**
     * Per-minute price parsed from the launch reply in onCallSuccess, then passed on by
     * openMateChat.
     */
    private int callPrice;
    /**
     * Scroll offset at which the tab indicator reaches the top bar. It is recomputed on every
     * scroll event and reused by onPageSelected to pin the indicator when the page changes.
     */
    public float scrollDis;
    TechnologyFragment technologyFragment;
    WorksFragment worksFragment;
    DatumFragment detailsFragment;
    UserInfoPresenter userInfoPresenter;
    BlackListManager blacklistPresenter;
    ReportManager reportPresenter;
    FollowToggler followPresenter;
    private MyMessageDao myMessageDao;
    private LastMsgBeanDao lastMsgDao;
    private BlackUserDao blackUserDao;
    /**
     * Id of the profile's owner. Comparing it with the login user id selects own-profile mode, and
     * it is the target of every follow, blacklist, report, gift, message and call request.
     */
    String chatId = "";
    String picPath = "";
    String name = "";
    /**
     * Account type of the shown user, copied from the profile in onUserLoaded. Until then it stays
     * 0. Chat and calls are refused while it equals the UNKNOWN code.
     */
    int type = 0;
    /**
     * 1 while viewing one's own profile and 2 otherwise, as set in onInitView. It decides whether
     * the datum tab is added and which share dialog opens.
     */
    int intoType = 1;
    /**
     * True once the scroll has passed scrollDis. Nested scrolling of the two list fragments is
     * switched only when this flag flips, not on every scroll event.
     */
    boolean isHover = false;
    /**
     * Five credit labels, indexed in onUserLoaded by the clamped credit grade minus one.
     */
    String[] sort = {"低", "中", "良", "优", "好",};
    /**
     * Whether the viewer follows this user. Set from the profile's follow status and from follow
     * replies; it gates the follow click and is handed to the share dialog.
     */
    boolean isFollow = false;
    /**
     * Whether this user is on the viewer's local blacklist. onResume recomputes it from
     * BlackUserDao, and onBlackSuccess updates it.
     */
    boolean isBlack = false;

    /**
     * 0 for video and 1 for voice. startCall stores it so the later asynchronous onCallSuccess
     * text and openMateChat know which kind of call was requested.
     */
    private int callType = 0;

    /**
     * Source tag sent with a follow request. It is overwritten only when the intent carries a
     * "type" extra.
     */
    private String sourceType = "10";

    /**
     * Step order matters here. chatId must be read before the presenters use it, and the DAOs must
     * be assigned before onResume queries blackUserDao. The header, listeners and own-or-other
     * layout are prepared while the profile request is still pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        ScreenUtil.lowerThanXn(this);
        setTopBarVisible(false);

        showContent();

        name = getIntent().getStringExtra("name");
        chatId = getIntent().getStringExtra("chatId");
        picPath = getIntent().getStringExtra("avatar");
        // When the intent has no "type" extra, the "10" default is kept.
        if (getIntent().getStringExtra("type") != null) {
            sourceType = getIntent().getStringExtra("type");
        }

        userInfoPresenter = new UserInfoPresenter(this, this);
        // The profile request for chatId starts before any view is initialised. Its result comes
        // back through the ContactView callbacks, such as onUserLoaded, which also builds the
        // tabs.
        userInfoPresenter.followUserExt(chatId, "user_info");
        reportPresenter = new ReportManager(this, this);
        blacklistPresenter = new BlackListManager(this, this);
        followPresenter = new FollowToggler(this, this);
        callPresenter = new CallRequest(this, this);

        // The three DAOs come from the shared DaoManager. onResume runs after onCreate, so
        // blackUserDao is assigned by the time it is first queried there.
        myMessageDao = DaoManager.getInstance().getMyMessageDao();
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        blackUserDao = DaoManager.getInstance().getBlackUserDao();
        onInitData();
        onLoadData();
        onInitView();
    }

    /**
     * Recomputes isBlack from the local blacklist table each time the activity comes to the front.
     * A blacklist change made on another screen is therefore reflected in the state handed to the
     * share dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<BlackUser> list = blackUserDao.queryBuilder().where(BlackUserDao.Properties.UserId.eq(MyApplication
                .getInstance().getLoginUserId()), BlackUserDao.Properties.ChatId.eq(chatId)).list();
        // A match needs both the login user id and chatId, so another account's entries on the
        // same device do not count.
        if (list.size() > 0) {
            isBlack = true;
        } else {
            isBlack = false;
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        contentBinding.ivLeft.setOnClickListener(this);
        contentBinding.ivRight.setOnClickListener(this);
        contentBinding.tvEdit.setOnClickListener(this);
        contentBinding.llChat.setOnClickListener(this);
        contentBinding.llFollow.setOnClickListener(this);
        contentBinding.llVideo.setOnClickListener(this);
        contentBinding.llVoice.setOnClickListener(this);
        contentBinding.llGift.setOnClickListener(this);
        contentBinding.rlSign.setOnClickListener(this);
    }

    /**
     * Returning true marks every touch event that reaches the activity, and that no view handled,
     * as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * In own-profile mode the bottom action menu is hidden, the right icon becomes a share icon,
     * and sex, age, signature and location come from preferences. In the other mode only the edit
     * button is hidden and intoType becomes 2, leaving the details to onUserLoaded.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        contentBinding.tvTitle.setText(name);
        contentBinding.tvName.setText(name);

        if (TextUtils.equals(chatId, MyApplication.getInstance().getLoginUserId())) {
            contentBinding.llBottomMenu.setVisibility(View.GONE);
            contentBinding.ivRight.setImageResource(R.mipmap.icon_space_share_white);
            //信息
            int sex = PrefsUtil.getInt(this, "sex", 0);
            // Any stored sex other than 1, including the default 0, selects the second label and
            // background.
            if (sex == 1) {
                contentBinding.tvSex.setText("男");
                contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_boy);
            } else {
                contentBinding.tvSex.setText("女");
                contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_girl);
            }

            // The birthday preference is a string of epoch milliseconds. When present, the
            // computed age replaces the sex text, so sex remains visible only through the
            // background image.
            if (!TextUtils.isEmpty(PrefsUtil.getString(this, "birthday", ""))) {
                Date date = new Date();
                date.setTime(Long.parseLong(PrefsUtil.getString(this, "birthday", "")));
                try {
                    int age = AgeUtil.getAge(date);
                    contentBinding.tvSex.setText(String.valueOf(age));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(PrefsUtil.getString(this, "signature", ""))) {
                contentBinding.tvSign.setText(PrefsUtil.getString(this, "signature", ""));
            }
            // Only the presence of a stored city is checked. The fixed nearby label is shown, not
            // the city itself.
            if (!TextUtils.isEmpty(PrefsUtil.getString(this, "city", ""))) {
                contentBinding.tvLocation.setText("附近");
            }
        } else {
            contentBinding.tvEdit.setVisibility(View.GONE);
            intoType = 2;
        }
    }

    /**
     * Sizes the status-bar spacer to the real status bar height, makes the avatar as tall as the
     * screen, and loads the avatar from the intent's path. It then hands the avatar to the
     * DampView and installs the scroll listener that drives the header fade and tab hovering.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                  ImmersiveHelper
                                                                                          .getStatusBarHeight(this)));
        ViewGroup.LayoutParams params = contentBinding.ivAvatar.getLayoutParams();
        params.height = ScreenUtil.getScreenHeight(this);
        ImageLoader2.getInstance().loadImage(this, contentBinding.ivAvatar,
                                             picPath);

        // The DampView is given the avatar image view before the scroll listener is set.
        contentBinding.dvAll.setImageView(contentBinding.ivAvatar);

        contentBinding.dvAll.setScrollViewListener(new DampView.ScrollViewListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                applyScrollAlphaAlpha(t);
                // For example, with the indicator at y 900, an indicator height of 120 and a
                // status bar of 60, scrollDis is 720. A scroll of t 720 or more switches on hover
                // mode.
                scrollDis = contentBinding.magicIndicator.getY() - contentBinding.magicIndicator.getLayoutParams()
                                                                                                .height - statusBarHeight;
                // The fragments change state only on a transition, because isHover is tested
                // first. While t stays on one side, no call is made.
                if (t >= scrollDis) {
                    if (!isHover) {
                        isHover = true;
                        technologyFragment.setNestedScrollingEnabled(true);
                        worksFragment.setNestedScrollingEnabled(true);
                    }
                } else {
                    if (isHover) {
                        isHover = false;
                        technologyFragment.setNestedScrollingEnabled(false);
                        worksFragment.setNestedScrollingEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Fades the top bar in three bands of scroll offset y. At 0 or less the bar is transparent,
     * with a mask image and a hidden title. Up to the header height, the title, background and
     * divider alpha grow linearly. Beyond that the bar is solid white, with a dark status bar and
     * grey icons.
     */
    public void applyScrollAlphaAlpha(int y) {
        if (y <= 0) {
            ImmersiveHelper.setTransparentStatusBar(this);
            contentBinding.ivLeft.setStateColors(Color.BLACK, 0);
            contentBinding.ivRight.setStateColors(Color.BLACK, 0);
            contentBinding.ivLeft.setColorFilter(null);
            contentBinding.ivRight.setColorFilter(null);
            contentBinding.tvTitle.setVisibility(View.INVISIBLE);
            contentBinding.viewLine.setVisibility(View.INVISIBLE);
            contentBinding.llHead.setBackgroundResource(R.mipmap.space_mask_top);
        } else if (y > 0 && y <= contentBinding.llHead.getHeight()) {
            // For example, with a header 200 px high and y = 50, scale is 0.25 and alpha is 63.75,
            // cast to 63. At y = 200, alpha reaches 255.
            float scale = (float) y / contentBinding.llHead.getHeight();
            float alpha = 255 * scale;
            contentBinding.tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            contentBinding.tvTitle.setVisibility(View.VISIBLE);
            contentBinding.llHead.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            contentBinding.viewLine.setBackgroundColor(Color.argb((int) alpha, 232, 232, 232));
            contentBinding.viewLine.setVisibility(View.VISIBLE);
        } else {
            ImmersiveHelper.setDarkStatusBar(this);
            contentBinding.ivLeft.setStateColors(Color.BLACK, Color.parseColor("#999999"));
            contentBinding.ivRight.setStateColors(Color.BLACK, Color.parseColor("#999999"));
            contentBinding.ivLeft.setColorFilter(Color.parseColor("#999999"));
            contentBinding.ivRight.setColorFilter(Color.parseColor("#999999"));
            contentBinding.tvTitle.setVisibility(View.VISIBLE);
            contentBinding.viewLine.setVisibility(View.VISIBLE);
            contentBinding.llHead.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Builds parallel title and fragment lists, so index i of one matches index i of the other. An
     * own profile gets the datum tab, then skills and works (three tabs); another user gets skills
     * and works (two tabs). The same lists feed the ViewPager adapter and the indicator navigator.
     */
    private void setupTabs(UserCountBean userCount, Ext ext, int grade, UserBean result) {
        List<String> titles = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        if (intoType == 1) {
            titles.add("资料");
            detailsFragment = DatumFragment.newInstance("datum");
            // The datum fragment receives the credit grade index already computed in onUserLoaded,
            // together with the count bean.
            detailsFragment.setData(grade, userCount);
            list.add(detailsFragment);
        }

        videoTitle = new SimplePagerTitleView(this);
        videoNum = ext.getVideoNum();
        // A zero count shows the bare label. Otherwise the count is appended, so a skills count of
        // 3 gives the label followed by "(3)".
        titles.add(ext.getSkillsNum() == 0 ? "技能" : "技能(" + ext.getSkillsNum() + ")");
        titles.add(ext.getVideoNum() == 0 ? "作品" : "作品(" + ext.getVideoNum() + ")");

        technologyFragment = TechnologyFragment.newInstance("technology", result);
        // Both list fragments are created for chatId, so they show the profile owner's items, not
        // the viewer's.
        technologyFragment.setUserId(chatId);
        worksFragment = WorksFragment.newInstance("works");
        worksFragment.setUserId(chatId);

        list.add(technologyFragment);
        list.add(worksFragment);

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        contentBinding.viewPager.setAdapter(tabFragmentAdapter);
        // The page limit is the tab count minus one, so every page stays alive. Three tabs give a
        // limit of 2, and two tabs give 1.
        contentBinding.viewPager.setOffscreenPageLimit(titles.size() - 1);
        contentBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView;
                // The works tab is added last in both modes, so the last index reuses the stored
                // videoTitle. refreshVideo can then change the title that is actually on screen.
                if (titles.size() - 1 == index) {
                    simplePagerTitleView = videoTitle;
                } else {
                    simplePagerTitleView = new SimplePagerTitleView(context);
                }
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffc71e"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final loop parameter captured per title, so each title
                        // opens its own page.
                        contentBinding.viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the underline at the fixed 70 dp width under each title, not
                // at the title's text width.
                indicator.setLineWidth(UIUtil.dip2px(context, 70));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffc71e"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }

        });
        contentBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(contentBinding.magicIndicator, contentBinding.viewPager);

        contentBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // While hovering, the outer DampView is scrolled back to scrollDis. The newly selected
            // page then starts with the indicator pinned under the top bar, whatever scroll the
            // previous page left.
            @Override
            public void onPageSelected(int position) {
                if (isHover) {
                    contentBinding.dvAll.setScrollY((int) scrollDis);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Lowers the works count by one and rewrites the last tab title. For example, 5 becomes 4 and
     * shows the label with "(4)", while 1 becomes 0 and shows the bare label.
     */
    public void refreshVideo() {
        videoNum = videoNum - 1;
        if (videoNum == 0) {
            videoTitle.setText("作品");
        } else {
            videoTitle.setText("作品(" + videoNum + ")");
        }
    }

    /**
     * One handler serves every registered view, switching on the view id. Voice, video, chat and
     * follow each have a container id and an icon id that lead to the same branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // On one's own profile a share dialog is opened with chatId as its media value.
                // Other users get the dialog with follow, blacklist and report actions.
                if (intoType == 1) {
                    final ShareDialog2 shareDialog2 = ShareDialog2.getInstance();
                    shareDialog2.setSourceType(3);
                    shareDialog2.setLayoutVisibility(View.GONE);
                    shareDialog2.setMediaUrl(chatId);
                    shareDialog2.setImageKind("image");
                    shareDialog2.show(getSupportFragmentManager(), "");
                } else {
                    final ShareDialog shareDialog = ShareDialog.getInstance();
                    shareDialog.setShareMode(3);
                    shareDialog.setShareLink(chatId);
                    // The dialog receives the current isFollow and isBlack flags, so its options
                    // reflect the state at the moment of opening.
                    shareDialog.setFollowState(isFollow, isBlack);
                    shareDialog.setActionListener(new ShareDialog.ShareActionListener() {
                        @Override
                        public void onDeFriend() {
                            // isBlack decides whether the dialog action removes or adds the
                            // blacklist entry. The "remove" and "add" strings match the value
                            // onBlackSuccess compares with "add".
                            if (isBlack) {
                                blacklistPresenter.removeFromBlacklist(MyApplication.getInstance().getLoginUserId(), chatId,
                                                                       "remove");
                            } else {
                                blacklistPresenter.addToBlacklist(PrefsUtil.getString(UserInfoActivity.this, "userId", ""),
                                                                  chatId, "add");
                            }
                        }

                        @Override
                        public void onCancelFollow() {
                            // Unfollowing is reachable only from this dialog. The "remove" action
                            // is what onFollowSuccess treats as the non-add branch.
                            followPresenter.unfollow(MyApplication.getInstance().getLoginUserId(), chatId, "remove");
                        }

                        @Override
                        public void onReport() {
                            showReportDialog();
                        }
                    });
                    shareDialog.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.ll_gift:
                final GiftDialog giftDialog = GiftDialog.getInstance();
                // The gift dialog is aimed at chatId. Its progress indicator starts in
                // requestGiftList and is closed by showToast or onSendGift.
                giftDialog.setSendParams(chatId, 2, "1", "");
                giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                    @Override
                    public void showToast(String desc) {
                        dismissProgress();
                        if (!TextUtils.isEmpty(desc)) {
                            showResultDialog(desc, false);
                        }
                    }

                    @Override
                    public void requestGiftList() {
                        showProgress("正在赠送礼物...");
                    }

                    @Override
                    public void onSendGift(GiftValue giftValue, org.dync.giftlibrary.d.a_2 giftModel, int size) {
                        // The gift message is stored and sent first. A "gift" UserEvent is then
                        // posted on the EventBus, before the progress is closed and the success
                        // dialog shown.
                        sendGift(giftValue, giftModel, size);
                        UserEvent userEvent = new UserEvent();
                        userEvent.setType("gift");
                        EventBus.getDefault().post(userEvent);
                        dismissProgress();
                        showResultDialog("礼物已赠送", true);
                    }
                });
                giftDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_voice:
            case R.id.iv_call_voice:
                startCall(1);
                break;
            case R.id.tv_edit:
                // Request code 100 is the one onActivityResult handles to refresh the page after
                // editing.
                ARouter.getInstance().build("/my/edit_info").navigation(this, 100);
                break;
            case R.id.rl_sign:
                // The signature editor opens only when a signature is shown, and it receives that
                // text.
                if (!TextUtils.isEmpty(contentBinding.tvSign.getText().toString())) {
                    ARouter.getInstance()
                            .build("/my/edit_sign")
                            .withInt("type", 1)
                            .withString("sign", contentBinding.tvSign.getText().toString())
                            .navigation();
                }
                break;
            case R.id.ll_chat:
            case R.id.iv_chat:
                // When the application's userId is already set, this screen just finishes.
                // Otherwise userId is set to chatId and the chat route opens with name, account
                // type and avatar, provided the account type is not UNKNOWN.
                if (!TextUtils.isEmpty(MyApplication.getInstance().userId)) {
                    finish();
                } else if (type != NoticeType.UNKNOWN.getCode()) {
                    MyApplication.getInstance().userId = chatId;
                    ARouter.getInstance()
                            .build("/my/chat")
                            .withString("name", name)
                            .withInt("accountType", type)
                            .withString("avatar", picPath)
                            .navigation();
                } else {
                    showResultDialog("未知用户", false);
                }
                break;
            case R.id.ll_follow:
            case R.id.iv_follow:
                // A click while already following does nothing; unfollowing goes through the share
                // dialog instead.
                if (!isFollow) {
                    followPresenter.follow(PrefsUtil.getString(this, "userId", ""), chatId, sourceType, "add");
                }
                break;
            case R.id.ll_video:
            case R.id.iv_call_video:
                startCall(0);
                break;
        }
    }

    /**
     * Enables or disables both the icon and the container of each call kind. While a launch
     * request is pending, neither entry point can start another.
     */
    private void setCallButtonsEnabled(boolean enabled) {
        contentBinding.ivCallVoice.setEnabled(enabled);
        contentBinding.llVoice.setEnabled(enabled);
        contentBinding.ivCallVideo.setEnabled(enabled);
        contentBinding.llVideo.setEnabled(enabled);
    }

    /**
     * Maps the four report options to reason codes 1 to 4. The dialog is dismissed before the
     * report request is sent, and a tap on any other id only closes it.
     */
    private void showReportDialog() {
        final ReportDialog dialog = ReportDialog.getInstance();
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_1:
                        reportUser(1);
                        break;
                    case R.id.tv_2:
                        reportUser(2);
                        break;
                    case R.id.tv_3:
                        reportUser(3);
                        break;
                    case R.id.tv_4:
                        reportUser(4);
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Copies charm and wealth values from giftValue and the gift's display fields from giftModel
     * into a GiftMsgBean, together with the count and the gift message type, then sends it as a
     * gift message.
     */
    private void sendGift(GiftValue giftValue, org.dync.giftlibrary.d.a_2 giftModel, int size) {
        GiftMsgBean giftMsgBean = new GiftMsgBean();
        giftMsgBean.setGiftCharm(giftValue.getCharmValue());
        giftMsgBean.setGiftUnit(giftModel.b());
        giftMsgBean.setGiftName(giftModel.e());
        giftMsgBean.setGiftNum(size);
        giftMsgBean.setGiftWealth(giftValue.getWealthValue());
        giftMsgBean.setGiftPic(giftModel.f());
        giftMsgBean.setType(MessageType.GIFT.getCode());
        giftMsgBean.setGiftGradient(giftModel.c());
        giftMsgBean.setName(PrefsUtil.getString(this, "headLink", ""));
        sendGiftMessage(giftMsgBean, IMessage.MessageType.SEND_GIFT);
    }

    /**
     * The gift travels as a TEXT message with a fixed label as text and the bean serialized to
     * JSON in ext. It is stored locally before the IM send, so the row exists when the send
     * callback looks it up by messageId.
     */
    private void sendGiftMessage(GiftMsgBean bean, IMessage.MessageType messageType) {
        MyMessage message = new MyMessage("[礼物]", messageType);
        message.setMsgType(MsgType.TEXT);
        message.setExt(new Gson().toJson(bean));
        sendMessage(message, IMessage.MessageType.SEND_GIFT);
        sendImMessage(message);
    }

    /**
     * Fills sender fields from preferences, a fresh UUID message id and the SEND_GOING status,
     * then inserts the row. sendImMessage later upgrades this row by the same id.
     */
    private void sendMessage(MyMessage myMessage, IMessage.MessageType messageType) {
        myMessage.setImMsgType(myMessage.getMsgType().getValue());
        myMessage.setTimeData(System.currentTimeMillis());
        myMessage.setMessageId(UUIDUtils.createId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        myMessage.setStatusType(IMessage.MessageStatus.SEND_GOING.getValue());
        myMessage.setSessionType(messageType.getValue());
        myMessage.setUserId(PrefsUtil.getString(this, "userId", ""));
        myMessage.setChatId(chatId);
        myMessage.setCurrId(PrefsUtil.getString(this, "userId", ""));
        myMessage.setName(PrefsUtil.getString(this, "nickname", ""));
        myMessage.setAvatar(PrefsUtil.getString(this, "headLink", ""));
        List<LastMsgBean> lastMsgBeanList = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId
                                                                                    .eq(chatId), LastMsgBeanDao
                .Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
        // The first conversation row found for chatId and this user decides showTime.
        if (lastMsgBeanList.size() > 0) {
            long time = lastMsgBeanList.get(0).getLastTime();
            // Integer division by 60000 turns milliseconds into whole minutes. A last message
            // 179999 ms ago gives 2, which is below 3, so showTime becomes 1; at 180000 ms it
            // gives 3, and showTime keeps its default.
            if (((System.currentTimeMillis() - time) / 60000) < 3) {
                myMessage.setShowTime(1);
            }
        }
        myMessageDao.insert(myMessage);
    }

    /**
     * 更新LastMsgBean
     *
     * @param myMessage
     */
    private void updateLastMessage(MyMessage myMessage) {
        // Looks up the conversation by chatId and the current user, like the query in sendMessage,
        // and reuses the first match.
        List<LastMsgBean> list = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(chatId),
                                                                 LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", "")))
                                           .list();
        // An existing conversation row keeps its chatId, name and path, and only its message
        // fields change. A new row also gets chatId, name and picPath before it is inserted.
        LastMsgBean lastMsgBean;
        if (list.size() > 0) {
            lastMsgBean = list.get(0);
        } else {
            lastMsgBean = new LastMsgBean();
        }
        lastMsgBean.setCurrUserId(PrefsUtil.getString(this, "userId", ""));
        lastMsgBean.setMsg(myMessage.getText());
        lastMsgBean.setMessageId(myMessage.getMessageId());
        lastMsgBean.setLastTime(System.currentTimeMillis());
        // Only TEXT messages set type 0. Other types keep the row's previous or default type.
        if (myMessage.getMsgType() == MsgType.TEXT) {
            lastMsgBean.setType(0);
        }
        // type holds the value that onUserLoaded set from the profile's account type.
        lastMsgBean.setAccountType(type);
        if (list.size() > 0) {
            lastMsgDao.update(lastMsgBean);
        } else {
            lastMsgBean.setChatId(chatId);
            lastMsgBean.setName(name);
            lastMsgBean.setPath(picPath);
            lastMsgDao.insert(lastMsgBean);
        }
    }

    /**
     * Sends a stored message through the IM client when it is logged in. On a successful send
     * callback, the matching local row is marked SEND_SUCCEED and the conversation summary is
     * updated. When the client is not logged in, an error dialog is shown and a LoginRequiredEvent
     * is posted, and the local row keeps SEND_GOING.
     */
    private void sendImMessage(final MyMessage myMessage) {
        if (ImApClient.getInstance().isLogined()) {
            FromClientMsgMessage fromClientMsgMessage = null;
            try {
                // A message rebuilt from storage may lack its enum type, so it is restored from
                // the stored int value.
                if (myMessage.getMsgType() == null) {
                    myMessage.setMsgType(MsgType.valueOf(myMessage.getImMsgType()));
                }
                fromClientMsgMessage = new FromClientMsgMessage(chatId, myMessage.getMsgType(), myMessage.getText()
                                                                                                          .getBytes("utf-8"), myMessage.getExt());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The local message id is passed along and comes back in sendEvent, where it is used
            // to find the stored row.
            ImApClient.getInstance().sendMsg(myMessage.getMessageId(), fromClientMsgMessage,
                                             null, new SendMessageCallback() {
                        @Override
                        public void sendEvent(String messageId, boolean sendSuccess) {
                            // Only success is handled. On failure the stored row keeps its
                            // SEND_GOING status.
                            if (sendSuccess) {
                                List<MyMessage> list = myMessageDao.queryBuilder()
                                                                   .where(MyMessageDao.Properties.MessageId.eq(messageId))
                                                                   .list();
                                if (list.size() > 0) {
                                    list.get(0).setText(myMessage.getText());
                                    list.get(0).setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
                                    myMessageDao.update(list.get(0));
                                    updateLastMessage(myMessage);
                                }
                            }
                        }
                    });
        } else {
            showResultDialog("IM未登陆", false);
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    /**
     * Records the call kind and, when allowed, disables the call buttons and asks for a call
     * launch. The buttons are enabled again by onCallSuccess or onCallFailure.
     */
    public void startCall(int type) {
        callType = type;
        // A call starts when either a name or an avatar is present and the account type is not
        // UNKNOWN.
        if ((!TextUtils.isEmpty(name) || !TextUtils.isEmpty(picPath)) && this.type != NoticeType.UNKNOWN.getCode()) {
            setCallButtonsEnabled(false);
            // Video (callType 0) is sent as 4, and voice (callType 1) as 3.
            callPresenter.launchCall(MyApplication.getInstance().getLoginUserId(), chatId, callType == 0 ? 4 : 3);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request 100 comes back from the profile editor,
     * and the title, name, avatar, signature, sex background and age are reloaded from the
     * preferences the editor updates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                setTitle(PrefsUtil.getString(this, "nickname", ""));
                contentBinding.tvName.setText(PrefsUtil.getString(this, "nickname", ""));
                ImageLoader2.getInstance().loadImage(this, contentBinding.ivAvatar,
                                                     PrefsUtil.getString(this, "headLink", ""));
                if (!TextUtils.isEmpty(PrefsUtil.getString(this, "signature", ""))) {
                    contentBinding.tvSign.setText(PrefsUtil.getString(this, "signature", ""));
                }
                int sex = PrefsUtil.getInt(this, "sex", 0);
                if (sex == 1) {
                    contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_boy);
                } else {
                    contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_girl);
                }

                if (!TextUtils.isEmpty(PrefsUtil.getString(this, "birthday", ""))) {
                    Date date = new Date();
                    // As in onInitView, the birthday preference is read as epoch milliseconds, and
                    // a computed age replaces the sex text.
                    date.setTime(Long.parseLong(PrefsUtil.getString(this, "birthday", "")));
                    try {
                        int age = AgeUtil.getAge(date);
                        contentBinding.tvSex.setText(String.valueOf(age));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reports the profile owner with the chosen reason code, using the "userId" preference as the
     * reporter and "user" as the target kind.
     */
    private void reportUser(int type) {
        reportPresenter.reportContent(PrefsUtil.getString(this, "userId", ""), chatId, type, "user");
    }

    /**
     * Receives the loaded profile. When it is the viewer's own, the birthday, auth state and
     * counters are cached in preferences. Then credit, tabs, names, account type, avatar, online
     * time, sex, age, levels, caution, counts, signature and follow state are applied to the
     * views.
     */
    @Override
    public void onUserLoaded(UserBean result) {
        if (TextUtils.equals(result.getUserId(), MyApplication.getInstance().getLoginUserId())) {
            //信息
            PrefsUtil.putString(this, "birthday", result.getBirthday());
            PrefsUtil.putInt(this, "idAuth", result.getIdAuth());
            // The uid preference is written only when it is still empty, so an existing value is
            // kept.
            if (TextUtils.isEmpty(PrefsUtil.getString(this, "uid", ""))) {
                PrefsUtil.putString(this, "uid", result.getUid());
            }
            PrefsUtil.putString(this, "fansNum", String.valueOf(result.getUserCount().getFansNum()));
            PrefsUtil.putString(this, "followNum", String.valueOf(result.getUserCount().getFollowNum()));
            PrefsUtil.putString(this, "hotLevel", String.valueOf(result.getUserCount().getPopularityGrade()));
            PrefsUtil.putString(this, "charmLevel", String.valueOf(result.getUserCount().getCharmGrade()));
            PrefsUtil.putString(this, "wealthLevel", String.valueOf(result.getUserCount().getWealthGrade()));
            PrefsUtil.putString(this, "orderNum", String.valueOf(result.getUserCount().getTotalOrderNum()));
        }

        DistanceDisplay.showDistance(result, contentBinding.tvLocation, this);
        int grade = 0;
        // The grade is clamped into the sort array. For example, a credit grade of 3 gives index
        // 2, a grade of 7 gives the last index 4, and 0 or a negative grade gives index 0.
        if (result.getUserCount().getCreditGrade() > 0) {
            if (result.getUserCount().getCreditGrade() > sort.length) {
                grade = sort.length - 1;
            } else {
                grade = result.getUserCount().getCreditGrade() - 1;
            }
        }
        contentBinding.tvCredit.setText(sort[grade]);
        // The tabs are built only here, so the two list fragments exist after the first profile
        // reply. intoType was already fixed by onInitView.
        setupTabs(result.getUserCount(), result.getExt(), grade, result);

        contentBinding.tvTitle.setText(result.getNickname());
        contentBinding.tvName.setText(result.getNickname());
        contentBinding.tvId.setText("ID：" + result.getUid());
        type = result.getAccountType();
        // For service accounts the follow, video, voice and gift actions are dimmed to 30% and
        // both containers and icons lose their click listeners. Chat stays available.
        if (type == NoticeType.SERVICE.getCode()) {
            contentBinding.llFollow.setAlpha(0.3f);
            contentBinding.llVideo.setAlpha(0.3f);
            contentBinding.llVoice.setAlpha(0.3f);
            contentBinding.llGift.setAlpha(0.3f);
            contentBinding.llFollow.setOnClickListener(null);
            contentBinding.llVideo.setOnClickListener(null);
            contentBinding.llVoice.setOnClickListener(null);
            contentBinding.llGift.setOnClickListener(null);
            contentBinding.ivFollow.setOnClickListener(null);
            contentBinding.ivCallVideo.setOnClickListener(null);
            contentBinding.ivCallVoice.setOnClickListener(null);
        }
        // The avatar is reloaded only when the server link differs from the intent's path. name
        // and picPath are then replaced, so later chats, calls and conversation rows use the
        // server values.
        if (!TextUtils.equals(picPath, result.getHeadLink())) {
            ImageLoader2.getInstance().loadImage(this,
                                                 contentBinding.ivAvatar, result.getHeadLink());
        }
        name = result.getNickname();
        picPath = result.getHeadLink();
        // A last logout time of 0 shows the online label. Any other value is shown as time
        // relative to now.
        if (result.getLastLogoutTime() == 0) {
            contentBinding.tvTime.setText("在线");
        } else {
            contentBinding.tvTime.setText(TimeDiffUtils.formatRelativeTime(result.getLastLogoutTime(),
                                                                           System
                                                                                   .currentTimeMillis()));
        }

        if (result.getSex() == 1) {
            contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_boy);
        } else {
            contentBinding.tvSex.setBackgroundResource(R.mipmap.space_label_sexage_girl);
        }
        // With no birthday a fixed fallback age text is shown. A stored value is read as epoch
        // milliseconds.
        if (!TextUtils.isEmpty(result.getBirthday())) {
            Date date = new Date();
            date.setTime(Long.parseLong(result.getBirthday()));
            try {
                int age = AgeUtil.getAge(date);
                contentBinding.tvSex.setText(String.valueOf(age));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            contentBinding.tvSex.setText("19");
        }

        contentBinding.tvLevel.setText(String.valueOf(result.getUserCount().getGrade()));
        contentBinding.tvHot.setText(String.valueOf(result.getUserCount().getPopularityGrade()));
        contentBinding.tvCharm.setText(String.valueOf(result.getUserCount().getCharmGrade()));
        contentBinding.tvWealth.setText(String.valueOf(result.getUserCount().getWealthGrade()));

        // Only an auth state of 4 shows the caution label; every other value hides it.
        if (result.getIdAuth() == 4) {
            contentBinding.tvCaution.setVisibility(View.VISIBLE);
        } else {
            contentBinding.tvCaution.setVisibility(View.GONE);
        }

        contentBinding.tvFans.setText("粉丝：" + result.getUserCount().getFansNum());
        contentBinding.tvFollow.setText("关注：" + result.getUserCount().getFollowNum());

        if (!TextUtils.isEmpty(result.getSignature())) {
            contentBinding.tvSign.setText(result.getSignature());
        }

        //关注状态
        switch (result.getFollowStatus()) {
            case 1://已关注
                isFollow = true;
                contentBinding.ivFollow.setImageResource(R.mipmap.icon_space_follow_concern);
                contentBinding.tvFollowText.setText("已关注");
                contentBinding.tvFollowText.setTextColor(getResources().getColor(R.color.follow));
                break;
            case 2://未关注
                isFollow = false;
                contentBinding.ivFollow.setImageResource(R.mipmap.icon_space_follow);
                contentBinding.tvFollowText.setText("关注");
                contentBinding.tvFollowText.setTextColor(getResources().getColor(R.color.default_color));
                break;
            case 3://互相关注
                isFollow = true;
                contentBinding.ivFollow.setImageResource(R.mipmap.icon_space_follow_mutual);
                contentBinding.tvFollowText.setText("相互关注");
                contentBinding.tvFollowText.setTextColor(getResources().getColor(R.color.follow));
                break;
        }
    }

    @Override
    public void onFollowError(String desc) {
        showResultDialog(desc, false);
    }

    /**
     * Writes a local EVENT message into the conversation, with statusType 1 after blacklisting and
     * 2 after removal. Adding also stores a BlackUser row. Removing changes every stored message
     * of this conversation whose statusType is 1 to 2; the BlackUser row itself is deleted by
     * onBlackSuccess.
     */
    private void sendBlacklistEvent(boolean add) {
        String text;
        int state;
        if (add) {
            text = "你已拉黑对方，将不会收到对方的消息，是否<font color='#7DA9FA'>解除黑名单</font>";
            state = 1;
        } else {
            text = "解除黑名单成功，已恢复正常聊天";
            state = 2;
        }
        MyMessage message = new MyMessage(text, IMessage.MessageType.EVENT);
        message.setTimeData(System.currentTimeMillis());
        message.setMessageId(UUIDUtils.createId());
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        message.setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
        message.setUserId(PrefsUtil.getString(this, "userId", ""));
        message.setChatId(chatId);
        message.setCurrId(PrefsUtil.getString(this, "userId", ""));
        message.setName(PrefsUtil.getString(this, "nickname", ""));
        message.setAvatar(PrefsUtil.getString(this, "headLink", ""));
        // This overrides the SEND_SUCCEED status value set a few lines above with the blacklist
        // state.
        message.setStatusType(state);
        if (add) {
            BlackUser blackUser = new BlackUser();
            blackUser.setUserId(PrefsUtil.getString(this, "userId", ""));
            blackUser.setChatId(chatId);
            blackUserDao.insert(blackUser);
        } else {
            List<MyMessage> list = myMessageDao.queryBuilder().where(MyMessageDao.Properties.ChatId.eq(chatId), MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatusType() == 1) {
                    MyMessage message1 = list.get(i);
                    message1.setStatusType(2);
                    myMessageDao.update(message1);
                }
            }
        }
        // The event message is inserted after the cleanup above, so the statusType update loop
        // never touches it.
        myMessageDao.insert(message);

    }

    @Override
    public void onListLoaded(List<BlackBean> result) {

    }

    /**
     * Handles both blacklist directions, selected by value. Adding sets isBlack, removes the
     * conversation row and its messages, and records the event. Removing clears isBlack, deletes
     * the local BlackUser row and records the event. A "black" UserEvent follows either way.
     */
    @Override
    public void onBlackSuccess(String resultCode, String value) {
        showResultDialog(resultCode, true);
        if (TextUtils.equals(value, "add")) {
            isBlack = true;
            List<LastMsgBean> list = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq
                    (PrefsUtil.getString(this, "userId", "")), LastMsgBeanDao
                    .Properties.ChatId.eq(chatId)).list();
            // The conversation's messages are deleted only when a conversation row exists.
            // sendBlacklistEvent(true), and with it the BlackUser row, runs in either case.
            if (list.size() > 0) {
                lastMsgDao.delete(list.get(0));
                // Messages are deleted before sendBlacklistEvent inserts the event, so after
                // blacklisting the conversation holds just that event message.
                List<MyMessage> list1 = myMessageDao.queryBuilder().where(MyMessageDao.Properties.UserId
                                                                                  .eq(PrefsUtil.getString(this, "userId", "")), MyMessageDao.Properties.ChatId.eq(chatId)).list();
                myMessageDao.deleteInTx(list1);
            }
            sendBlacklistEvent(true);
        } else {
            isBlack = false;
            List<BlackUser> list = blackUserDao.queryBuilder().where(BlackUserDao.Properties.UserId.eq
                    (MyApplication.getInstance().getLoginUserId()), BlackUserDao.Properties.ChatId.eq(chatId)).list();
            // Only the first matching BlackUser row is deleted.
            if (list.size() > 0) {
                blackUserDao.delete(list.get(0));
            }
            sendBlacklistEvent(false);
        }
        UserEvent event = new UserEvent();
        event.setType("black");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onBlackFailure(String resultCode, String value) {
        showResultDialog(resultCode, false);
    }

    @Override
    public void onReportSuccess(String msg, String tag) {
        showResultDialog(msg, true);
    }

    @Override
    public void onReportFailure(String msg, String tag) {
        showResultDialog(msg, false);
    }

    /**
     * Updates the follow flag, icon and text, and adjusts the cached "followNum" preference by
     * one. For example, 10 becomes 11 on add. On removal, 0 would become -1, which is not stored.
     * An unparsable value leaves the preference unchanged.
     */
    @Override
    public void onFollowSuccess(String resultCode, String action) {
        showResultDialog(resultCode, true);

        String fansNum = PrefsUtil.getString(this, "followNum", "0");
        if (TextUtils.equals(action, "add")) {
            isFollow = true;
            contentBinding.ivFollow.setImageResource(R.mipmap.icon_space_follow_concern);
            contentBinding.tvFollowText.setText("已关注");
            contentBinding.tvFollowText.setTextColor(getResources().getColor(R.color.follow));
            try {
                int fans = Integer.parseInt(fansNum);
                fans += 1;
                PrefsUtil.putString(this, "followNum", fans + "");
            } catch (Exception e) {
            }
        } else {
            isFollow = false;
            contentBinding.ivFollow.setImageResource(R.mipmap.icon_space_follow);
            contentBinding.tvFollowText.setText("关注");
            contentBinding.tvFollowText.setTextColor(getResources().getColor(R.color.default_color));
            try {
                int fans = Integer.parseInt(fansNum);
                fans = fans - 1;
                if (fans >= 0) {
                    PrefsUtil.putString(this, "followNum", fans + "");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFollowFailure(String resultCode, String value) {
        showResultDialog(resultCode, false);
    }

    //拨打电话
    @Override
    public void onCallSuccess(String resultCode, String value) {
        // Only a reply with value "launch" is handled. Its resultCode is parsed as the per-minute
        // price, for example "30", which becomes callPrice and appears in the confirmation text
        // for the chosen call kind.
        if (TextUtils.equals(value, "launch")) {
            callPrice = Integer.parseInt(resultCode);
            setCallButtonsEnabled(true);
            showConfirmDialog(callType == 0 ? "视频聊天将按" + resultCode + "豆/分钟进行收费，是否继续？" :
                                      "语音聊天将按" + resultCode + "豆/分钟进行收费，是否继续？");
        }
    }

    /**
     * Asks the user to confirm the price. Cancel only closes the dialog, and continue opens the
     * call screen through openMateChat.
     */
    private void showConfirmDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMateChat();
            }
        });
        builder.create().show();
    }

    /**
     * Opens the call screen. The caller's own id, name, avatar and call kind go into a serialized
     * MsgCommonBean, and the callee's chatId, avatar and name, all taken from fields updated by
     * onUserLoaded, go alongside it in the bundle.
     */
    private void openMateChat() {
        MsgCommonBean msgCommonBean = new MsgCommonBean();
        msgCommonBean.setUserId(PrefsUtil.getString(this, "userId", ""));
        msgCommonBean.setCallType(callType);
        msgCommonBean.setHeadLink(PrefsUtil.getString(this, "headLink", ""));
        msgCommonBean.setType(3);
        msgCommonBean.setNickname(PrefsUtil.getString(this, "nickname", ""));
        Bundle bundle = new Bundle();
        bundle.putSerializable("json", msgCommonBean);
        bundle.putInt("type", 1);
        // The confirmed per-minute price from onCallSuccess is passed on under "resultCode".
        bundle.putInt("resultCode", callPrice);
        bundle.putString("chatId", chatId);
        bundle.putString("chatHeadLink", picPath);
        bundle.putString("chatName", name);
        ARouter.getInstance()
               .build("/my/mate").with(bundle)
               .withTransition(R.anim.activity_open, R.anim.activity_close)
               .navigation(this);
    }

    @Override
    public void onCallFailure(String resultCode, String value) {
        // The call buttons are enabled again on any failure. A dialog is shown only when the reply
        // carries a message.
        setCallButtonsEnabled(true);
        if (!TextUtils.isEmpty(resultCode)) showResultDialog(resultCode, false);
    }
}
