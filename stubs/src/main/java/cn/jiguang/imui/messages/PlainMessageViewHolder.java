/*
 * Part of the chat UI library stand-in (Aurora IMUI): the row of a text, picture, voice or event
 * message, built in code. A sent row has the avatar on the right and a status mark (… sending,
 * ! failed) that reports clicks; a voice row plays its file when clicked.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.utils.DisplayUtil;
import cn.jiguang.imui.view.CircleImageView;

/**
 * The message type fixed at construction decides which views the row has: an event row holds just
 * the date line and centred grey text, a picture row a 120 dp photo, and any other type a text
 * view. Every non-event row also gets an avatar that starts at zero size until applyStyle gives it
 * the style's dimensions. onBind reads the loader and listeners the adapter sets just before it
 * and fills the date, content and avatar. It attaches new click handlers at each bind, so a
 * recycled row reports the message it now shows.
 */
public class PlainMessageViewHolder<MESSAGE extends IMessage>
        extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {
    private final IMessage.MessageType mType;
    private final boolean mIsSender;
    private final TextView mDateTv;
    private ImageView mAvatarIv;
    private TextView mStatusTv;
    private TextView mTextTv;
    private ImageView mPhotoIv;

    public PlainMessageViewHolder(Context context, IMessage.MessageType type) {
        super(new LinearLayout(context));
        mType = type;
        mIsSender = type.name().startsWith("SEND_");
        LinearLayout root = (LinearLayout) itemView;
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DisplayUtil.dp2px(context, 8);
        root.setPadding(pad, pad, pad, pad);
        mDateTv = new TextView(context);
        mDateTv.setGravity(Gravity.CENTER);
        root.addView(mDateTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == IMessage.MessageType.EVENT) {
            mTextTv = new TextView(context);
            mTextTv.setGravity(Gravity.CENTER);
            mTextTv.setTextColor(Color.GRAY);
            root.addView(mTextTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity((mIsSender ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAvatarIv = new CircleImageView(context);
        View content;
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (type == IMessage.MessageType.SEND_IMAGE || type == IMessage.MessageType.RECEIVE_IMAGE) {
            mPhotoIv = new ImageView(context);
            mPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentParams.width = contentParams.height = DisplayUtil.dp2px(context, 120);
            content = mPhotoIv;
        } else {
            mTextTv = new TextView(context);
            mTextTv.setMaxWidth(DisplayUtil.dp2px(context, 240));
            mTextTv.setTextColor(Color.BLACK);
            mTextTv.setPadding(pad, pad, pad, pad);
            content = mTextTv;
        }
        contentParams.setMargins(pad, 0, pad, 0);
        if (mIsSender) {
            mStatusTv = new TextView(context);
            mStatusTv.setTextColor(Color.RED);
            mStatusTv.setPadding(pad, pad, pad, pad);
            row.addView(mStatusTv);
            row.addView(content, contentParams);
            row.addView(mAvatarIv, new LinearLayout.LayoutParams(0, 0));
        } else {
            row.addView(mAvatarIv, new LinearLayout.LayoutParams(0, 0));
            row.addView(content, contentParams);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        if (message.showTime()) {
            mDateTv.setVisibility(View.VISIBLE);
            mDateTv.setText(message.getTime());
        } else {
            mDateTv.setVisibility(View.GONE);
        }
        View content = mPhotoIv != null ? mPhotoIv : mTextTv;
        if (mType == IMessage.MessageType.SEND_VOICE || mType == IMessage.MessageType.RECEIVE_VOICE) {
            mTextTv.setText(message.getDuration() + "''");
        } else if (mTextTv != null) {
            mTextTv.setText(message.getText());
        } else {
            mImageLoader.loadImage(mPhotoIv, message.getMediaFilePath());
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == IMessage.MessageType.SEND_VOICE || mType == IMessage.MessageType.RECEIVE_VOICE) {
                    play(message.getMediaFilePath());
                }
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
        if (mAvatarIv == null) {
            return;
        }
        mImageLoader.loadAvatarImage(mAvatarIv, message.getAvatar(), mIsSender ? 1 : 2);
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });
        if (mStatusTv != null) {
            IMessage.MessageStatus status = message.getMessageStatus();
            mStatusTv.setText(status == IMessage.MessageStatus.SEND_GOING ? "…" : "!");
            mStatusTv.setVisibility(status == IMessage.MessageStatus.SEND_GOING
                    || status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            mStatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgStatusViewClickListener != null) {
                        mMsgStatusViewClickListener.onStatusViewClick(message);
                    }
                }
            });
        }
    }

    private static void play(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            player.release();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.prepareAsync();
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        if (mAvatarIv == null) {
            return;
        }
        (mPhotoIv != null ? mPhotoIv : mTextTv).setBackground(mIsSender ? style.getSendPhotoMsgBg() : style.getReceivePhotoMsgBg());
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
    }
}
