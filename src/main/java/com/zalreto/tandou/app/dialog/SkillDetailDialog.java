/*
 * A bottom-sheet dialog that shows one skill's details (title, price, tags, star score,
 * introduction and an optional voice clip) and lets the user pick a quantity and a service time
 * before placing an order. initData creates three helpers: one loads the skill, one loads the
 * comment tags, and one submits the order. Their results come back asynchronously through the
 * listener methods (onSkillLoaded, onCommListLoaded, onError, onFailure). The voice clip is cached
 * as a file named merchantId + skillId + ".amr" under StorageUtil.voiceDir and is downloaded when
 * that file is absent, and voiceReady gates its playback. Both dismissing and cancelling stop the
 * player and cancel all pending OkGo requests.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.view.trade.CommListener;
import com.zalreto.tandou.app.view.trade.ExchangeListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.resultbean.order.CommBean;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.StarRating;
import com.zalreto.tandou.app.util.StorageUtil;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.view.SuperTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SkillDetailDialog extends DialogFragment implements View.OnClickListener,
        CommListener, ExchangeListener, SkillListListener
         {

    /**
     * A new dialog for each show. Set skillId and merchantId before the show, because initData
     * reads them when the view is created.
     */
    public static SkillDetailDialog getInstance() {
        return new SkillDetailDialog();
    }

    private ImageView voiceIcon;
    private TextView voiceTimeView;
    private TextView descView;
    private TextView starView;
    private TextView quantityView;
    private TextView beanView;
    private TextView priceView;
    private TextView titleView;
    private ImageView addButton;
    private ImageView removeButton;
    private TextView commentCountView;

    private LinearLayout voiceLayout;

    private LinearLayout starLayout;
    /**
     * Number of units ordered, kept between 1 and 20 by the add and remove buttons.
     */
    private int quantity = 1;
    /**
     * Always quantity * unitPrice; recomputed in updateTotal and in onSkillLoaded.
     */
    private int totalBean = 0;

    private LinearLayout requestLayout;

    private SuperTextView serviceTimeView;

    /**
     * Chosen time in epoch milliseconds; 0 means nothing is chosen yet, and submitting is refused
     * while it is 0.
     */
    private long serviceTime;

    private String skillId;

    private String merchantId;

    private String voiceText;

    private int unitPrice;

    /**
     * True once the clip file exists on disk; it gates playback on tap and the visibility of the
     * voice row.
     */
    private boolean voiceReady = false;


    private LabelsView tagsView;
    private LabelsView appraiseTagsView;



    private com.zalreto.tandou.app.order2.OrderSubmitHelper orderPresenter;
    com.zalreto.tandou.app.skill.SkillDetailHelper skillPresenter;
    com.zalreto.tandou.app.order2.SkillCommHelper commentPresenter;


    public void setSkillId(String mSkillId) {
        skillId = mSkillId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.gift_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unlike ConfirmDialog, a tap outside closes this sheet.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back calls dismiss, so the player is stopped and requests are cancelled on this
                // path too; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        Window dialogWindow = getDialog().getWindow();
        // The window exists only once the dialog is started, so the full-width, wrap-height bottom
        // layout and slide animation are applied here.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_skill_detail, container);
    }


    protected MediaPlayer player;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initData();

    }

    private void bindViews(View view) {
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        removeButton = (ImageView) view.findViewById(R.id.iv_remove);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        voiceTimeView = (TextView) view.findViewById(R.id.tv_voice);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        starView = (TextView) view.findViewById(R.id.tv_star);
        quantityView = (TextView) view.findViewById(R.id.tv_num);
        beanView = (TextView) view.findViewById(R.id.tv_bean);
        commentCountView = (TextView) view.findViewById(R.id.tv_comm);
        voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
        starLayout = (LinearLayout) view.findViewById(R.id.ll_star);
        requestLayout = (LinearLayout) view.findViewById(R.id.ll_req);


        tagsView = (LabelsView) view.findViewById(R.id.labels);
        appraiseTagsView = (LabelsView) view.findViewById(R.id.labels_appraise);
        serviceTimeView = (SuperTextView) view.findViewById(R.id.stv_service);
        voiceLayout.setOnClickListener(this);
        serviceTimeView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        requestLayout.setOnClickListener(this);
    }

    /**
     * Resets per-show state, then starts the detail and comment requests. Their results arrive in
     * onSkillLoaded and onCommListLoaded.
     */
    private void initData() {
        // Per-show state is reset so that a recreated view starts at quantity 1 with no time
        // chosen and no clip playable.
        voiceReady = false;
        quantity = 1;
        serviceTime = 0;

        skillPresenter = new com.zalreto.tandou.app.skill.SkillDetailHelper(getActivity(), this);
        skillPresenter.requestSkillDetail(skillId);
        // The previous player's native resources are freed before it is replaced.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();

        orderPresenter = new com.zalreto.tandou.app.order2.OrderSubmitHelper(getActivity(), this);
        commentPresenter = new com.zalreto.tandou.app.order2.SkillCommHelper(getActivity(), this);
        commentPresenter.loadComments(skillId);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        player.pause();
        player.stop();
        // cancelAll drops every pending OkGo request in the app, including the clip download
        // tagged with this dialog.
        com.lzy.okgo.OkGo.getInstance().cancelAll();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        player.pause();
        player.stop();
        com.lzy.okgo.OkGo.getInstance().cancelAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_voice:
                // Taps are ignored until the clip file is known to exist.
                if (voiceReady) {
                    // A paused clip is not resumed: the next tap takes the else branch, which
                    // resets the player and plays the clip from the start.
                    if (player.isPlaying()) {
                        player.pause();
                        voiceIcon.setImageResource(R.mipmap.skill_btn_play);

                    } else {
                        player.reset();
                        FileInputStream fis = null;
                        try {
                            // This path must match the file name written by downloadVoice.
                            fis = new FileInputStream(StorageUtil.voiceDir + merchantId + skillId + ".amr");
                            player.setDataSource(fis.getFD());
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.prepare();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    voiceIcon.setImageResource(R.mipmap.skill_btn_stop);
                                    mp.start();
                                }
                            });
                            // When playback ends, the player is reset and the play icon is
                            // restored, ready for the next tap.
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.reset();
                                    voiceIcon.setImageResource(R.mipmap.skill_btn_play);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream can be closed here because MediaPlayer keeps its own
                            // reference to the descriptor once setDataSource returns.
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.stv_service:
                showTimePicker();
                break;
            case R.id.iv_add:
                // Capped at 20; a tap at 20 leaves the quantity unchanged but still refreshes the
                // total.
                if (quantity < 20) {
                    quantity++;
                }
                updateTotal();
                break;

            case R.id.iv_remove:
                // Decrement first and then clamp, so tapping at 1 stays at 1.
                quantity--;
                if (quantity < 1) {
                    quantity = 1;
                }
                updateTotal();
                break;
            case R.id.ll_req:
                // The service time is sent as its millisecond value in string form, together with
                // the quantity, the unit price and the precomputed total.
                if (serviceTime != 0) {
                    orderPresenter.submitOrder(MyApplication.getInstance().getLoginUserId(), merchantId, skillId, String.valueOf(serviceTime), quantity, 2, unitPrice, totalBean, "", "1");
                } else {
                    showMessage("未选择服务时间", false);
                }
                break;
        }
    }

    private void updateTotal() {
        // For example, quantity 3 with unitPrice 15 gives 45, which is shown in parentheses with
        // the bean unit.
        totalBean = quantity * unitPrice;
        quantityView.setText(String.valueOf(quantity));
        beanView.setText("(" + totalBean + "豆)");
    }

    private void showTimePicker() {
        com.jzxiang.pickerview.TimePickerDialog pickerDialog = new com.jzxiang.pickerview.TimePickerDialog.Builder().setCallBack(new com.jzxiang.pickerview.listener.OnDateSetListener() {
            @Override
            public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
                // The picked value is kept raw for the order and formatted only for display.
                serviceTime = millseconds;
                serviceTimeView.setRightText(TimeUtils.formatDateTime(serviceTime));
            }
        })
                .setTitleStringId("服务时间").setThemeColor(getResources().getColor(R.color.styleColor)).setType(com.jzxiang.pickerview.data.Type.DAY_HOURS_MINS)
                .setMinMillseconds(System.currentTimeMillis())
                // selectable up to two days ahead
                .setMaxMillseconds(System.currentTimeMillis() + 172800000l)
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.styleColor)).d(12).build();

        // The child fragment manager ties the picker's lifecycle to this dialog.
        pickerDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // isDestroyed() is only available above API 16
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        // Any exception from showing is swallowed, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void downloadVoice(String url) {
        // The same name is used by onSkillLoaded's existence check and by playback.
        String fileName = merchantId + skillId + ".amr";
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(url).tag(this)).execute(new com.lzy.okgo.callback.FileCallback(StorageUtil.voiceDir, fileName) {
            @Override
            public void downloadProgress(com.lzy.okgo.model.Progress progress) {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> info) {
                // Makes the clip playable and reveals the voice row, which onSkillLoaded hid while
                // the download was pending.
                voiceReady = true;
                LogUtil.logError("Skill","下载成功");
                voiceLayout.setVisibility(View.VISIBLE);

            }

        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onError(String msg) {

        // A helper error shows a message and closes the sheet, while onFailure only shows the
        // message and keeps it open.
        showMessage(msg, true);
        dismiss();

    }

    @Override
    public void onFailure(String code, String msg) {
        showMessage(msg, false);
    }

    private void showMessage(String msg, boolean success) {
        // Skipped when the fragment is detached; otherwise the host must be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showResultDialog(msg, success);
        }
    }

    @Override
    public void onListLoaded(List<Skill> skills) {

    }

    @Override
    public void onSkillListFailure(String code, String msg) {

    }

    @Override
    public void onSkillLoaded(Skill skill) {
        titleView.setText(skill.getSkillsName());
        unitPrice = skill.getServicePrice();
        // Uses the quantity reset in initData, so the total starts as one unit.
        totalBean = quantity * unitPrice;
        if (skill.getSkillsInfo() != null) {
            // The unit suffix comes from the skill info when present; otherwise a fixed unit text
            // is used.
            priceView.setText(skill.getServicePrice() + "豆/" + skill.getSkillsInfo().getSkillsUnit());
        } else {
            priceView.setText(skill.getServicePrice() + "豆/分钟");
        }
        beanView.setText("(" + skill.getServicePrice() + "豆)");
        if (TextUtils.isEmpty(skill.getTagNames())) {
            tagsView.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);
            // Comma-separated tags become one label each, for example "a,b" gives two labels;
            // trailing empty pieces are dropped by split.
            String[] tagNames = skill.getTagNames().split(",");
            ArrayList<String> tagList = new ArrayList<>();
            for (String tag : tagNames) {
                tagList.add(tag);
            }
            tagsView.setLabels(tagList);
        }

        // A positive score draws stars and shows the number; a zero or negative score hides both
        // and switches the comment caption.
        if (skill.getSkillsScore()>0) {
            commentCountView.setText("评论");
            starLayout.setVisibility(View.VISIBLE);
            StarRating.drawStars(starLayout, skill.getSkillsScore(), getActivity());
            starLayout.setVisibility(View.VISIBLE);
            starView.setVisibility(View.VISIBLE);
            starView.setText(String.valueOf(skill.getSkillsScore()));
        } else {
            commentCountView.setText("暂无评论");
            starLayout.setVisibility(View.GONE);
            starView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(skill.getIntroduction())) {
            descView.setText(skill.getIntroduction());
        }

        // Every attribute of type 2 sets the duration text and may start a download, so with
        // several of them the last one's text remains.
        if (skill.getAttrList() != null && skill.getAttrList().size() > 0) {
            for (int i = 0; i < skill.getAttrList().size(); i++) {
                // type 2 is the voice introduction
                if (skill.getAttrList().get(i).getType() == 2) {
                    // The length is truncated to an int, for example 7.6 becomes "00.7''".
                    voiceText = "00." + (int) skill.getAttrList().get(i).getSpeechLen() + "''";
                    voiceTimeView.setText(voiceText);

                    String localUrl = StorageUtil.voiceDir + merchantId + skill.getSkillsId() + ".amr";
                    File file = new File(localUrl);
                    // A cached file makes the clip playable at once; otherwise voiceReady turns
                    // true only when the download succeeds.
                    if (file.exists()) {
                        voiceReady = true;
                    } else {
                        downloadVoice(skill.getAttrList().get(i).getAttrLink());
                    }
                }
            }
        }
        // A pending download keeps the row hidden here until downloadVoice's success shows it.
        if (voiceReady) {
            voiceLayout.setVisibility(View.VISIBLE);
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }

    @Override
    public void onCommListLoaded(List<CommBean> commBeanList) {

        // An empty list hides the appraisal labels.
        if (commBeanList.size() == 0) {
            appraiseTagsView.setVisibility(View.GONE);
        } else {
            appraiseTagsView.setVisibility(View.VISIBLE);
            ArrayList<String> commList = new ArrayList<String>();
            for (CommBean bean : commBeanList) {
                // Each label is the tag name and its count separated by a space, for example "Kind
                // 3".
                commList.add(bean.getTagName() + " " + bean.getTagTotal());
            }

            appraiseTagsView.setLabels(commList);
        }
    }

    @Override
    public void onCommError(String msg) {
        // When the comment tags fail to load, the labels are hidden and no message is shown.
        appraiseTagsView.setVisibility(View.GONE);


    }
}
