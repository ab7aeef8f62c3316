/*
 * Bottom sheet that offers share targets plus unfollow, blacklist and report actions. A share
 * button records a channel from 1 to 5 and asks SharePresenter for share content using the mode,
 * title, content and link. onShareLoaded then routes the returned ShareBean to ShareUtil by that
 * same channel, first loading the image with Glide for three of the channels. The follow and
 * blacklist flags shape the view only when it is built, and the three action buttons forward to a
 * ShareActionListener and then close the dialog shortly after.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view2.ShareListener;
import com.zalreto.tandou.app.presenter.SharePresenter;
import com.zalreto.tandou.app.resultbean.share.ShareBean;
import com.zalreto.tandou.app.util.ShareUtil;

/**
 * 分享对话框，附带取消关注、拉黑与举报操作
 */

public class ShareDialog extends DialogFragment implements View.OnClickListener, ShareListener {
    /**
     * Single shared instance, so the mode, link and follow flags stay set between showings until
     * they are overwritten.
     */
    private static ShareDialog sInstance = new ShareDialog();

    private int shareMode;
    private String shareTitle;
    private String shareContent;
    private String shareLink;

    private ImageView wechatButton;
    private ImageView wechatMomentsButton;
    private ImageView qqButton;
    private ImageView qqZoneButton;
    private ImageView weiboButton;
    private ImageView cancelFollowButton;
    private ImageView deFriendButton;
    private ImageView reportButton;
    private LinearLayout followLayout;
    private TextView blackText;

    private boolean isFollowing;
    private boolean isBlacklisted;
    private SharePresenter presenter;
    /**
     * Channel of the last share tap, read by onShareLoaded: 1 and 2 go to shareToWeChat with 0 and
     * 1, 3 to shareToQQ, 4 to shareToQzone and 5 to shareToWeibo.
     */
    protected int shareChannel;
    /**
     * Folder name passed to ShareUtil for the WeChat and QQ shares.
     */
    private String saveDir = "image";

    private ShareActionListener actionListener;

    public static ShareDialog getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.gift_dialog);

    }

    public void setShareMode(int mode) {
        this.shareMode = mode;
    }


    public void setShareLink(String link) {
        this.shareLink = link;
    }

    @Override
    public void onShareLoaded(final ShareBean shareBean) {
        // Dispatches on shareChannel as it stands when the reply arrives, so a second tap before
        // then changes the target. Channels 1, 2 and 5 load the bean's image as a Bitmap and share
        // only inside onResourceReady, so nothing is sent until the image is ready. Channels 3 and
        // 4 pass the bean straight on, and any other value does nothing.
        switch (shareChannel) {
            case 1:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ShareUtil.getInstance().shareToWeChat(shareBean, resource, saveDir, 0);
                            }
                        });

                break;
            case 2:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ShareUtil.getInstance().shareToWeChat(shareBean, resource, saveDir, 1);
                            }
                        });

                break;
            case 3:
                ShareUtil.getInstance().shareToQQ(getActivity(), shareBean, saveDir);
                break;
            case 4:
                ShareUtil.getInstance().shareToQzone(getActivity(), shareBean);
                break;
            case 5:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ShareUtil.getInstance().shareToWeibo(ShareDialog.this.getActivity(), shareBean, resource);
                            }
                        });

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String s) {

    }


    /**
     * Host callbacks for the three account buttons; each call is followed by closing the dialog 50
     * ms later.
     */
    public interface ShareActionListener {
        void onDeFriend();

        void onCancelFollow();

        void onReport();
    }

    public void setActionListener(ShareActionListener listener) {
        this.actionListener = listener;
    }

    // isFollowing 是否关注  isBlacklist 是否拉黑
    public void setFollowState(boolean isFollowing, boolean isBlacklist) {
        // Both flags are read only in bindViews, so they must be set before the view is created;
        // later calls do not change a view that is already shown.
        this.isFollowing = isFollowing;
        this.isBlacklisted = isBlacklist;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Taps outside the dialog and the back key below both close it.
        getDialog().setCanceledOnTouchOutside(true);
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
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_other_share, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        // A new SharePresenter is built on each view creation with this dialog as its
        // ShareListener, and onDestroyView drops it again.
        presenter = new SharePresenter(getActivity(), this);
        followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
        wechatButton = (ImageView) view.findViewById(R.id.ib_wechat_share);
        wechatMomentsButton = (ImageView) view.findViewById(R.id.ib_wechat_pyq_share);
        qqButton = (ImageView) view.findViewById(R.id.ib_qq_share);
        qqZoneButton = (ImageView) view.findViewById(R.id.ib_qqkj_share);
        weiboButton = (ImageView) view.findViewById(R.id.ib_weibo_share);
        cancelFollowButton = (ImageView) view.findViewById(R.id.ib_cancel_follow);
        deFriendButton = (ImageView) view.findViewById(R.id.ib_de_friend);
        reportButton = (ImageView) view.findViewById(R.id.ib_report);
        blackText = (TextView) view.findViewById(R.id.tv_black);
        // The follow row appears only when isFollowing is true. The blacklist label switches
        // between its two texts according to isBlacklisted.
        if (isFollowing) {
            followLayout.setVisibility(View.VISIBLE);
        } else {
            followLayout.setVisibility(View.GONE);
        }
        if (isBlacklisted) {
            blackText.setText("取消拉黑");
        } else {
            blackText.setText("拉黑");
        }
        wechatButton.setOnClickListener(this);
        wechatMomentsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        cancelFollowButton.setOnClickListener(this);
        deFriendButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same guard as GiftDialog: isDestroyed is checked only above JELLY_BEAN, and exceptions
        // from the base show are printed and swallowed.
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
        // Both references are cleared here. bindViews rebuilds the presenter but not the listener,
        // so on this shared instance setActionListener must be called again before each showing
        // for the account buttons to work.
        presenter = null;
        actionListener = null;
    }

    @Override
    public void onClick(View view) {
        // Share buttons set shareChannel before calling doShare, which is how onShareLoaded later
        // knows the target. Account buttons call the listener first and then post dismiss 50 ms
        // later on followLayout, so the dialog closes on the UI thread after the listener returns.
        switch (view.getId()) {
            case R.id.ib_wechat_share:
                shareChannel = 1;
                doShare();
                break;
            case R.id.ib_wechat_pyq_share:
                shareChannel = 2;
                doShare();
                break;
            case R.id.ib_qq_share:
                shareChannel = 3;
                doShare();
                break;
            case R.id.ib_qqkj_share:
                shareChannel = 4;
                doShare();
                break;
            case R.id.ib_weibo_share:
                shareChannel = 5;
                doShare();
                break;
            case R.id.ib_cancel_follow:
                actionListener.onCancelFollow();
                followLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50);

                break;
            case R.id.ib_de_friend:
                actionListener.onDeFriend();
                followLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50);
                break;
            case R.id.ib_report:
                actionListener.onReport();
                followLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50);
                break;
            default:
                break;
        }

    }

    protected void doShare() {
        // Requests share data for the current mode and channel, passing shareTitle and
        // shareContent as this instance holds them.
        presenter.requestShare(shareMode, shareChannel, shareTitle, shareContent, shareLink);
    }
}
