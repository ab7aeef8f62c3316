/*
 * Share panel built the same way by all three constructors: inflate share_tab, add it as this
 * layout's child, then look up five icon ImageViews by id.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

/**
 * 分享面板
 */
public class ShareTab extends LinearLayout implements View.OnClickListener {


    /**
     * 调用上下文
     */
    private Context context;

    /**
     * Inflated share_tab root, kept so initViews can search inside it.
     */
    private View contentView;

    private ImageView wxIcon;
    private ImageView wxMomentsIcon;
    private ImageView qqIcon;
    private ImageView qqZoneIcon;
    private ImageView weiboIcon;

    public ShareTab(Context context) {
        super(context);
        this.context = context;
        // A null root means the root's layout_ attributes in share_tab are not applied; addView
        // then gives the child this LinearLayout's default layout params.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.share_tab, null);
        addView(contentView);

        // Must follow the inflate, since every lookup searches inside contentView.
        initViews();
    }

    /**
     * The constructors used from XML inflate the same content as the plain constructor.
     */
    public ShareTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.share_tab, null);
        addView(contentView);
        initViews();
    }

    public ShareTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.share_tab, null);
        addView(contentView);
        initViews();
    }

    /**
     * An id missing from share_tab leaves its field null, and a view under one of these ids that
     * is not an ImageView throws ClassCastException.
     */
    private void initViews() {
        wxIcon = (ImageView) contentView.findViewById(R.id.iv_wx);
        wxMomentsIcon = (ImageView) contentView.findViewById(R.id.iv_wx_moments);
        qqIcon = (ImageView) contentView.findViewById(R.id.iv_qq);
        qqZoneIcon = (ImageView) contentView.findViewById(R.id.iv_qq_zone);
        weiboIcon = (ImageView) contentView.findViewById(R.id.iv_weibo);

    }

    @Override public void onClick(View view) {

    }
}
