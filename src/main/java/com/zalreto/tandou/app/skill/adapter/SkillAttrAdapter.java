/*
 * Drives a RecyclerView of media attachments for a skill, where each SkillAttr is either an "add"
 * placeholder (negative type) or an existing image, voice clip or video (positive type). Every row
 * uses one layout, and at bind time the type picks which of its sub-layouts is visible and how the
 * cover, voice length and play icon are filled. The list is held by reference and replaced via
 * setAttrs or updateAttrAt, while moveAttr only tells the view that rows moved. Clicks on the row
 * body and on the delete icon go to two separate listeners with the clicked position.
 */
package com.zalreto.tandou.app.skill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.skill.SkillAttr;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class SkillAttrAdapter extends RecyclerView.Adapter {

    private OnDeleteListener deleteListener;
    private OnItemClickListener itemListener;
    private final LayoutInflater inflater;
    private List<SkillAttr> attrs;
    private Context context;
    /**
     * Only mode 1 changes rendering: it hides the cover label on every row. Any other value,
     * including the default 2, lets the first image show it.
     */
    private int mode = 2;

    public SkillAttrAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * These are final fields with constant initializers, so they are constant expressions and can
     * serve as case labels in bindAttrViewHolder's switch.
     */
    public final int TYPE_ADD_IMAGE = -1;
    public final int TYPE_ADD_VOICE = -2;
    public final int TYPE_ADD_VIDEO = -3;
    public final int TYPE_IMAGE = 1;
    public final int TYPE_VOICE = 2;
    public final int TYPE_VIDEO = 3;

    public void setItemListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Tells the view that a row moved; the adapter's list must already reflect the move before
     * this call. The two change notices rebind both rows so position-dependent parts, such as the
     * cover label on position 0, are recomputed.
     */
    public void moveAttr(List<SkillAttr> attrs, int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }

    /**
     * Swaps in the given list but rebinds only one row, so the new list must match the old one
     * everywhere except at position.
     */
    public void updateAttrAt(List<SkillAttr> attrs, int position) {
        this.attrs = attrs;
        notifyItemChanged(position);
    }

    public void setAttrs(List<SkillAttr> attrs) {
        this.attrs = attrs;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored: every row inflates item_attr with all its sub-views, and
     * bindAttrViewHolder toggles them. Both listeners are captured here, so set them before rows
     * are created.
     */
    public AttrViewHolder createAttrViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_attr, parent, false);
        AttrViewHolder holder = new AttrViewHolder(itemView, itemListener, deleteListener);
        holder.typeText = (TextView) itemView.findViewById(R.id.tv_type);
        holder.coverText = (TextView) itemView.findViewById(R.id.tv_cover);
        holder.coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        holder.addImage = (ImageView) itemView.findViewById(R.id.iv_add);
        holder.videoTypeIcon = (ImageView) itemView.findViewById(R.id.iv_video_type);
        holder.mustText = (TextView) itemView.findViewById(R.id.tv_must);
        holder.addLayout = (RelativeLayout) itemView.findViewById(R.id.rl_add);
        holder.showLayout = (RelativeLayout) itemView.findViewById(R.id.rl_show);
        holder.voiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_voice);
        holder.voiceLengthText = (TextView) itemView.findViewById(R.id.tv_voice_length);
        holder.voicePlayIcon = (ImageView) itemView.findViewById(R.id.iv_voice_play);
        return holder;
    }

    public void bindAttrViewHolder(AttrViewHolder holder, int position) {
        SkillAttr attr = attrs.get(position);
        int type = attr.getType();
        String link = attr.getAttrLink();
        boolean isPlaying = attr.isPlaying();
        // Add placeholders show the add layout and reveal the required marker when the matching
        // flag (isVideo, isMusic or isImage) equals 1; media types show the display layout
        // instead. A type outside these six leaves both layouts as the recycled holder last had
        // them.
        switch (type) {
            case TYPE_ADD_VIDEO:
                showAddLayout(holder.addLayout, holder.showLayout);
                holder.typeText.setText("添加视频");
                holder.addImage.setImageResource(R.mipmap.skill_icon_add);
                if (attr.getIsVideo() == 1)
                    holder.mustText.setVisibility(View.VISIBLE);
                else
                    holder.mustText.setVisibility(View.GONE);
                break;
            case TYPE_ADD_VOICE:
                showAddLayout(holder.addLayout, holder.showLayout);
                holder.typeText.setText("添加语音");
                holder.addImage.setImageResource(R.mipmap.skill_icon_voice);
                if (attr.getIsMusic() == 1)
                    holder.mustText.setVisibility(View.VISIBLE);
                else
                    holder.mustText.setVisibility(View.GONE);
                break;
            case TYPE_ADD_IMAGE:
                showAddLayout(holder.addLayout, holder.showLayout);
                holder.typeText.setText("添加图片");
                holder.addImage.setImageResource(R.mipmap.skill_icon_add);
                if (attr.getIsImage() == 1)
                    holder.mustText.setVisibility(View.VISIBLE);
                else
                    holder.mustText.setVisibility(View.GONE);
                break;
            case TYPE_IMAGE:
                showMediaLayout(holder.addLayout, holder.showLayout);
                ImageLoader2.getInstance().loadImage(context, holder.coverImage, link);
                hideVideoIcon(holder);
                holder.voiceLayout.setVisibility(View.GONE);
                break;
            case TYPE_VOICE:
                showMediaLayout(holder.addLayout, holder.showLayout);
                holder.voiceLayout.setVisibility(View.VISIBLE);
                if (isPlaying)
                    holder.voicePlayIcon.setImageResource(R.mipmap.skill_btn_stop);
                else
                    holder.voicePlayIcon.setImageResource(R.mipmap.skill_btn_play);
                // The speech length is scaled by 1000 before being formatted with "mm:ss", and an
                // apostrophe is appended.
                holder.voiceLengthText.setText(DateUtil.formatDoubleDate(attr.getSpeechLen() * 1000, "mm:ss") + "'");
                break;
            case TYPE_VIDEO:
                showMediaLayout(holder.addLayout, holder.showLayout);
                // A link without "http" is taken as a local path, and its frame is pulled on the
                // spot with extractVideoFrame. For remote links the cover comes from coverLink,
                // and an empty coverLink clears the image so a recycled row does not keep an old
                // picture.
                if (!link.contains("http")) {
                    Bitmap bitmap = extractVideoFrame(link);
                    holder.coverImage.setImageBitmap(bitmap);
                    if (isPlaying)
                        holder.voicePlayIcon.setImageResource(R.mipmap.skill_btn_stop);
                    else
                        holder.voicePlayIcon.setImageResource(R.mipmap.skill_btn_play);
                } else {
                    if (!TextUtils.isEmpty(attr.getCoverLink()))
                        ImageLoader2.getInstance().loadImage(context, holder.coverImage, attr.getCoverLink());
                    else
                        holder.coverImage.setImageDrawable(null);
                }
                holder.voiceLayout.setVisibility(View.GONE);
                break;
        }
        if (position == 0 && type == TYPE_IMAGE)//第一张图片作为封面
            holder.coverText.setVisibility(View.VISIBLE);
        else
            holder.coverText.setVisibility(View.GONE);

        // Runs after the cover check, so mode 1 overrides it.
        if (mode == 1)
            holder.coverText.setVisibility(View.GONE);
    }

    public void hideVideoIcon(AttrViewHolder holder) {
        holder.videoTypeIcon.setVisibility(View.GONE);
    }

    /**
     * 显示多媒体（图片、语音、视频）
     */
    public void showMediaLayout(RelativeLayout addLayout, RelativeLayout showLayout) {
        addLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示只显示添加
     */
    public void showAddLayout(RelativeLayout addLayout, RelativeLayout showLayout) {
        addLayout.setVisibility(View.VISIBLE);
        showLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the path or address with MediaMetadataRetriever and returns whatever frame it picks,
     * without a timestamp. Errors from setDataSource or getFrameAtTime propagate to the caller.
     * Release always runs, and any exception it throws is swallowed so it cannot replace the
     * result.
     */
    public static Bitmap extractVideoFrame(String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            Bitmap bitmap = mmr.getFrameAtTime();
            return bitmap;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // attrs stays null until setAttrs or updateAttrAt is called, so the list shows no rows
        // before then.
        return attrs != null ? attrs.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttrViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAttrViewHolder((AttrViewHolder) holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteListener {
        void onDeleteClick(View view, int position);
    }

    public class AttrViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnDeleteListener deleteListener;
        private OnItemClickListener itemListener;
        private TextView typeText;
        private TextView coverText;
        private TextView mustText;
        private TextView voiceLengthText;
        private ImageView coverImage;
        private ImageView voicePlayIcon;
        private ImageView addImage;
        private ImageView videoTypeIcon;
        private RelativeLayout addLayout;
        private RelativeLayout showLayout;
        private RelativeLayout voiceLayout;

        public AttrViewHolder(View view, OnItemClickListener itemListener, OnDeleteListener deleteListener) {
            super(view);
            this.itemListener = itemListener;
            this.deleteListener = deleteListener;
            // Only the row body (R.id.item) and the delete icon are wired; both go to onClick,
            // which tells them apart by view id.
            view.findViewById(R.id.item).setOnClickListener(this);
            view.findViewById(R.id.iv_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition is read at click time, so the callback gets the row's current position;
            // either callback is skipped when its listener was null at creation.
            switch (view.getId()) {
                case R.id.item:
                    if (itemListener != null) itemListener.onItemClick(view, getPosition());
                    break;
                case R.id.iv_delete:
                    if (deleteListener != null) deleteListener.onDeleteClick(view, getPosition());
                    break;
            }
        }
    }
}
