package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.presenter.SharePresenter;
import com.zalreto.tandou.app.resultbean.share.ShareBean;

/**
 * Share dialog for works, skills, profiles, rankings and invitations. The share request names the
 * source type (1 work, 2 skill, 3 profile, 4 ranking, 5 invitation), the work id, the skill id (set
 * as the cover URL) and the user id (the media URL). A ShareBean set directly is shared as it is,
 * for one show. The action row under the channels shows only when setLayoutVisibility asks: a work's
 * 豆友 entry, which sends the work to a friend; the row and that work also last one show.
 */
public class ShareDialog2 extends ShareDialog {
    private static ShareDialog2 sInstance = new ShareDialog2();

    private int sourceType;
    private String workId, coverUrl, mediaUrl, imgUrl, picUrls, imageKind;
    private int layoutVisibility = View.GONE;
    private ShareBean shareBean;

    public static ShareDialog2 getInstance() {
        return sInstance;
    }

    public static ShareDialog2 newInstance() {
        return new ShareDialog2();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setShareType(int shareType) {
        this.sourceType = shareType;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setUserId(String userId) {
        this.mediaUrl = userId;
    }

    /** Picture shared when the answer brings none. */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** The work's picture size, "width*height". */
    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    /** "video" or "image": the kind of work shared. */
    public void setImageKind(String imageKind) {
        this.imageKind = imageKind;
    }

    public void setLayoutVisibility(int visibility) {
        this.layoutVisibility = visibility;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup row = (ViewGroup) view.findViewById(R.id.ll_follow).getParent();
        row.setVisibility(layoutVisibility);
        // A work's row offers its friends (豆友), not ShareDialog's unfollow, block and report,
        // which need the action listener that a work's callers don't set.
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setVisibility(row.getChildAt(i).getId() == R.id.ll_bean_friend ? View.VISIBLE : View.GONE);
        }
        view.findViewById(R.id.ib_bean_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BeanFriendActivity sends the work to the chosen friend; it reads the size as "w,h".
                ARouter.getInstance().build("/my/friend")
                        .withString("workId", workId)
                        .withString("pic", TextUtils.isEmpty(picUrls) ? "" : picUrls.replace("*", ","))
                        .withString("img", imgUrl)
                        .navigation();
                dismiss();
            }
        });
    }

    @Override
    protected void doShare() {
        if (shareBean != null) {
            onShareLoaded(shareBean);
        } else {
            new SharePresenter(getActivity(), this).requestShare(sourceType, shareChannel, workId, coverUrl, mediaUrl);
        }
    }

    @Override
    public void onShareLoaded(ShareBean bean) {
        if (TextUtils.isEmpty(bean.getImage())) {
            bean.setImage(imgUrl);
        }
        super.onShareLoaded(bean);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shareBean = null;
        layoutVisibility = View.GONE;
        workId = picUrls = imgUrl = null;
    }
}
