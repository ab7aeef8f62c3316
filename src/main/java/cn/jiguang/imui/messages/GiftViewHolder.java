/*
 * Renders one gift message in a chat list row. The constructor looks up the row's views once.
 * onBind fills them from the message's gift bean, sizes the bubble and places the gift image by
 * text length, paints a gradient or default background, and attaches click handlers. applyStyle
 * sets date text, bubble background and avatar size from a MessageListStyle. The mIsSender flag,
 * fixed at construction, decides the mirrored side and which value the row reports.
 */
package cn.jiguang.imui.messages;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.utils.DisplayUtil;

public class GiftViewHolder<MESSAGE extends IMessage>
		extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder{

	private TextView mDateTv;
	private ImageView mAvatarIv;
	private ImageView mPhotoIv;
	/**
	 * Fixed per holder, so one holder serves only outgoing or only incoming rows.
	 */
	private boolean mIsSender;
	private TextView tv_content;
	private ImageView mGiftIv;
	private TextView tv_value;

	public GiftViewHolder(View itemView, final boolean isSender) {
		super(itemView);
		mIsSender = isSender;
		mDateTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
		mPhotoIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
		mAvatarIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
		mGiftIv = (ImageView) itemView.findViewById(R.id.gift_img);
		tv_content = (TextView) itemView.findViewById(R.id.tv_content);
		tv_value = (TextView) itemView.findViewById(R.id.tv_value);
	}

	@Override
	public void onBind(final MESSAGE message) {
		if (message.showTime()) {
			mDateTv.setVisibility(View.VISIBLE);
			mDateTv.setText(message.getTime());
		} else {
			mDateTv.setVisibility(View.GONE);
		}
		// The bean is read without a null check, so every message bound here needs a gift bean.
		GiftMsgBean bean = message.getGiftMsgBean();
		if(mIsSender){
            mImageLoader.loadAvatarImage(mAvatarIv, message.getAvatar(), 1);
            // Outgoing rows report the gift's wealth value, while incoming rows below report its
            // charm value.
            tv_content.setText("送出"+bean.getGiftNum()+bean.getGiftUnit()+bean.getGiftName());
            tv_value.setText("+"+bean.getGiftWealth()+"财富值");
		}else{
            mImageLoader.loadAvatarImage(mAvatarIv, message.getAvatar(), 2);
            tv_content.setText("送你"+bean.getGiftNum()+bean.getGiftUnit()+bean.getGiftName());
            tv_value.setText("+"+bean.getGiftCharm()+"魅力值");
		}

		// Short texts get a narrower bubble, with the gift image shifted to match
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mGiftIv.getLayoutParams();
		// Counts characters of the whole line: a 2-character prefix, the count, the unit and the
		// name. With count 1, a one-character unit and a three-character name the length is 7, so
		// the 160dp bubble is used.
		if(tv_content.getText().toString().length()<=7){
            // Both branches leave 36dp (160-124, 180-144) between the gift image and the bubble's
            // far edge. The margin goes on the right for senders and on the left for receivers.
            mPhotoIv.getLayoutParams().width = DisplayUtil.dp2px(mContext, 160);
            if (mIsSender) {
                param.setMargins(0,0,DisplayUtil.dp2px(mContext, 124),0);
            } else {
                param.setMargins(DisplayUtil.dp2px(mContext, 124),0,0,0);
            }
        }else{
            mPhotoIv.getLayoutParams().width = DisplayUtil.dp2px(mContext, 180);
            if (mIsSender) {
                param.setMargins(0,0,DisplayUtil.dp2px(mContext, 144),0);
            } else {
                param.setMargins(DisplayUtil.dp2px(mContext, 144),0,0,0);
            }
        }
		mGiftIv.setLayoutParams(param);
		if(!TextUtils.isEmpty(bean.getGiftPic())){
            mImageLoader.noLoadImage(mGiftIv, bean.getGiftPic());
		}else{
            mGiftIv.setImageResource(R.color.gift_res);
        }
		if(!TextUtils.isEmpty(bean.getGiftGradient())){
			String colorStr = bean.getGiftGradient();
			// Expects at least two comma-separated colors that Color.parseColor accepts, such as
			// "#FF8800,#FFCC00". The first is the top color and the second the bottom.
			String[] arr = colorStr.split(",");
			int s = Color.parseColor(arr[0]);
			int e = Color.parseColor(arr[1]);
			int[] colors = {s,e};
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
			drawable.setGradientCenter( 0.5f,0.5f);
			mPhotoIv.setImageDrawable(drawable);
		}else{
            mPhotoIv.setImageResource(R.color.gift_bg);
		}
		
		// Listeners are replaced on each bind, so a click reports the message currently bound, not
		// one from an earlier use of this recycled row.
		mAvatarIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mAvatarClickListener != null) {
					mAvatarClickListener.onAvatarClick(message);
				}
			}
		});

		mPhotoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMsgClickListener != null) {
					mMsgClickListener.onMessageClick(message);
				}
			}
		});

		mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mMsgLongClickListener != null) {
					mMsgLongClickListener.onMessageLongClick(message);
				}
				// Returns true even with no listener, which consumes the long press so no plain
				// click follows it.
				return true;
			}
		});
	}

	@Override
	public void applyStyle(MessageListStyle style) {
		mDateTv.setTextSize(style.getDateTextSize());
		mDateTv.setTextColor(style.getDateTextColor());
		if (mIsSender) {
			// This background sits behind the gradient or color that onBind sets as the image.
			mPhotoIv.setBackground(style.getSendPhotoMsgBg());
		} else {
			mPhotoIv.setBackground(style.getReceivePhotoMsgBg());
		}
		ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
		params.width = style.getAvatarWidth();
		params.height = style.getAvatarHeight();
		mAvatarIv.setLayoutParams(params);
	}
}
