/*
 * Bottom-anchored dialog that lists gifts, lets the user pick a count and sends the chosen gift
 * through a GiftRequest, reporting results to a GiftActionListener. After the views are bound,
 * initData shows the stored coin balance and then either asks GiftRequest for the list or redraws
 * from the cached one. onGiftsLoaded starts downloads of any special files, caches the list and
 * hands converted items to the pager adapter, whose item callback sets selectedGift. sendGift then
 * calls presenter.sendGift, and onGiftValueLoaded refreshes the balance and passes the result on
 * to the listener. The listener and the send parameters must be set before the user can send,
 * since every send and failure path reads them.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.view.gift.GiftListener;
import com.zalreto.tandou.app.request.gift.GiftRequest;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 礼物对话框
 */

public class GiftDialog extends DialogFragment implements View.OnClickListener, GiftListener {

    /**
     * Single shared instance returned by getInstance, so gifts, selectedGift and the send
     * parameters persist between showings until they are overwritten.
     */
    private static GiftDialog sInstance = new GiftDialog();
    private TextView coinText;
    private TextView faceButton;
    private ViewPager facePager;
    private LinearLayout faceDotsContainer;
    /**
     * Set by the pager adapter's item callback in showGifts; sendGift does nothing while it is
     * null.
     */
    private org.dync.giftlibrary.d.a_2 selectedGift;
    private RelativeLayout numContainer;

    /**
     * Counts offered by the quick-pick panel. giftValues[i] pairs with giftLabels[i] and
     * selectedIndex picks the pair, so index 3 sends 520 and shows "X520".
     */
    private int[] giftValues = new int[]{1, 50, 100, 520, 1314};

    private String[] giftLabels = new String[]{"X1", "X50", "X100", "X520", "X1314"};
    /**
     * Index into giftValues and giftLabels, kept in 0..4; bindViews and the "other" option reset
     * it to 0.
     */
    private int selectedIndex = 0;

    private TextView num1Text;
    private RelativeLayout rechargeLayout;
    private LinearLayout numPanel;
    private ImageView arrowIcon;
    private TextView num50Text;
    private TextView num100Text;
    private TextView num520Text;
    private TextView num1314Text;
    private TextView numOtherText;
    private LinearLayout giftLayout;
    /**
     * Count from the last sendGift, read again in onGiftValueLoaded so the listener receives the
     * same number that was sent.
     */
    private int giftNum;
    GiftRequest presenter;
    /**
     * Cached list set in onGiftsLoaded; while it is non-null, initData reuses it instead of
     * requesting the list again.
     */
    List<Gift> gifts;
    /**
     * This field and the three after it are stored by setSendParams and passed unchanged to
     * presenter.sendGift on every send.
     */
    private String targetId;
    private int sendType;
    private String sendSource;
    private String sendExtra;
    private GiftActionListener giftListener;

    public static GiftDialog getInstance() {
        return sInstance;
    }

    /**
     * Host callbacks: requestGiftList runs at the start of every send, onSendGift runs from
     * onGiftValueLoaded, and showToast is used for refused input and for failures.
     */
    public interface GiftActionListener {
        void requestGiftList();

        void onSendGift(GiftValue value, org.dync.giftlibrary.d.a_2 gift, int num);

        void showToast(String msg);
    }

    public void setGiftListener(GiftActionListener listener) {
        this.giftListener = listener;
    }

    public void setSendParams(String targetId, int sendType, String sendSource, String sendExtra) {
        this.targetId = targetId;
        this.sendType = sendType;
        this.sendSource = sendSource;
        this.sendExtra = sendExtra;
    }

    public interface DismissListener {
        void onDismissed();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Public and also settable through setDismissListener; it is notified from onDismiss.
     */
    public DismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the listener, if one is set, so the host hears of
        // every close, including the back key handled in onStart.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }


    /**
     * Linear search of the cached list using TextUtils.equals, so a null id matches only a gift
     * whose id is also null. Returns null when no list is loaded yet or nothing matches.
     */
    public Gift findGiftById(String giftId) {
        if (gifts != null) {
            for (Gift g : gifts) {
                if (TextUtils.equals(giftId, g.getId())) {
                    return g;
                }
            }
        }
        return null;
    }




    @Override
    public void onClick(View v) {
        // The "1" label doubles as the panel toggle. While the panel is hidden, a tap widens the
        // row to screen width, shows the options and flips the arrow; while it is shown, a tap
        // picks count 1. The other labels set selectedIndex and collapse the panel, "other" opens
        // a number dialog that sends directly, and recharge swaps this dialog for RechargeDialog.
        switch (v.getId()) {
            case R.id.toolbox_tv_gift_num_1:
                if (numPanel.getVisibility() == View.GONE) {
                    numContainer.getLayoutParams().width = ScreenUtil.getScreenWidth(getActivity());
                    numPanel.setVisibility(View.VISIBLE);
                    // While the panel is open the toggle always reads "X1" so it can act as the 1
                    // option; refreshNumColors then highlights the current choice.
                    num1Text.setText(giftLabels[0]);
                    arrowIcon.animate().rotation(180f);
                    refreshNumColors();
                } else {
                    selectedIndex = 0;
                    resetNumSelection();
                }
                break;
            case R.id.toolbox_tv_gift_num_50:
                selectedIndex = 1;
                resetNumSelection();
                break;
            case R.id.toolbox_tv_gift_num_100:
                selectedIndex = 2;
                resetNumSelection();
                break;
            case R.id.toolbox_tv_gift_num_520:
                selectedIndex = 3;
                resetNumSelection();
                break;
            case R.id.toolbox_tv_gift_num_1314:
                selectedIndex = 4;
                resetNumSelection();
                break;
            case R.id.toolbox_tv_gift_num_other:
                // Resetting to index 0 leaves the send button at a count of 1 after a custom
                // amount, because the typed count goes straight to sendGift and is never stored in
                // selectedIndex.
                selectedIndex = 0;
                resetNumSelection();
                NumberInputDialog numberDialog = NumberInputDialog.newInstance();
                numberDialog.setCallback(new NumberInputDialog.NumberInputListener() {
                    @Override
                    public void onNumberInput(String number) {
                        // Empty or zero input is refused with a toast. Any other text is parsed as
                        // an int and sent at once.
                        if (number.equals("") || Integer.parseInt(number) == 0) {
                            giftListener.showToast("发送数量不能为0");
                        } else {
                            int num = Integer.parseInt(number);
                            sendGift(num);
                        }
                    }
                });
                numberDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.rl_recharge:
                // Shown on the activity's manager rather than the child manager, because a child
                // of this fragment would be torn down by the dismiss() that follows.
                RechargeDialog.getInstance().show(getActivity().getSupportFragmentManager(), "");
                dismiss();
                break;
            default:
                break;
        }
    }

    private void refreshNumColors() {
        // Maps selectedIndex to a single highlighted label in the order 1, 50, 100, 520, 1314; for
        // example, index 2 paints the 100 label in styleColor and the rest gray. An index outside
        // 0..4 leaves the colors untouched.
        switch (selectedIndex) {
            case 0:
                setNumColors(R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray);
                break;
            case 1:
                setNumColors(R.color.text_gray, R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray);
                break;
            case 2:
                setNumColors(R.color.text_gray, R.color.text_gray, R.color.styleColor, R.color.text_gray, R.color.text_gray);
                break;
            case 3:
                setNumColors(R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.styleColor, R.color.text_gray);
                break;
            case 4:
                setNumColors(R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.styleColor);
                break;
        }
    }

    private void setNumColors(int style, int gray, int gray2, int gray3, int gray4) {
        // The arguments are color resource ids in label order 1, 50, 100, 520, 1314, whatever the
        // parameter names suggest. Each one is resolved through getResources, so the fragment must
        // be attached.
        num1Text.setTextColor(getResources().getColor(style));
        num50Text.setTextColor(getResources().getColor(gray));
        num100Text.setTextColor(getResources().getColor(gray2));
        num520Text.setTextColor(getResources().getColor(gray3));
        num1314Text.setTextColor(getResources().getColor(gray4));
    }

    private void resetNumSelection() {
        // Collapses the panel. The toggle shows the chosen count, so index 3 gives "X520", the row
        // shrinks back to 128dp and the arrow rotates to 360. Only the toggle is highlighted,
        // since it now stands for the selection.
        num1Text.setText(giftLabels[selectedIndex]);
        numContainer.getLayoutParams().width = ScreenUtil.dp2px(128f);
        numPanel.setVisibility(View.GONE);
        arrowIcon.animate().rotation(360f);
        setNumColors(R.color.styleColor, R.color.text_gray, R.color.text_gray, R.color.text_gray, R.color.text_gray);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.gift_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back key closes the dialog and consumes the event; any other key passes through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // This runs in onStart because the dialog's window exists by then. It gives full width,
        // content height, bottom gravity and the slide animation.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Looks up all the views, wires the count labels and the recharge row to onClick, collapses
     * the panel at index 0, and makes the send button send giftValues[selectedIndex]. The pager
     * and dots container are only stored here; showGifts fills them later.
     */
    private void bindViews(View view) {
        coinText = (TextView) view.findViewById(R.id.toolbox_tv_num);
        num1Text = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_1);
        numContainer = (RelativeLayout) view.findViewById(R.id.rl_num);
        rechargeLayout = (RelativeLayout) view.findViewById(R.id.rl_recharge);
        numPanel = (LinearLayout) view.findViewById(R.id.ll_num);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_go);
        num50Text = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_50);
        num100Text = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_100);
        num520Text = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_520);
        num1314Text = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_1314);
        numOtherText = (TextView) view.findViewById(R.id.toolbox_tv_gift_num_other);
        num1Text.setOnClickListener(this);
        num50Text.setOnClickListener(this);
        num100Text.setOnClickListener(this);
        num520Text.setOnClickListener(this);
        num1314Text.setOnClickListener(this);
        numOtherText.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        selectedIndex = 0;
        resetNumSelection();
        giftLayout = (LinearLayout) view.findViewById(R.id.giftLayout);
        giftLayout.setAlpha(0.9f);
        faceButton = (TextView) view.findViewById(R.id.toolbox_iv_face);
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(giftValues[selectedIndex]);
            }
        });
        facePager = (ViewPager) view.findViewById(R.id.toolbox_pagers_face);
        faceDotsContainer = (LinearLayout) view.findViewById(R.id.face_dots_container);
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费掉点击事件
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so initData can rely on coinText and the pager views being
        // bound.
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // The balance is read from "rechargeCoin", defaulting to "0". A new GiftRequest is built
        // with this dialog as its GiftListener each time the view is set up.
        coinText.setText(PrefsUtil.getString(getActivity(), "rechargeCoin", "0"));
        presenter = new GiftRequest(getActivity(),this);
        if(gifts == null){
            presenter.loadGiftList();
        }else{
            showGifts(gifts);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The isDestroyed check is consulted only above JELLY_BEAN. Any exception from the base
        // show is printed and swallowed, so the dialog may simply not appear.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ||
                !manager.isDestroyed()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showGifts(List<Gift> gifts) {
        // Returns early when detached, since the adapter needs the activity. Otherwise it converts
        // the list, builds a b_2 over facePager and faceDotsContainer, and registers an item
        // callback that sets selectedGift and shows the count row only when the item's a() returns
        // 1. A null item is ignored and the previous selection is kept.
        if (getActivity() == null)
            return;
        List<org.dync.giftlibrary.d.a_2> gs = convertGifts(gifts);
        org.dync.giftlibrary.c.b_2 adapter = new org.dync.giftlibrary.c.b_2(getActivity(),
                facePager, faceDotsContainer, 1);
        adapter.a(gs);
        adapter.a(new org.dync.giftlibrary.c.b_2.a_2() {
            @Override
            public void a(org.dync.giftlibrary.d.a_2 gift) {
                if (gift != null) {
                    selectedGift = gift;
                    if(gift.a()==1){
                        numContainer.setVisibility(View.VISIBLE);
                    }else{
                        numContainer.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    private void sendGift(int num) {
        // Ignored until an item is selected. It notifies the host first and records the count,
        // which is sent only when the selected item's a() is 1; otherwise the count is fixed at 1,
        // so picking X520 on such an item still sends 1.
        if (selectedGift != null) {
            giftListener.requestGiftList();
            giftNum = num;
            if(selectedGift.a()==1){
                presenter.sendGift(MyApplication.getInstance().getLoginUserId(),selectedGift.d(),sendType,targetId,giftNum,sendExtra,sendSource);
            }else{
                presenter.sendGift(MyApplication.getInstance().getLoginUserId(),selectedGift.d(),sendType,targetId,1,sendExtra,sendSource);
            }

        }

    }


    private List<org.dync.giftlibrary.d.a_2> convertGifts(List<Gift> list) {
        // Copies each Gift into a new a_2 through chained calls, keeping list order; an empty
        // input gives an empty list.
        List<org.dync.giftlibrary.d.a_2> gifts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Gift raw = list.get(i);
            org.dync.giftlibrary.d.a_2 gift = new org.dync.giftlibrary.d.a_2();
            gift.c(raw.getId())
                    .d(raw.getGiftName())
                    .e(raw.getGiftThumLink())
                    .f(raw.getGiftBean())
                    .b(raw.getGiftGradient());

            gift.b(raw.getStatus());
            gift.a(raw.getEvenSend());
            gift.a(raw.getGiftUnit());
            gifts.add(gift);
        }
        return gifts;
    }

    @Override
    public void onGiftsLoaded(List<Gift> _gifts) {
        // For each gift with a non-empty special link, the file name is the text after the last
        // "/", so "a/b/c.zip" gives "c.zip" and a link without "/" is used whole. The name is
        // stored on the gift, and unless giftDir already holds that file, an OkDownload to that
        // name is started. Then the list is cached and shown.
        for (int i = 0; i < _gifts.size(); i++) {
            if(!TextUtils.isEmpty(_gifts.get(i).getGiftSpecialLink())){
                int startIndex = _gifts.get(i).getGiftSpecialLink().lastIndexOf("/") + 1;
                int endIndex = _gifts.get(i).getGiftSpecialLink().length();
                String saveFileName = _gifts.get(i).getGiftSpecialLink().substring(startIndex, endIndex);
                _gifts.get(i).setFileName(saveFileName);

                File saveFile = new File(MyApplication.giftDir + saveFileName);
                if(!saveFile.exists()){
                    com.lzy.okserver.OkDownload.request(_gifts.get(i).getGiftSpecialLink(),com.lzy.okgo.OkGo.get(_gifts.get(i).getGiftSpecialLink())).save()
                            .folder(MyApplication.giftDir).fileName(saveFileName).start();
                }
            }
        }
        gifts = _gifts;
        showGifts(gifts);

    }

    @Override
    public void onGiftFailure(String msg, String code) {
        // Only the message reaches the host as a toast; the code argument is not used.
        giftListener.showToast(msg);
    }

    @Override
    public void onGiftValueLoaded(GiftValue value) {
        // Rereads the stored balance, then reports with the same count rule as sendGift: giftNum
        // when a() is 1, otherwise 1.
        coinText.setText(PrefsUtil.getString(getActivity(), "rechargeCoin", "0"));
        if(selectedGift.a()==1){
            giftListener.onSendGift(value,selectedGift,giftNum);
        }else{
            giftListener.onSendGift(value,selectedGift,1);
        }

    }
}
