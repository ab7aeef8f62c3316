/*
 * Shows one skill's details in two modes chosen by the type extra: 1 gives the owner's edit,
 * open/close and modify controls, and any other value gives a visitor's chat and order or call
 * actions. onCreate reads the skill and user extras and builds the helpers. onInitData then wires
 * the views, and onInitView renders the extra's skill and requests tag counts and the first
 * comment page. onResume requests the full skill, and onSkillLoaded rebuilds the banner and voice
 * row and renders again. Helper results come back through the listener methods, which share page,
 * comments, switchStatus, skillsType, price and the voice state.
 */
package com.zalreto.tandou.app.activity.skill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.skill.adapter.SkillCommentAdapter;
import com.zalreto.tandou.app.skill.adapter.TagAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SkillDetailBinding;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.view.msg.ChatListener;
import com.zalreto.tandou.app.view.trade.CommListener;
import com.zalreto.tandou.app.view.skill.SkillCommentListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.view.skill.SkillReportListener;
import com.zalreto.tandou.app.request.call.CallRequest;
import com.zalreto.tandou.app.order2.SkillCommHelper;
import com.zalreto.tandou.app.skill.SkillCommentHelper;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.skill.SkillSwitchHelper;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.order.CommBean;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.skill.SkillAttr;
import com.zalreto.tandou.app.resultbean.skill.SkillComment;
import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.MediaPlayerController;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.view.banner.BannerAdapter;
import com.zalreto.tandou.app.view.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/my/skill_detail")
public class SkillDetailActivity extends BaseActivity<SkillDetailBinding>
        implements View.OnClickListener, SkillCommentAdapter.OnHeadClickListener, ChatListener, CommListener, SkillCommentListener, SkillReportListener, SkillListListener {

    private Skill skill;
    /**
     * A value of 1 selects the owner view in onInitData and refreshView; the default 0 and any
     * other value select the visitor view.
     */
    private int type = 0;
    /**
     * Set from the skill when ordering, then replaced by the per-minute rate parsed in
     * onCallSuccess, which startCall passes on as resultCode.
     */
    private int price;
    /**
     * peerUserId, headLink and nickname are copied from the user extra and stay null when it is
     * absent; startCall sends them as the chat peer.
     */
    private String peerUserId;
    private String userId;
    private String headLink;
    private String nickname;
    private UserBean user;
    /**
     * The banner click listener reads this field by position, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private SkillCommHelper detailPresenter;
    private SkillSwitchHelper switchPresenter;
    /**
     * 1 means the skill is open; the open button toggles it between 1 and 2 and sends the new
     * value.
     */
    private int switchStatus = 1;
    /**
     * Tracks whether the voice clip is playing; the completion listener and onPause reset it to
     * false.
     */
    private boolean isPlaying = false;
    private SkillCommentHelper commentPresenter;
    /**
     * Current comment page, starting at 1; onLoadMore increments it before requesting, and
     * onPageLoaded replaces the list only when it is 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private SkillCommentAdapter commentAdapter;
    private LinearLayoutManager commentLayoutManager;
    private List<SkillComment> comments = new ArrayList<>();
    private CallRequest callPresenter;
    private TagAdapter tagAdapter;
    private LinearLayoutManager tagLayoutManager;
    /**
     * 3 and 4 mark call-type skills: 4 gets the video wording and call type 0, while 3 gets the
     * voice wording and call type 1.
     */
    private int skillsType;
    private MediaPlayerController voicePlayer;
    private AudioManager audioManager;
    /**
     * Last type 2 attachment seen by extractBannerUrls; the voice row and play button depend on
     * it.
     */
    private SkillAttr voiceAttr;
    /**
     * Requests the full skill; the result arrives in onSkillLoaded.
     */
    private SkillDetailHelper viewCountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used by onKeyDown, which routes the volume keys to the music stream.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        setContentView(R.layout.activity_skill_detail);
        skill = getIntent().getParcelableExtra("skill");
        user = getIntent().getParcelableExtra("user");
        userId = PrefsUtil.getString(this, "userId", "");
        switchPresenter = new SkillSwitchHelper(this, this);
        detailPresenter = new SkillCommHelper(this, this);
        commentPresenter = new SkillCommentHelper(this, this);

        callPresenter = new CallRequest(this, this);

        type = getIntent().getIntExtra("type", 0);
        if (null != user) {
            nickname = user.getNickname();
            headLink = user.getHeadLink();
            peerUserId = user.getUserId();
        }

        // Created once here; onResume relies on it to request the full skill each time the page is
        // shown.
        if (null == viewCountPresenter) {
            viewCountPresenter = new SkillDetailHelper(this, this);
        }

        showContent();

        // onInitData must run before onInitView because it creates the comment adapter and voice
        // player that the render and load steps use.
        onInitData();

        onInitView();

        setTitle("技能详情");
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // ivRight is the share button in the base title bar binding, not in the content layout.
        binding.ivRight.setImageResource(R.mipmap.video_icon_fenxiang);
        binding.ivRight.setVisibility(View.VISIBLE);
        binding.ivRight.setOnClickListener(this);

        contentBinding.editIcon.setOnClickListener(this);
        contentBinding.chatText.setOnClickListener(this);
        contentBinding.skillText.setOnClickListener(this);
        contentBinding.openText.setOnClickListener(this);
        contentBinding.modifyText.setOnClickListener(this);
        contentBinding.voiceLayout.setOnClickListener(this);

        // Type 1 shows the owner's edit and modify controls and hides the chat and order row;
        // other values do the reverse.
        if (type == 1) {
            // 编辑按钮
            contentBinding.editIcon.setVisibility(View.VISIBLE);
            // 开启，修改
            contentBinding.modifyLayout.setVisibility(View.VISIBLE);
            // 聊天、他抢约
            contentBinding.orderLayout.setVisibility(View.GONE);
        } else {
            // 编辑按钮
            contentBinding.editIcon.setVisibility(View.GONE);
            // 开启，修改
            contentBinding.modifyLayout.setVisibility(View.GONE);
            // 聊天、他抢约
            contentBinding.orderLayout.setVisibility(View.VISIBLE);
        }

        voicePlayer = new MediaPlayerController(contentBinding.progressBar);
        // When a clip ends, the completion listener resets the play icon and the flag, so the next
        // tap on the voice row starts playback again.
        if (voicePlayer.mediaPlayer != null) {
            voicePlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    contentBinding.voiceIcon.setBackgroundResource(R.mipmap.skill_btn_play);
                }
            });
        }

        commentAdapter = new SkillCommentAdapter(this);
        commentAdapter.setListener(this);
        commentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentBinding.commentsList.setLayoutManager(commentLayoutManager);
        // Nested scrolling is off, and pull to refresh is disabled below, so only load-more paging
        // reaches this listener.
        contentBinding.commentsList.setNestedScrollingEnabled(false);
        contentBinding.commentsList.setAdapter(commentAdapter);
        contentBinding.commentsList.setPullRefreshEnabled(false);
        contentBinding.commentsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page field is incremented first, so the first load-more requests page 2.
                page++;
                loadComments(page);
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Renders from the skill passed in the intent; the full record fetched in onResume is
        // rendered again through onSkillLoaded.
        refreshView();

        loadDetail();

        loadComments(page);
    }

    /**
     * 加载评论数据
     */
    private void loadComments(int page) {
        // Reads skill without a null check, so this requires the skill extra.
        commentPresenter.requestComments(String.valueOf(skill.getId()), page, pageSize);
    }

    /**
     * 加载评价标签
     */
    private void loadDetail() {
        if (null != skill) {
            // Requests the tag counts, which arrive in onCommListLoaded.
            detailPresenter.loadComments(String.valueOf(skill.getId()));
        }
    }

    /**
     * 刷新视图
     */
    private void refreshView() {

        if (null != skill) {
            String skillsName = skill.getSkillsName();
            contentBinding.skillNameText.setText(skillsName);
            // The unit is shown only when skill info and its unit are present: a price of 30 with
            // unit U reads 30豆/U, and otherwise the text is the number followed by 豆 alone.
            if (null != skill.getSkillsInfo() && !TextUtils.isEmpty(skill.getSkillsInfo().getSkillsUnit())) {
                SkillInfoBean skillsInfo = skill.getSkillsInfo();
                contentBinding.priceText.setText(String.valueOf(skill.getServicePrice()) + "豆/" + skillsInfo.getSkillsUnit());
                skillsType = skillsInfo.getSkillsType();
                // Types 3 and 4 hide the comments block and the order count; INVISIBLE keeps their
                // space in the layout.
                if (skillsType == 3 || skillsType == 4) {
                    contentBinding.commentLayout.setVisibility(View.INVISIBLE);
                    contentBinding.recordText.setVisibility(View.INVISIBLE);
                } else {
                    contentBinding.commentLayout.setVisibility(View.VISIBLE);
                    contentBinding.recordText.setVisibility(View.VISIBLE);
                }
            } else {
                contentBinding.priceText.setText(String.valueOf(skill.getServicePrice()) + "豆");
            }

            String tagNames = skill.getTagNames();
            if (!TextUtils.isEmpty(tagNames)) {
                // split drops trailing empty strings, so a value of only commas such as "," yields
                // an empty list, which the size check below hides, while "a,b" yields two tags.
                List<String> tagList = Arrays.asList(tagNames.split(","));
                tagLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                tagAdapter = new TagAdapter(this);
                contentBinding.tagList.setLayoutManager(tagLayoutManager);
                contentBinding.tagList.setAdapter(tagAdapter);
                tagAdapter.setTags(tagList);

                if (tagList.size() > 0) {
                    contentBinding.tagList.setVisibility(View.VISIBLE);
                } else {
                    contentBinding.tagList.setVisibility(View.GONE);
                }
            } else {
                contentBinding.tagList.setVisibility(View.GONE);
            }

            contentBinding.introText.setText(skill.getIntroduction());
            int recordNum = skill.getRecordNum();
            // Counts of 0 and above are shown; a negative count leaves the previous text in place.
            if(recordNum >= 0) {
                contentBinding.recordText.setText("接单" + recordNum + "次");
            }
            double score = skill.getSkillsScore();
            // Stars appear only for a positive score on a skill with audit status 3; otherwise
            // only the score text is hidden.
            if (score > 0 && skill.getAuditStatus() == 3) {
                StarRating.drawStars(contentBinding.starLayout, score, this);
                contentBinding.starsText.setText(String.valueOf(score));
                contentBinding.starsText.setVisibility(View.VISIBLE);
            } else {
                contentBinding.starsText.setVisibility(View.GONE);
            }

            int status = skill.getAuditStatus();
            // Owner view: audit status 1 or 2 replaces the open and modify buttons with a status
            // message, and any other status shows the buttons, labelled from switchStatus.
            if (type == 1) {
                // switchStatus is reloaded from the skill on every render, so a later
                // onSkillLoaded overwrites a value toggled locally.
                switchStatus = skill.getIsSwitch();

                if(status == 1) {
                    contentBinding.openText.setVisibility(View.INVISIBLE);
                    contentBinding.modifyText.setVisibility(View.INVISIBLE);
                    contentBinding.restText.setVisibility(View.VISIBLE);
                    contentBinding.restText.setText("技能审核中");
                } else if(status == 2) {
                    contentBinding.openText.setVisibility(View.INVISIBLE);
                    contentBinding.modifyText.setVisibility(View.INVISIBLE);
                    contentBinding.restText.setVisibility(View.VISIBLE);
                    contentBinding.restText.setText("技能审核失败");
                } else {
                    contentBinding.openText.setVisibility(View.VISIBLE);
                    contentBinding.modifyText.setVisibility(View.VISIBLE);
                    contentBinding.restText.setVisibility(View.INVISIBLE);
                    //开启
                    if (switchStatus == 1) {
                        contentBinding.openText.setText("关闭技能");
                        contentBinding.openText.setTextColor(Color.parseColor("#666666"));
                        contentBinding.openText.setBackgroundResource(R.drawable.bg_skill_close);
                    }
                    //关闭
                    else {
                        contentBinding.openText.setText("开启技能");
                        contentBinding.openText.setTextColor(Color.parseColor("#ffc71e"));
                        contentBinding.openText.setBackgroundResource(R.drawable.bg_open_skill);
                    }
                }
            } else {
                contentBinding.skillText.setText("邀请");
            }
        }
    }

    /**
     * 抽取图片链接（用户Banner区域）
     */
    public ArrayList<String> extractBannerUrls(List<SkillAttr> attrs) {
        // Type 1 adds its attribute link, type 3 adds its cover link, and type 2 is kept as
        // voiceAttr instead of a URL; other types are skipped. Adding at urls.size() appends, so
        // the URLs keep the input order.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < attrs.size(); ++i) {
            SkillAttr attr = attrs.get(i);
            if (attr.getType() == 1) {
                urls.add(urls.size(), attr.getAttrLink());
            } else if (attr.getType() == 3) {
                urls.add(urls.size(), attr.getCoverLink());
            } else if (attr.getType() == 2) {
                // voiceAttr is only assigned here and never cleared, so it keeps the last type 2
                // entry from any call.
                voiceAttr = attr;
            }
        }
        return urls;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // The share dialog receives source type 2, the skill id, the skill image link and
                // the owner's user id through its setters.
                if (null != skill) {
                    ShareDialog2 shareDialog2 = ShareDialog2.getInstance();
                    shareDialog2.setSourceType(2);
                    shareDialog2.setCoverUrl(skill.getId() + "");
                    shareDialog2.setImgUrl(skill.getSkillsLink());
                    shareDialog2.setMediaUrl(skill.getUserId());
                    shareDialog2.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.tv_chat:
                if (null != user) {
                    // Stores the peer's id in the shared application object before routing to the
                    // chat screen.
                    MyApplication.getInstance().userId = user.getUserId();
                    ARouter.getInstance().build("/my/chat")
                            .withString("name", user.getNickname())
                            .withString("avatar", user.getHeadLink())
                            .withInt("accountType", user.getAccountType()).navigation();
                }
                break;
            case R.id.tv_skill:
                if(null != user && null != skill) {
                    // Types 3 and 4 send a call request for the logged-in user and the peer, whose
                    // reply arrives in onCallSuccess; other types open the booking screen with the
                    // user and the skill.
                    skillsType = skill.getSkillsInfo().getSkillsType();
                    price = skill.getServicePrice();
                    if (skillsType == 4 || skillsType == 3) {
                        callPresenter.launchCall(MyApplication.getInstance().getLoginUserId(), peerUserId, skillsType);
                    } else {
                        ARouter.getInstance().build("/my/order_booking").withParcelable("user", user).withParcelable("skill", skill).navigation();
                    }
                }
                break;
            case R.id.iv_edit:
                if(null != skill) {
                    ARouter.getInstance().build("/my/price_modify").withParcelable("skill", skill).navigation();
                }
                break;
            case R.id.rl_voice:
                if(null != voiceAttr && !TextUtils.isEmpty(voiceAttr.getAttrLink())) {
                    // The icon switches before the call and isPlaying flips after it, so the flag
                    // matches the state just requested.
                    if(isPlaying) {
                        contentBinding.voiceIcon.setBackgroundResource(R.mipmap.skill_btn_play);
                        stopVoice();
                    } else {
                        contentBinding.voiceIcon.setBackgroundResource(R.mipmap.skill_btn_stop);
                        playVoice(voiceAttr.getAttrLink());
                    }
                    isPlaying = !isPlaying;
                }
                break;
            case R.id.tv_modify:
                if(null != skill && null != skill.getSkillsInfo()) {
                    // When the skill info's toExamine is 1, a confirm dialog warns that editing
                    // needs a new review; both paths open the settings screen with the skill under
                    // the modify key.
                    if (skill.getSkillsInfo().getToExamine() == 1) {
                        ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstance("修改后需重新审核，审核期间该技能对他人不可见？", "", "取消", "继续");
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.cancel:
                                        confirmDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        confirmDialog.dismiss();
                                        //跳转到修改页面
                                        ARouter.getInstance().build("/my/skillsetting").withParcelable("modify", skill).navigation();
                                        break;
                                }
                            }
                        });
                        confirmDialog.show(getSupportFragmentManager(), "");
                    } else {
                        ARouter.getInstance().build("/my/skillsetting").withParcelable("modify", skill).navigation();
                    }
                }
                break;
            case R.id.tv_open:
                if(null != skill) {
                    // The label and switchStatus flip before the request is sent: from 1 the
                    // button reads as open-skill and 2 is sent, and from 2 it reads as close-skill
                    // and 1 is sent.
                    if (switchStatus == 1) {
                        contentBinding.openText.setText("开启技能");
                        contentBinding.openText.setTextColor(Color.parseColor("#ffc71e"));
                        contentBinding.openText.setBackgroundResource(R.drawable.bg_open_skill);
                        switchStatus = 2;
                    } else {
                        contentBinding.openText.setText("关闭技能");
                        contentBinding.openText.setTextColor(Color.parseColor("#666666"));
                        contentBinding.openText.setBackgroundResource(R.drawable.bg_skill_close);
                        switchStatus = 1;
                    }
                    switchPresenter.updateSkillSwitch(String.valueOf(skill.getId()), String.valueOf(switchStatus));
                }
                break;
        }
    }

    /**
     * 获取技能信息成功
     */
    @Override
    public void onSkillLoaded(Skill skill) {
        // Replaces the intent's skill with the fetched one, which later clicks and renders use.
        this.skill = skill;
        // 遍历图片视频，拼接Banner链接
        List<SkillAttr> attrs = skill.getAttrList();
        final List<SkillAttr> sorted = new ArrayList<>();
        if (null != attrs && attrs.size() > 0) {
            // Each type 3 entry is inserted at index 0, so videos come first in reverse order:
            // [image A, V1, image B, V2] becomes [V2, V1, A, B].
            for (int i = 0; i < attrs.size(); i++) {
                if(attrs.get(i).getType() == 3) {
                    sorted.add(0, attrs.get(i));
                } else {
                    sorted.add(attrs.get(i));
                }
            }
            bannerUrls.clear();
            // extractBannerUrls also sets voiceAttr as a side effect, and the voice row below
            // depends on it.
            bannerUrls.addAll(extractBannerUrls(sorted));
            BannerAdapter bannerAdapter = new BannerAdapter(this);

            if(bannerUrls.size() > 0) {
                bannerAdapter.setImageUrls(bannerUrls);
                contentBinding.banner.setStyle(1)
                        .setIndicatorRes(R.drawable.no_selected_dot, R.drawable.selected_dot)
                        .setAdapter(bannerAdapter)
                        .setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                //视频跳转到视频播放页
                                if (bannerUrls.get(position).contains("skill/video_image")) {
                                    SkillAttr skillAttr = sorted.get(position);
                                    ARouter.getInstance().build("/my/skill_video")
                                            .withString("cover", skillAttr.getCoverLink())
                                            .withString("video", skillAttr.getAttrLink()).navigation();
                                }
                            }
                        });
            } else {
                contentBinding.banner.setVisibility(View.GONE);
            }
            //语音播放器
            if(null != voiceAttr) {
                contentBinding.voiceLayout.setVisibility(View.VISIBLE);
                // Treats speechLen as seconds: a length of 75 becomes 75000.0, is formatted with
                // the mm:ss pattern, and gets an apostrophe appended.
                contentBinding.voiceText.setText(DateUtil.formatDoubleDate(voiceAttr.getSpeechLen()*1000.0, "mm:ss") + "'");
            } else {
                contentBinding.voiceLayout.setVisibility(View.GONE);
            }
        } else {
            //Banner中加入默认图片
            if(!TextUtils.isEmpty(skill.getSkillsLink())) {
                bannerUrls.clear();
                bannerUrls.add(skill.getSkillsLink());
            }
        }
        SkillInfoBean skillInfo = this.skill.getSkillsInfo();
        int price = this.skill.getServicePrice();
        if(null != skillInfo) {
            contentBinding.priceText.setText(price + "豆/" + skillInfo.getSkillsUnit());
        }

        // Renders the fetched skill, including the owner controls and the switch state.
        refreshView();
    }

    @Override
    public void onListLoaded(List<Skill> skills) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }

    @Override
    public void onError(String errorMsg) {
        showResultDialog("操作成功", true);
    }

    @Override
    public void onFailure(String errorMsg, String errorNo) {
        // Shows a failure result dialog; the error message and number are not displayed.
        showResultDialog("操作失败", true);
    }

    @Override
    public void onSkillListFailure(String errorMsg, String errorNo) {

    }

    /**
     * 页面可见刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first show as well as on every return, so onSkillLoaded is where the banner
        // and voice row are first filled; skill must be non-null here.
        viewCountPresenter.requestSkillDetail(String.valueOf(skill.getId()));
    }

    /**
     * 播放语音
     */
    public void playVoice(final String url) {
        if (null != voicePlayer) {
            // Starts a new thread for each play request, so loadSource runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    voicePlayer.loadSource(url);
                }
            }).start();
        }
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        if (null != voicePlayer) {
            // Pauses only; the player is released in onDestroy.
            voicePlayer.pause();
        }
    }

    /**
     * 页面销毁释放播放器资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * 页面不可见时停止播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page pauses playback and resets the flag and icon, so the next tap on the
        // voice row plays again.
        if (null != voicePlayer) {
            voicePlayer.pause();
            isPlaying = false;
            contentBinding.voiceIcon.setBackgroundResource(R.mipmap.skill_btn_play);
        }
    }

    @Override
    public void onCommListLoaded(List<CommBean> comms) {
        // An empty list hides the labels; otherwise each tag becomes its name and total joined by
        // a space, so a tag with total 5 reads as its name followed by " 5".
        if (comms.size() == 0) {
            contentBinding.appraiseLabels.setVisibility(View.GONE);
        } else {
            contentBinding.appraiseLabels.setVisibility(View.VISIBLE);
            ArrayList<String> labels = new ArrayList<>();
            for (CommBean comm : comms) {
                String label = comm.getTagName() + " " + comm.getTagTotal();
                labels.add(label);
            }
            contentBinding.appraiseLabels.setLabels(labels);
        }
    }

    @Override
    public void onCommError(String errorMsg) {

    }

    @Override
    public void onPageLoaded(Page<SkillComment> comments) {

        // Ends the list's loading state before the data is checked, so an empty page still stops
        // the load-more indicator.
        contentBinding.commentsList.refreshComplete();

        List<SkillComment> list = comments.getData();

        // Page 1 replaces the list and later pages append to it. Either way, comments with empty
        // evalInfo are dropped, so a page of 10 with 3 blank ones adds 7. An empty or null first
        // page leaves the shown list unchanged.
        if (page == 1) {
            //第一页
            if (list != null && list.size() > 0) {
                int size = list.size();
                this.comments.clear();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (!isEvalEmpty(list.get(i))) {
                            this.comments.add(list.get(i));
                        }
                    }
                }

                commentAdapter.setComments(this.comments);
            }
        } else if (list != null && list.size() > 0) {
            //上拉加载
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (!isEvalEmpty(list.get(i))) {
                        this.comments.add(list.get(i));
                    }
                }
            }

            commentAdapter.setComments(this.comments);
        }
    }

    public boolean isEvalEmpty(SkillComment comment) {
        // TextUtils.isEmpty treats both null and "" as empty, so either counts as a blank comment.
        if (TextUtils.isEmpty(comment.getEvalInfo())) {
            return true;
        }

        return false;
    }

    @Override
    public void onCommentFailure(String errorMsg, String errorNo) {

    }

    @Override
    public void onCallSuccess(String errorMsg, String action) {
        // Only the launch action is handled; errorMsg carries the per-minute rate and must be an
        // integer, or Integer.parseInt throws NumberFormatException.
        if (TextUtils.equals(action, "launch")) {
            price = Integer.parseInt(errorMsg);
            // Type 4 gets the video wording and any other type gets the voice wording.
            String message = skillsType == 4 ?
                    "视频聊天将按" + errorMsg + "豆/分钟进行收费，是否继续？" :
                    "语音聊天将按" + errorMsg + "豆/分钟进行收费，是否继续？";
            showConfirmDialog(message);
        }
    }

    private void showConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SkillDetailActivity.this);
        builder.setMessage(message);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        // Only the positive button starts the call; the negative one just closes the dialog.
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startCall();
            }
        });
        builder.create().show();
    }

    private void startCall() {
        // Fills the message with the logged-in user's stored id, avatar and nickname, message type
        // 3, and call type 0 for skill type 4 or 1 otherwise.
        MsgCommonBean message = new MsgCommonBean();
        message.setUserId(PrefsUtil.getString(SkillDetailActivity.this, "userId", ""));
        message.setCallType(skillsType == 4 ? 0 : 1);
        message.setHeadLink(PrefsUtil.getString(SkillDetailActivity.this, "headLink", ""));
        message.setType(3);
        message.setNickname(PrefsUtil.getString(SkillDetailActivity.this, "nickname", ""));

        Bundle bundle = new Bundle();
        bundle.putSerializable("json", message);
        bundle.putInt("type", 1);
        // The rate from onCallSuccess travels under the resultCode key, and the peer from the user
        // extra is the chat target.
        bundle.putInt("resultCode", price);
        bundle.putString("chatId", peerUserId);
        bundle.putString("chatHeadLink", headLink);
        bundle.putString("chatName", nickname);
        ARouter.getInstance().build("/my/mate").with(bundle)
                .withTransition(R.anim.activity_open, R.anim.activity_close).navigation(this);
    }

    @Override
    public void onCallFailure(String errorMsg, String jsonData) {
        // Only non-empty messages are shown; a failure with an empty message stays silent.
        if(!TextUtils.isEmpty(errorMsg)) {
            showResultDialog(errorMsg, false);
        }
    }

    /**
     * 点击头像跳转页面
     */
    @Override
    public void onHeadClick(View view, int position) {
        if (position >= 0) {
            // Indexes comments at position minus one. Anonymous comments (anonymous 1) and
            // comments without a critic user do not navigate.
            SkillComment comment = comments.get(position - 1);
            if (comment.getAnonymous() != 1) {
                SkillComment.CriticUserBean userBean = comment.getCriticUser();
                if (null != userBean) {
                    ARouter.getInstance().build("/my/user_info").withString("name", userBean.getNickname())
                            .withString("chatId", userBean.getUserId()+"")
                            .withString("type", "8")
                            .withString("avatar", userBean.getHeadLink()).navigation();
                }
            }
        }
    }

    /**
     * 音量控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys always adjust the music stream, show the system UI and play a sound,
        // then return true to consume the key; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
