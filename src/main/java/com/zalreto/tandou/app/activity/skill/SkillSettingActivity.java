/*
 * Builds the screen where a user sets up a skill for sale: price, a short description, radio and
 * multi tags, and image, video and voice attachments. The skill is either new, from a
 * SkillInfoBean passed as the "skill" extra, or an existing one to edit, from a Skill passed as
 * "modify". onInitData builds the adapters and listeners, then onInitView fills the form from the
 * extras and asks SkillListHelper for the tags, which come back in onTagsLoaded. Attachments live
 * in displayAttrs, with attrs kept as a copy after every change; negative-type placeholders mark
 * where new media can be added, and the picker, sound dialog, delete and drag callbacks rebuild
 * that list. Publishing checks the form, uploads each local file through QiniuUploader, and counts
 * finished work in 100-unit steps per attachment inside the upload callbacks. Once the count is
 * complete it calls SkillEditHelper to create or update the skill.
 */
package com.zalreto.tandou.app.activity.skill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.PictureConfig;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.SpacingDecoration;
import com.zalreto.tandou.app.skill.adapter.SkillAttrAdapter;
import com.zalreto.tandou.app.skill.adapter.SkillTagAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SkillsSettingBinding;
import com.zalreto.tandou.app.dialog.SoundDialog;
import com.zalreto.tandou.app.view.skill.SkillInfoListener;
import com.zalreto.tandou.app.view.skill.SkillListener;
import com.zalreto.tandou.app.view.video.PlaybackListener;
import com.zalreto.tandou.app.view.video.PlayerListener;
import com.zalreto.tandou.app.view.video.ProgressListener;
import com.zalreto.tandou.app.skill.SkillEditHelper;
import com.zalreto.tandou.app.skill.SkillListHelper;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.skill.SkillAttr;
import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;
import com.zalreto.tandou.app.resultbean.skill.SkillTag;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.MediaPlayerController;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.view.videoplay.SkillItemAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件描述： 技能设置
 */
@Route(path = "/my/skillsetting")
public class SkillSettingActivity extends BaseActivity<SkillsSettingBinding> implements
        View.OnClickListener, SkillAttrAdapter.OnItemClickListener,
        SkillAttrAdapter.OnDeleteListener, SkillTagAdapter.OnTagSelectListener, SkillTagAdapter.OnTagClickListener,
        SoundDialog.SoundPickListener, SkillListener, SkillInfoListener, ProgressListener, PlayerListener, PlaybackListener {

    /**
     * Delay in milliseconds between a success dialog and finish(), used by both onSkillLoaded and
     * onRefresh.
     */
    private static int defaultDelay = 1000;
    private String userId, skillId, headLink;
    private SkillAttr currentAttr;
    private String skillName = "";
    /**
     * Copied from the skill info in onInitView; a value of 1 makes onClick refuse to publish until
     * a video or voice attachment exists.
     */
    private int isVideoFlag = 1, isMusicFlag = 1;
    private List<com.luck.picture.lib.entity.LocalMedia> selectedMedia = new ArrayList<>();
    private String description, priceText;
    private int attrCount;
    /**
     * Media kind of the last picker result: 1 for image, 3 for video. onActivityResult uses it to
     * choose between inserting an image and replacing the video placeholder.
     */
    private int lastPickType = 1;
    /**
     * onTagsLoaded splits the server tags into these two lists by getChoice(): 1 goes to radioTags
     * and anything else to multiTags.
     */
    private List<SkillTag> radioTags = new ArrayList<>();
    private List<SkillTag> multiTags = new ArrayList<>();
    /**
     * Filled by onTagClick (always at most one entry) and onSelect (the adapter's current
     * selection); onClick joins them into attrIds and attrNames.
     */
    private List<SkillTag> selectedRadioTags = new ArrayList<>();
    private List<SkillTag> selectedMultiTags = new ArrayList<>();
    /**
     * Rebuilt on every publish as comma-separated ids and tag names, radio tag first, then the
     * multi tags in selection order.
     */
    private String unusedText = "", attrIds = "", attrNames = "";
    private GridLayoutManager radioLayoutManager, multiLayoutManager, attrLayoutManager;
    private SkillAttrAdapter skillAdapter;
    /**
     * Mirror of displayAttrs, refilled after each list change. indexOf lookups on it find where a
     * placeholder or attachment sits before the next rebuild.
     */
    private List<SkillAttr> attrs = new ArrayList<>();
    private List<SkillAttr> uploadAttrs = new ArrayList<>();//总体上传的附件集合
    private List<SkillAttr> displayAttrs = new ArrayList<>();//展示出来的数据
    private List<String> mediaPaths = new ArrayList<>();   //上传的素材路径集合
    /**
     * Image flag from the skill info: 1 makes an image required at publish time. The image
     * placeholder's own flag is later switched between 1 and 2 as images are added or removed.
     */
    private int isImageFlagCount = 1;
    /**
     * Becomes 2 when a radio-tag title exists and 3 otherwise, and is passed to
     * multiTagAdapter.setMaxSelect; the tag grids themselves always use 3 columns.
     */
    private int spanCount = 3;
    /**
     * Set when an attachment of that type is added or loaded, and cleared on delete; onClick uses
     * them for the required-media checks.
     */
    private boolean hasImage = false, hasVideo = false, hasVoice = false;
    /**
     * totalUnits is 100 per attachment to upload; uploadProgress grows in steps of 50 or 100 as
     * each file, video cover or already-remote link is counted, and publishing starts only when
     * the two are equal.
     */
    private int uploadProgress, totalUnits = 0;
    /**
     * mainLink is passed only to updateSkill. showAverage comes from the "show_average"
     * preference, and only "1" lets the average price be shown.
     */
    private String unit, mainLink = "", showAverage;
    private int lowestPrice, averagePrice;
    private SkillTagAdapter radioTagAdapter, multiTagAdapter;
    private SkillEditHelper publishPresenter;
    private SkillListHelper skillPresenter;
    private SkillInfoBean skillInfo;
    private Skill modifySkill;
    /**
     * True only when the screen was opened with a "modify" Skill that has skill info; it picks
     * updateSkill over createSkill once uploads finish.
     */
    private boolean isModify = false;
    /**
     * Set by the failure callbacks (onStateChanged, onPlayStopped, onPlayResumed) and reset at the
     * start of each publish. While it is set, later success callbacks only show an upload-failed
     * dialog.
     */
    private boolean uploadFailed = false;
    private MediaPlayerController audioPlayer;
    /**
     * One flag for the single audio player; onItemClick uses it to choose between pause and start,
     * and onPause and the completion listener clear it.
     */
    private boolean isPlaying;
    private CharSequence lastInputText;
    private AudioManager audioManager;
    /**
     * 拖拽排序
     */
    private com.yanzhenjie.recyclerview.swipe.a.d_2 swipeListener = new com.yanzhenjie.recyclerview.swipe.a.d_2() {
        // Returns ItemTouchHelper direction flags for an upload item. Adapter position 0 and the
        // first position after the headers get all four directions. Any other item gets flags by
        // layout manager: all four for a grid, left/right for a horizontal linear list, up/down
        // for a vertical one. Because rvUpload uses a GridLayoutManager, every item ends up with
        // all four.
        @Override
        public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int position = viewHolder.getAdapterPosition();
            int baseFlag = 0;
            if (position == 0) {//如果是第一张图片
                baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (position - contentBinding.rvUpload.getHeaderItemCount() == 0) {//头部之后的第一项
                baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                } else if (layoutManager instanceof LinearLayoutManager) {
                    final int linear = ((LinearLayoutManager) layoutManager).getOrientation();
                    if (linear == LinearLayoutManager.HORIZONTAL) {
                        baseFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    } else {
                        baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    }
                }
            }
            return baseFlag;
        }

        // Returns 0 for position 0 and for every position except headerCount - 1. That one
        // position gets the axis across the list orientation: up/down for horizontal, left/right
        // for vertical. Example: with one header, position 0 is excluded by the first check, so
        // every item gets 0.
        @Override
        public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int position = viewHolder.getAdapterPosition();
            int baseFlag = 0;
            if (position == 0) {
                baseFlag = 0;
            } else {
                int header = contentBinding.rvUpload.getHeaderItemCount();
                if (position - header != -1) {
                    baseFlag = 0;
                } else {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so this cast holds and
                        // reads the grid's orientation.
                        final int linear = ((LinearLayoutManager) layoutManager).getOrientation();
                        if (linear == LinearLayoutManager.HORIZONTAL) {
                            baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        } else {
                            baseFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        }

                    } else if (layoutManager instanceof LinearLayoutManager) {
                        final int linear = ((LinearLayoutManager) layoutManager).getOrientation();
                        if (linear == LinearLayoutManager.HORIZONTAL) {
                            baseFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        } else {
                            baseFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        }
                    }
                }
            }
            return baseFlag;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // onInitData must run before onInitView, because onInitView uses skillAdapter and
        // multiTagAdapter, which only onInitData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills_setting);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        showContent();
        headLink = PrefsUtil.getString(this, "headLink", "");
        showAverage = PrefsUtil.getString(this, "show_average", "");
        onInitData();
        onInitView();
        setTitle("技能设置");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        skillInfo = getIntent().getParcelableExtra("skill");
        modifySkill = getIntent().getParcelableExtra("modify");
        userId = PrefsUtil.getString(this, "userId", "");
        if (skillInfo != null && modifySkill == null) {
            isModify = false;
            skillName = skillInfo.getSkillsName();
            skillId = skillInfo.getId() + "";
            unit = skillInfo.getSkillsUnit();
            contentBinding.tvUnit.setText("(豆/" + unit + ")");
            isImageFlagCount = skillInfo.getIsImage();
            isMusicFlag = skillInfo.getIsMusic();
            isVideoFlag = skillInfo.getIsVideo();
            // Placeholder types are -1 for adding an image, -3 for video and -2 for voice;
            // onItemClick routes taps on these negative types to the picker or the sound dialog.
            // Each placeholder carries the skill's three flags.
            imageAttr = new SkillAttr(-1, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            videoAttr = new SkillAttr(-3, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            voiceAttr = new SkillAttr(-2, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            contentBinding.tvUpload.setText(skillInfo.getAttrRemark());
            if (skillPresenter == null) {
                skillPresenter = new SkillListHelper(this, this);
            }
            // The tags arrive asynchronously in onTagsLoaded (or onSkillInfoFailure), so the tag
            // sections may change visibility again after this method returns.
            skillPresenter.loadSkillTags(skillInfo.getId() + "");
            // Initial order is image, video, voice placeholders. onActivityResult depends on this
            // order when attrs has exactly 3 entries.
            attrs.add(imageAttr);
            attrs.add(videoAttr);
            attrs.add(voiceAttr);
            displayAttrs.clear();
            displayAttrs.addAll(attrs);
            if (!TextUtils.isEmpty(skillName)) {
                contentBinding.tvHeader.setText("技能：" + skillName);
            }
            skillAdapter.setAttrs(displayAttrs);
            String introduction = skillInfo.getIntroRemark();
            if (!TextUtils.isEmpty(introduction)) {
                contentBinding.etInfo.setHint(introduction);
            }

            String attrName = skillInfo.getAttrRemark();
            if (!TextUtils.isEmpty(attrName)) {
                contentBinding.tvUpload.setText(attrName);
            }

            // A radio title shows the radio block and limits the multi selection value to 2;
            // without one the radio block is hidden and the value is 3.
            String radioTitle = skillInfo.getRadioTitle();
            if (!TextUtils.isEmpty(radioTitle)) {
                contentBinding.rlRate.setVisibility(View.VISIBLE);
                contentBinding.tvRate.setText(radioTitle);
                contentBinding.rvRate.setVisibility(View.VISIBLE);
                spanCount = 2;
            } else {
                contentBinding.rlRate.setVisibility(View.GONE);
                contentBinding.rvRate.setVisibility(View.GONE);
                spanCount = 3;
            }
            String multiTitle = skillInfo.getMultiTitle();
            multiTagAdapter.setMaxSelect(spanCount);
            if (!TextUtils.isEmpty(multiTitle)) {
                contentBinding.rlPosition.setVisibility(View.VISIBLE);
                contentBinding.tvPosition.setText(multiTitle);
                contentBinding.rvPosition.setVisibility(View.VISIBLE);
            } else {
                contentBinding.rlPosition.setVisibility(View.GONE);
                contentBinding.rvPosition.setVisibility(View.GONE);
            }
            lowestPrice = skillInfo.getLowest();
            averagePrice = skillInfo.getAverage();
            contentBinding.tvUnit1.setText("/" + unit);
            contentBinding.tvUnit2.setText("/" + unit);
            contentBinding.tvPriceLow.setText(Html.fromHtml(String.format(getString(R.string.price_low), lowestPrice + "")));
            // The average price line needs both a nonzero average and the "show_average"
            // preference equal to "1"; otherwise it is hidden.
            if (averagePrice == 0 || !TextUtils.equals(showAverage, "1")) {
                contentBinding.tvPriceAverage.setVisibility(View.GONE);
            } else {
                contentBinding.tvPriceAverage.setVisibility(View.VISIBLE);
                contentBinding.tvPriceAverage.setText(Html.fromHtml(String.format(getString(R.string.price_average), averagePrice + "")));
            }
        } else if (modifySkill != null && skillInfo == null) {
            // Without skill info the edit screen keeps isModify false and no placeholders are
            // built.
            if (modifySkill.getSkillsInfo() == null) {
                return;
            }
            isModify = true;
            skillInfo = modifySkill.getSkillsInfo();
            skillName = modifySkill.getSkillsName();
            skillId = skillInfo.getId() + "";
            unit = skillInfo.getSkillsUnit();
            String introduction = modifySkill.getIntroduction();
            contentBinding.etInfo.setText(introduction);
            // The existing price goes in as a hint, not as text, so the price field is still empty
            // until the user types. onClick's empty-price check then applies.
            int price = modifySkill.getServicePrice();
            contentBinding.editPrice.setHint(price + "");
            contentBinding.tvUnit.setText("(豆/" + unit + ")");
            isImageFlagCount = skillInfo.getIsImage();
            isMusicFlag = skillInfo.getIsMusic();
            isVideoFlag = skillInfo.getIsVideo();
            imageAttr = new SkillAttr(-1, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            videoAttr = new SkillAttr(-3, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            voiceAttr = new SkillAttr(-2, "", isImageFlagCount, isVideoFlag, isMusicFlag, "", 0.0);
            contentBinding.tvUpload.setText(skillInfo.getAttrRemark());
            if (skillPresenter == null) {
                skillPresenter = new SkillListHelper(this, this);
            }
            skillPresenter.loadSkillTags(skillInfo.getId() + "");
            if (!TextUtils.isEmpty(skillName)) {
                contentBinding.tvHeader.setText("技能：" + skillName);
            }
            String introRemark = skillInfo.getIntroRemark();
            if (!TextUtils.isEmpty(introRemark)) {
                contentBinding.etInfo.setHint(introRemark);
            }
            String attrName = skillInfo.getAttrRemark();
            if (!TextUtils.isEmpty(attrName)) {
                contentBinding.tvUpload.setText(attrName);
            }

            String radioTitle = skillInfo.getRadioTitle();
            if (!TextUtils.isEmpty(radioTitle)) {
                contentBinding.rlRate.setVisibility(View.VISIBLE);
                contentBinding.tvRate.setText(radioTitle);
                contentBinding.rvRate.setVisibility(View.VISIBLE);
                spanCount = 2;
            } else {
                contentBinding.rlRate.setVisibility(View.GONE);
                contentBinding.rvRate.setVisibility(View.GONE);
                spanCount = 3;
            }
            String multiTitle = skillInfo.getMultiTitle();
            multiTagAdapter.setMaxSelect(spanCount);
            if (!TextUtils.isEmpty(multiTitle)) {
                contentBinding.rlPosition.setVisibility(View.VISIBLE);
                contentBinding.tvPosition.setText(multiTitle);
                contentBinding.rvPosition.setVisibility(View.VISIBLE);
            } else {
                contentBinding.rlPosition.setVisibility(View.GONE);
                contentBinding.rvPosition.setVisibility(View.GONE);
            }
            lowestPrice = skillInfo.getLowest();
            averagePrice = skillInfo.getAverage();
            contentBinding.tvUnit1.setText("/" + unit);
            contentBinding.tvUnit2.setText("/" + unit);
            contentBinding.tvPriceLow.setText(Html.fromHtml(String.format(getString(R.string.price_low), lowestPrice + "")));
            if (averagePrice == 0 || !TextUtils.equals(showAverage, "1")) {
                contentBinding.tvPriceAverage.setVisibility(View.GONE);
            } else {
                contentBinding.tvPriceAverage.setVisibility(View.VISIBLE);
                contentBinding.tvPriceAverage.setText(Html.fromHtml(String.format(getString(R.string.price_average), averagePrice + "")));
            }

            // Server attachments are typed 1 image, 2 voice, 3 video. They count as already
            // uploaded, because their links contain "http" and uploadMedia skips them.
            List<SkillAttr> attrList = modifySkill.getAttrList();
            if (attrList != null && attrList.size() > 0) {
                uploadAttrs.clear();
                uploadAttrs.addAll(attrList);
                Integer size = attrList.size();
                for (int i = 0; i < size; i++) {//1 图片，2 语音，3 视频
                    Integer type = attrList.get(i).getType();
                    switch (type) {
                        case 1:
                            hasImage = true;
                            break;
                        case 2:
                            hasVoice = true;
                            break;
                        case 3:
                            hasVideo = true;
                            break;
                    }
                }
                // The server attachments come first; placeholders are then added for any missing
                // media type, so only absent types can be added.
                displayAttrs.addAll(uploadAttrs);
                if (!hasVoice) {
                    voiceAttr.setIsMusic(isMusicFlag);
                    displayAttrs.add(voiceAttr);
                }
                if (!hasVideo) {
                    videoAttr.setIsVideo(isVideoFlag);
                    displayAttrs.add(videoAttr);
                }
                // With no image, the image placeholder goes to the front with the skill's image
                // flag. With images, it goes to the end with flag 2 while fewer than 6 items
                // exist; at 6 or more it is dropped. Example: 3 images + video + voice = 5 items,
                // so the add tile is appended as item 6.
                if (!hasImage) {
                    imageAttr.setIsImage(isImageFlagCount);
                    displayAttrs.add(0, imageAttr);
                } else {
                    if (displayAttrs.size() < 6) {//少于6张就可以加号
                        imageAttr.setIsImage(2);
                        displayAttrs.add(imageAttr);
                    }else{
                        if (displayAttrs.contains(imageAttr)){
                            displayAttrs.remove(imageAttr);
                        }
                    }
                }
                hasImage = true;
                skillAdapter.setAttrs(displayAttrs);
                // attrs must match displayAttrs before any picker or delete callback, because
                // those rebuild the list from attrs.
                attrs.clear();
                attrs.addAll(displayAttrs);
            }
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.tvPublish.setOnClickListener(this);
        // The price field takes focus first; the description's focus listener below depends on a
        // price being entered before the description.
        contentBinding.editPrice.requestFocus();
        // The two boolean flags make one adapter serve the radio tags (reporting through
        // onTagClick) and the other the multi tags (reporting through onSelect).
        radioTagAdapter = new SkillTagAdapter(this, true, false);
        multiTagAdapter = new SkillTagAdapter(this, false, true);
        skillAdapter = new SkillAttrAdapter(this);
        radioLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        multiLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        // Attachments are laid out in 4 columns; the drag callbacks below operate on this grid.
        attrLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        contentBinding.rvPosition.setLayoutManager(multiLayoutManager);
        contentBinding.rvRate.setLayoutManager(radioLayoutManager);
        contentBinding.rvUpload.setLayoutManager(attrLayoutManager);
        radioTagAdapter.setTagClickListener(this);
        multiTagAdapter.setTagSelectListener(this);
        skillAdapter.setItemListener(this);
        skillAdapter.setDeleteListener(this);
        contentBinding.rvUpload.setItemAnimator(new SkillItemAnimator());
        contentBinding.rvPosition.setAdapter(multiTagAdapter);
        contentBinding.rvRate.setAdapter(radioTagAdapter);
        // Long-press drag is on and swipe is off, so the move callback from createMoveCallback and
        // the direction flags in swipeListener control reordering.
        contentBinding.rvUpload.setOnItemMoveListener(createMoveCallback());
        contentBinding.rvUpload.setItemViewSwipeEnabled(false);
        contentBinding.rvUpload.setLongPressDragEnabled(true);
        contentBinding.rvUpload.setItemViewSwipeEnabled(false);
        contentBinding.rvUpload.setOnItemMovementListener(swipeListener);
        contentBinding.rvUpload.setAdapter(skillAdapter);
        contentBinding.rvRate.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 5.0F)));
        contentBinding.rvPosition.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 5.0F)));
        contentBinding.rvUpload.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 5.0F)));
        contentBinding.rvUpload.setNestedScrollingEnabled(false);
        contentBinding.rvRate.setNestedScrollingEnabled(false);
        contentBinding.rvPosition.setNestedScrollingEnabled(false);
        contentBinding.etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastInputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentBinding.tvCount.setText(lastInputText.length() + "/50");
                description = lastInputText.toString().trim();
            }
        });
        // Entering the description checks the price first. An empty price, or one below a nonzero
        // lowestPrice, shows a dialog and sends focus and the keyboard back to the price field.
        // Example: lowestPrice 50 and price "30" hands focus back.
        contentBinding.etInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String price = contentBinding.editPrice.getText().toString().trim();
                    if (!TextUtils.isEmpty(price)) {
                        try {
                            int priceCount = Integer.parseInt(price);
                            // A lowestPrice of 0 turns off the minimum check, so any integer price
                            // is accepted here.
                            if (lowestPrice != 0) {
                                if (priceCount < lowestPrice) {
                                    showResultDialog("技能价格不能低于最低价", false);
                                    contentBinding.editPrice.requestFocus();
                                    contentBinding.editPrice.setCursorVisible(true);
                                    KeyboardUtil.showKeyboard(contentBinding.editPrice,SkillSettingActivity.this);
                                    contentBinding.etInfo.setCursorVisible(false);
                                }else{
                                    contentBinding.etInfo.setCursorVisible(true);
                                    contentBinding.editPrice.setCursorVisible(false);
                                }
                            }
                        } catch (Exception e) {
                            // 价格不是整数时不做处理
                        }
                    } else {
                        showResultDialog("请输入技能价格", false);
                        contentBinding.editPrice.requestFocus();
                        contentBinding.editPrice.setCursorVisible(true);
                        contentBinding.etInfo.setCursorVisible(false);
                        KeyboardUtil.showKeyboard(contentBinding.editPrice,SkillSettingActivity.this);
                    }
                }else{
                    contentBinding.etInfo.setCursorVisible(false);
                }
            }
        });
        // Returning false leaves the touch to the EditText itself, so focus and cursor placement
        // still work after the cursor is made visible.
        contentBinding.etInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentBinding.etInfo.setCursorVisible(true);
                return false;
            }
        });
        contentBinding.editPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    contentBinding.editPrice.setCursorVisible(true);
                }
            }
        });
        contentBinding.editPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentBinding.editPrice.setCursorVisible(true);
                return false;
            }
        });
        // MediaPlayerController is only used for voice previews. Its mediaPlayer may be null, in
        // which case no completion listener is set and isPlaying is not cleared when playback
        // ends.
        audioPlayer = new MediaPlayerController(contentBinding.sbProgress);
        if (audioPlayer.mediaPlayer != null) {
            // When a voice preview ends, the flag is cleared and the item is redrawn as not
            // playing. currentAttr is still the last tapped item, so its position is found in
            // attrs.
            audioPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    if (currentAttr != null && currentAttr.getType() == 2) {
                        int position = attrs.indexOf(currentAttr);
                        currentAttr.setPlaying(false);
                        skillAdapter.updateAttrAt(attrs, position);
                    }
                }
            });
        }
    }

    /**
     * The three placeholders are built in onInitView and reused. Delete and pick callbacks put
     * these same instances back into the list, so indexOf and contains on them keep working.
     */
    private SkillAttr imageAttr, voiceAttr, videoAttr;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtil.hideKeyboard(contentBinding.editPrice,this);
                KeyboardUtil.hideKeyboard(contentBinding.etInfo,this);
                finish();
                break;
            case R.id.tv_publish:
                String priceInput = contentBinding.editPrice.getText().toString().trim();
                if (TextUtils.isEmpty(priceInput)) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_LONG).show();
                    return;
                }
                // A price that does not parse is treated as 0, so it fails the minimum check
                // whenever lowestPrice is above 0.
                double price = 0;
                try {
                    price = Double.parseDouble(priceInput);
                } catch (Exception e) {
                    // 解析失败时按 0 处理
                }
                if (price < lowestPrice) {
                    showResultDialog("技能价格不能低于最低价", false);
                    return;
                }

                if (TextUtils.isEmpty(contentBinding.etInfo.getText().toString().trim())) {
                    showResultDialog("请输入简介", false);
                    return;
                }
                int count = uploadAttrs.size();
                // Each required-media check uses the skill's flag (1 means required) and the
                // has-flags kept by the pick, load and delete callbacks.
                if (isImageFlagCount == 1 && !hasImage) {
                    showResultDialog("请添加图片", false);
                    return;
                }
                if (isVideoFlag == 1 && !hasVideo) {
                    showResultDialog("请添加视频", false);
                    return;
                }
                if (isMusicFlag == 1 && !hasVoice) {
                    showResultDialog("请添加语音", false);
                    return;
                }

                // If the skill has any radio tags, one must be selected; if it has any multi tags,
                // at least one must be selected.
                if (radioTags.size() > 0 && selectedRadioTags.size() == 0) {
                    showResultDialog("单选标签为必选哦~", false);
                    return;
                }
                if (multiTags.size() > 0 && selectedMultiTags.size() == 0) {
                    showResultDialog("每种标签至少选一个哦~", false);
                    return;
                }
                // The extra check only applies when the skill has some tags.
                if (radioTags.size() == 0 && multiTags.size() == 0) {
                    //do nothing
                } else {
                    if (selectedRadioTags.size() == 0 && selectedMultiTags.size() == 0) {
                        showResultDialog("请添加标签", false);
                        return;
                    }
                }
                int selectedRadioCount = selectedRadioTags.size();
                int selectedMultiCount = selectedMultiTags.size();
                // Example: radio tag id 5 and multi tags 7 and 9 give attrIds "5,7,9". A radio tag
                // alone gives "5,", which the trim below turns into "5".
                attrIds = "";
                attrNames = "";
                if (selectedRadioCount > 0) {
                    attrIds += selectedRadioTags.get(0).getId() + ",";
                    attrNames += selectedRadioTags.get(0).getTagName() + ",";
                }
                if (selectedMultiCount > 0) {
                    for (int i = 0; i < selectedMultiTags.size(); i++) {
                        if (i == selectedMultiCount - 1) {
                            attrIds += selectedMultiTags.get(i).getId();
                            attrNames += selectedMultiTags.get(i).getTagName();
                        } else {
                            attrIds += selectedMultiTags.get(i).getId() + ",";
                            attrNames += selectedMultiTags.get(i).getTagName() + ",";
                        }
                    }
                }
                // Removes the trailing comma left when only a radio tag is selected.
                if (attrIds.endsWith(",") && attrIds.length() > 1) {
                    attrIds = attrIds.substring(0, attrIds.length() - 1);
                }
                if (attrNames.endsWith(",") && attrNames.length() > 1) {
                    attrNames = attrNames.substring(0, attrNames.length() - 1);
                }

                if (publishPresenter == null) {
                    publishPresenter = new SkillEditHelper(this, this);
                }
                // Price and description are read again here, so the upload callbacks send what the
                // fields held at the moment of publishing.
                priceText = contentBinding.editPrice.getText().toString().trim();
                description = contentBinding.etInfo.getText().toString().trim();
                showProgress("正在上传");
                // Clears any failure from an earlier attempt before new upload callbacks arrive.
                uploadFailed = false;
                // The upload list has to be rebuilt from the visible order first, so that callback
                // positions point at the right attachments.
                collectUploadAttrs();
                uploadMedia();

                break;
            default:
                break;
        }
    }

    /**
     * 收集需要上传的附件
     */
    private void collectUploadAttrs() {
        // Keeps only real attachments (types 1-3) from displayAttrs in their displayed order,
        // dropping placeholders. Callbacks use these indexes as mediaPosition, so the list must
        // not change while uploads run.
        uploadAttrs.clear();
        if (displayAttrs != null && displayAttrs.size() > 0) {
            int attrSize = displayAttrs.size();
            for (int i = 0; i < attrSize; i++) {
                if (displayAttrs.get(i).getType() > 0) {
                    uploadAttrs.add(displayAttrs.get(i));
                }
            }
        }
    }

    /**
     * 上传七牛云
     */
    private void uploadMedia() {
        // Starts one upload per local attachment and counts already-remote ones right away. With
        // no attachments, neither create nor update is called from here.
        int pathSize = uploadAttrs.size();
        if (pathSize > 0) {
            // Example: two images, one video and one voice give totalUnits 400.
            totalUnits = pathSize * 100;
            uploadProgress = 0;
            // mainLink starts as the first attachment's link. Each finished image upload later
            // overwrites it.
            mainLink = uploadAttrs.get(0).getAttrLink();
            for (int i = 0; i < pathSize; i++) {
                int mediaType = uploadAttrs.get(i).getType();
                // A link containing "http" is treated as already uploaded and counted as a full
                // 100 units. If every attachment is remote, the last pass through the loop reaches
                // totalUnits and publishes directly.
                if (uploadAttrs.get(i).getAttrLink().contains("http")) {
                    uploadProgress += 100;
                    if (uploadProgress == totalUnits && uploadProgress != 0 && totalUnits != 0) {
                        if (isModify) {
                            publishPresenter.updateSkill(modifySkill.getId() + "", skillId, skillName, attrIds, attrNames, priceText, description, mainLink, uploadAttrs);
                        } else {
                            publishPresenter.createSkill(userId, skillId, skillName, attrIds, attrNames, priceText, description, uploadAttrs);
                        }
                    }
                } else {
                    File file = new File(uploadAttrs.get(i).getAttrLink());
                    if (mediaType == 1) {//图片
                        // Images and voice files use the "qnImgToken" preference; video uses
                        // "qnVdoToken". The index i is passed along so each callback can find its
                        // attachment.
                        QiniuUploader.getInstance().uploadImage(file, PrefsUtil.getString(this, "qnImgToken", ""), this, i, true, false);
                    } else if (mediaType == 2) {//音频
                        QiniuUploader.getInstance().uploadAudio(file, PrefsUtil.getString(this, "qnImgToken", ""), this, i);
                    } else if (mediaType == 3) {//视频
                        QiniuUploader.getInstance().uploadVideo(file, PrefsUtil.getString(this, "qnVdoToken", ""), this, i, true);
                    }
                }

            }
        }
    }


    /**
     * Radio selection replaces any earlier choice with the tapped tag, so selectedRadioTags never
     * has more than one entry.
     */
    @Override
    public void onTagClick(View view, int position) {
        SkillTag clickTag = radioTags.get(position);
        selectedRadioTags.clear();
        selectedRadioTags.add(clickTag);
        radioTagAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the adapter's full current selection, replacing the old list rather than adding to it.
     */
    @Override
    public void onSelect(View view, List<SkillTag> tags) {
        selectedMultiTags.clear();
        selectedMultiTags.addAll(tags);
        multiTagAdapter.notifyDataSetChanged();
    }

    /**
     * Create succeeded: shows the success dialog, then closes the screen after defaultDelay.
     */
    @Override
    public void onSkillLoaded(Skill skill) {
        dismissProgress();
        showResultDialog("发布成功", true);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, defaultDelay);
    }

    /**
     * Any failure from the publish call dismisses the progress dialog and shows a generic failure
     * message; code and message are not shown.
     */
    @Override
    public void onFailure(String code, String message) {
        dismissProgress();
        showResultDialog("发布失败", false);
    }

    /**
     * Update succeeded: like onSkillLoaded, it also hides the keyboard from both fields before the
     * delayed finish.
     */
    @Override
    public void onRefresh() {
        dismissProgress();
        showResultDialog("操作成功", true);
        KeyboardUtil.hideKeyboard(contentBinding.editPrice,this);
        KeyboardUtil.hideKeyboard(contentBinding.etInfo,this);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, defaultDelay);
    }

    /**
     * Shows the received code string in the dialog, not the message.
     */
    @Override
    public void onSuccess(String code, String message) {
        dismissProgress();
        showResultDialog(code, false);
    }

    /**
     * Routes a tap by item type. Placeholders open the video or image picker (one item) or the
     * sound dialog; a voice item toggles preview playback; a video item opens the
     * "/my/skill_video" route with its cover and video links. Image items do nothing.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        contentBinding.etInfo.setCursorVisible(false);
        contentBinding.editPrice.setCursorVisible(false);
        attrCount = displayAttrs.size();
        if (attrCount == 7) {
        }
        int attr = displayAttrs.get(position).getType();
        currentAttr = displayAttrs.get(position);
        switch (attr) {
            case -3:
                PictureSelectorUtil.showPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofVideo(), 1, 1, false, false, null);
                break;
            case -2:
                new SoundDialog(this, this).show();
                break;
            case -1:
                PictureSelectorUtil.showPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 1, 1, false, false, null);
                break;
            case 2:
                String attrLink = currentAttr.getAttrLink();
                // isPlaying is not tied to an item, so any voice tap while something plays pauses
                // it. Starting always reloads the source from attrLink.
                if (isPlaying) {
                    currentAttr.setPlaying(false);
                    skillAdapter.updateAttrAt(attrs, position);
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    }
                    isPlaying = false;
                } else {
                    currentAttr.setPlaying(true);
                    skillAdapter.updateAttrAt(attrs, position);
                    if (audioPlayer != null) {
                        audioPlayer.loadSource(attrLink);
                    }
                    isPlaying = true;
                }
                break;
            case 3:
                ARouter.getInstance().build("/my/skill_video")
                        .withString("cover", currentAttr.getCoverLink())
                        .withString("video", currentAttr.getAttrLink())
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia.clear();
                    selectedMedia = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used; the picker was opened for a single
                    // item.
                    com.luck.picture.lib.entity.LocalMedia media = selectedMedia.get(0);
                    mediaPaths.add(selectedMedia.get(0).getPath());
                    SkillAttr newAttr = null;
                    if (media.a().startsWith("image")) {
                        newAttr = new SkillAttr(1, mediaPaths.get(mediaPaths.size() - 1), 2, 2, 2, "", 0.0);
                        lastPickType = 1;
                        hasImage = true;
                    } else if (media.a().startsWith("video")) {
                        newAttr = new SkillAttr(3, mediaPaths.get(mediaPaths.size() - 1), 2, 2, 2, "", 0.0);
                        lastPickType = 3;
                        hasVideo = true;
                    }
                    uploadAttrs.add(newAttr);
                    int attrsSize = attrs.size();
                    // Images go before the last three items (video, voice, add tile). Trace: [add,
                    // video, voice] is reordered to [video, voice, add] and the image goes at 0,
                    // giving [img, video, voice, add]. The next image goes at 4-3=1, then 2. At 6
                    // items the add tile is removed and the image goes at 5-2=3, so at most 4
                    // images show.
                    if (lastPickType == 1) {//图片插在语音、视频与加号之前
                        if (attrsSize == 3) {
                            displayAttrs.clear();
                            displayAttrs.add(attrs.get(1));
                            displayAttrs.add(attrs.get(2));
                            attrs.get(0).setIsImage(2);
                            displayAttrs.add(attrs.get(0));
                        }
                        int maxIndex = displayAttrs.size();
                        maxIndex = maxIndex - 3;
                        if (attrsSize == 6) {//已满时去掉加号
                            displayAttrs.remove(imageAttr);
                            maxIndex = displayAttrs.size();
                            maxIndex = maxIndex - 2;
                        }
                        displayAttrs.add(maxIndex, newAttr);
                    } else if (lastPickType == 3) {//替换视频占位项
                        int videoIndex = attrs.indexOf(videoAttr);
                        displayAttrs.clear();
                        for (int i = 0; i < attrs.size(); i++) {
                            if (videoIndex != i) {
                                displayAttrs.add(attrs.get(i));
                            } else {
                                displayAttrs.add(newAttr);
                            }
                        }
                    }
                    // attrs is refilled from displayAttrs so the next pick or delete sees the new
                    // layout.
                    skillAdapter.setAttrs(displayAttrs);
                    attrs.clear();
                    attrs.addAll(displayAttrs);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
            isPlaying = false;
        }
    }

    @Override
    public void onDeleteClick(View v, int position) {
        int attrSize = displayAttrs.size();
        SkillAttr selectedAttr = displayAttrs.get(position);
        int attrType = selectedAttr.getType();
        uploadAttrs.remove(selectedAttr);
        // The voice placeholder goes back at the deleted item's index, so the layout order stays
        // the same.
        if (attrType == 2) {
            hasVoice = false;
            displayAttrs.clear();
            int voiceIndex = attrs.indexOf(selectedAttr);
            if (voiceIndex == -1) {
                return;
            }
            for (int i = 0; i < attrs.size(); i++) {
                if (voiceIndex != i) {
                    displayAttrs.add(attrs.get(i));
                } else {
                    displayAttrs.add(voiceAttr);
                }
            }
        } else if (attrType == 3) {
            hasVideo = false;
            displayAttrs.clear();
            int videoIndex = attrs.indexOf(selectedAttr);
            if (videoIndex == -1) {
                return;
            }
            for (int i = 0; i < attrs.size(); i++) {
                if (videoIndex != i) {
                    displayAttrs.add(attrs.get(i));
                } else {
                    displayAttrs.add(videoAttr);
                }
            }
        } else if (attrType == 1) {//删除最后一张图片时，加号回到第一位
            // Four items means the only image plus video, voice and add tile. The add tile then
            // returns to the front with flag 1, giving [add, video, voice].
            if (attrSize == 4) {
                hasImage = false;
                displayAttrs.clear();
                attrs.get(3).setIsImage(1);
                displayAttrs.add(attrs.get(3));
                displayAttrs.add(attrs.get(1));
                displayAttrs.add(attrs.get(2));
            } else {
                // Otherwise the image is removed. The add tile is appended again with flag 2 only
                // if the list had been full and the tile was missing, e.g. 6 items with 4 images
                // become 5 plus the add tile.
                displayAttrs.remove(position);
                if (!attrs.contains(imageAttr)) {
                    imageAttr.setIsImage(2);
                    displayAttrs.add(imageAttr);
                }
            }
        }
        skillAdapter.setAttrs(displayAttrs);
        attrs.clear();
        attrs.addAll(displayAttrs);
    }

    @Override
    public void onSoundPicked(String sound, int duration) {
        SkillAttr newAttr = new SkillAttr(2, sound, 2, 2, 2, "", duration);
        newAttr.setSpeechLen(duration);
        uploadAttrs.add(newAttr);
        hasVoice = true;
        int voiceIndex = attrs.indexOf(voiceAttr);
        displayAttrs.clear();
        for (int i = 0; i < attrs.size(); i++) {
            if (voiceIndex != i) {
                displayAttrs.add(attrs.get(i));
            } else {
                displayAttrs.add(newAttr);
            }
        }
        skillAdapter.setAttrs(displayAttrs);
        attrs.clear();
        attrs.addAll(displayAttrs);
    }

    @Override
    public void onProgress(double p) {
    }

    @Override
    public void onPositionChanged(String link, int mediaPosition) {
        if (uploadFailed) {
            showResultDialog("上传失败", false);
        } else {
            Integer attrType = uploadAttrs.get(mediaPosition).getType();
            if (attrType == 1) {
                uploadProgress += 100;
                uploadAttrs.get(mediaPosition).setAttrLink(link);
                mainLink = link;
            } else if (attrType == 3) {
                uploadProgress += 50;
                uploadAttrs.get(mediaPosition).setCoverLink(link);
            }
            // The nonzero checks keep a stray callback from publishing before uploadMedia has set
            // totalUnits.
            if (uploadProgress == totalUnits && uploadProgress != 0 && totalUnits != 0) {
                if (isModify) {
                    publishPresenter.updateSkill(modifySkill.getId() + "", skillId, skillName, attrIds, attrNames, priceText, description, mainLink, uploadAttrs);
                } else {
                    publishPresenter.createSkill(userId, skillId, skillName, attrIds, attrNames, priceText, description, uploadAttrs);
                }
            }
        }
    }

    @Override
    public void onStateChanged(String link, int mediaPosition) {
        uploadFailed = true;
        dismissProgress();
    }

    @Override
    public void onVolumeChanged(double volume) {
    }

    @Override
    public void onPlayStarted(String link, int mediaPosition) {
        if (!uploadFailed) {
            uploadProgress += 50;
            // The frame has to be taken before setAttrLink, because until then the attachment link
            // is still the local video path.
            String videoPath = saveBitmapToFile(this, extractVideoFrame(uploadAttrs.get(mediaPosition).getAttrLink()));
            uploadAttrs.get(mediaPosition).setAttrLink(link);
            if (TextUtils.isEmpty(uploadAttrs.get(mediaPosition).getCoverLink()) && !TextUtils.isEmpty(videoPath)) {
                QiniuUploader.getInstance().uploadImage(new File(videoPath), PrefsUtil.getString(this, "qnImgToken", ""), this, mediaPosition, true, true);
            } else {
                uploadProgress += 50;
            }
            // Example: one local video alone has totalUnits 100. Here it reaches 50, and the
            // cover's onPositionChanged brings it to 100, which triggers publishing.
            if (uploadProgress == totalUnits && uploadProgress != 0 && totalUnits != 0) {
                if (isModify) {
                    publishPresenter.updateSkill(modifySkill.getId() + "", skillId, skillName, attrIds, attrNames, priceText, description, mainLink, uploadAttrs);
                } else {
                    publishPresenter.createSkill(userId, skillId, skillName, attrIds, attrNames, priceText, description, uploadAttrs);
                }
            }
        } else {
            showResultDialog("上传失败", false);
        }
    }

    //提取视频第一帧
    public static Bitmap extractVideoFrame(String filePath) {
        // Returns a frame from the video file through MediaMetadataRetriever, which is released in
        // finally even when setDataSource throws; that exception still goes to the caller.
        MediaMetadataRetriever media = new MediaMetadataRetriever();// 创建MediaMetadataRetriever对象
        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime();
        } finally {
            try {
                // release is wrapped in its own try, so an error while releasing is only logged
                // and does not hide the returned frame.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG to a path made from
     * com.faceunity.fulivedemo.b_2.c() plus ".jpg" when external storage is mounted. It returns
     * the absolute path, or null on an IOException.
     */
    public static String saveBitmapToFile(Context context, Bitmap source) {
        File file;
        String whole = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? com.faceunity.fulivedemo.b_2.c() : "";
        try {
            file = new File(whole + ".jpg");
            // Parent folders and the file are created only when missing; an existing file is
            // overwritten by the stream below.
            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            source.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onPlayStopped(String link, int mediaPosition) {
        uploadFailed = true;
        dismissProgress();
    }

    @Override
    public void onRateChanged(double rate) {
    }

    @Override
    public void onPlayPaused(String link, int mediaPosition) {
        uploadProgress += 100;
        uploadAttrs.get(mediaPosition).setAttrLink(link);
        if (uploadProgress == totalUnits && uploadProgress != 0 && totalUnits != 0) {
            if (isModify) {
                publishPresenter.updateSkill(modifySkill.getId() + "", skillId, skillName, attrIds, attrNames, priceText, description, mainLink, uploadAttrs);
            } else {
                publishPresenter.createSkill(userId, skillId, skillName, attrIds, attrNames, priceText, description, uploadAttrs);
            }
        }
    }

    @Override
    public void onPlayResumed(String link, int mediaPosition) {
        uploadFailed = true;
    }

    @Override
    public void onInfoLoaded(List<SkillInfoBean> list) {

    }

    @Override
    public void onTagsLoaded(List<SkillTag> tags) {
        radioTags.clear();
        multiTags.clear();
        if (tags.size() > 0) {
            int tagsSize = tags.size();
            for (int i = 0; i < tagsSize; i++) {
                if (tags.get(i).getChoice() == 1) {
                    radioTags.add(tags.get(i));
                } else {
                    multiTags.add(tags.get(i));
                }
            }
        }
        if (radioTags.size() > 0) {
            contentBinding.tvRate.setVisibility(View.VISIBLE);
            contentBinding.rvRate.setVisibility(View.VISIBLE);
            radioTagAdapter.setTags(radioTags);
        } else {
            contentBinding.tvRate.setVisibility(View.GONE);
            contentBinding.rvRate.setVisibility(View.GONE);
        }
        if (multiTags.size() > 0) {
            contentBinding.tvPosition.setVisibility(View.VISIBLE);
            contentBinding.rvPosition.setVisibility(View.VISIBLE);
            multiTagAdapter.setTags(multiTags);
        } else {
            contentBinding.tvPosition.setVisibility(View.GONE);
            contentBinding.rvPosition.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSkillInfoFailure(String code, String message) {
        contentBinding.tvRate.setVisibility(View.VISIBLE);
        contentBinding.rvRate.setVisibility(View.VISIBLE);
        contentBinding.tvPosition.setVisibility(View.GONE);
        contentBinding.rvPosition.setVisibility(View.GONE);
    }

    /**
     * Builds the move callback used during drag. A move is allowed only between two image items
     * (type 1) with the same view type, and only an image may land at index 0; any other move
     * returns false.
     */
    private com.yanzhenjie.recyclerview.swipe.a.c_2 createMoveCallback() {
        return new com.yanzhenjie.recyclerview.swipe.a.c_2() {
            @Override
            public boolean a(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                if (source.getItemViewType() != target.getItemViewType()) {//不同的类型时不可移动
                    return false;
                }
                // Adapter positions include header rows, so the header count is subtracted to get
                // indexes into displayAttrs.
                int sourceIndex = source.getAdapterPosition() - contentBinding.rvUpload.getHeaderItemCount();
                int targetIndex = target.getAdapterPosition() - contentBinding.rvUpload.getHeaderItemCount();
                if (targetIndex == 0 && displayAttrs.get(sourceIndex).getType() != 1) {//只有图片可以移动到第一个位置
                    return false;
                }
                int targetAttrType = displayAttrs.get(targetIndex).getType();
                int sourceAttrType = displayAttrs.get(sourceIndex).getType();
                // Adjacent swaps shift the items between the two indexes. Example: source 0,
                // target 2 swaps 0↔1, then 1↔2, so the dragged image ends at 2 and the others move
                // up one place.
                if (targetAttrType == 1 && sourceAttrType == 1) {
                    if (sourceIndex < targetIndex) {
                        for (int i = sourceIndex; i < targetIndex; i++) {
                            Collections.swap(displayAttrs, i, i + 1);
                        }
                    } else {
                        for (int i = sourceIndex; i > targetIndex; i--) {
                            Collections.swap(displayAttrs, i, i - 1);
                        }
                    }
                    // attrs is updated after the adapter so later picks and deletes rebuild from
                    // the new image order.
                    skillAdapter.moveAttr(displayAttrs, sourceIndex, targetIndex);
                    attrs.clear();
                    attrs.addAll(displayAttrs);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void a(RecyclerView.ViewHolder viewHolder) {

            }

        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
