/*
 * Lays out video and image posts as cards in a two-column RecyclerView. setVideos replaces the
 * list and redraws all rows, while insertVideos swaps the list and signals one inserted slot. Each
 * row is a VideoViewHolder, which finds its child views once in its constructor. In bindVideo it
 * sizes the card from the post's stated image size, then loads a thumbnail cover, the like count,
 * the author's name and avatar, and a corner badge for images and fans-only posts. Row clicks go
 * to the listener captured when the holder was made.
 */
package com.zalreto.tandou.app.adapter3;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList<Video> videos;

    private OnVideoClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoViewHolder((BaseVideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * The given list replaces the current one, and only position start is reported as new. The
     * list passed should therefore already contain that one item and nothing else added.
     */
    public void insertVideos(ArrayList<Video> videos, int start) {
        this.videos = videos;
        notifyItemInserted(start);
    }

    public BaseVideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        // Each holder captures the listener at creation, so setListener afterwards only affects
        // holders made later.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false), listener);
    }

    public void bindVideoViewHolder(BaseVideoViewHolder holder, int position) {
        holder.bindVideo(videos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    public interface OnVideoClickListener {
        void onVideoClick(View view, int posion);
    }

    /**
     * Base type the adapter binds through. Its bindVideo does nothing, and VideoViewHolder
     * overrides it.
     */
    public class BaseVideoViewHolder extends RecyclerView.ViewHolder {
        public BaseVideoViewHolder(View itemView) {
            super(itemView);
        }

        void bindVideo(Video video, int position) {
        }
    }

    private class VideoViewHolder extends BaseVideoViewHolder implements View.OnClickListener {
        private ImageView coverView;
        private ImageView typeView;
        private ImageView avatarView;
        private ImageView followView;
        private TextView followCountView;
        private TextView nameView;
        private CardView cardView;
        private OnVideoClickListener listener;

        public VideoViewHolder(View itemView, OnVideoClickListener listener) {
            super(itemView);
            this.listener = listener;
            coverView = (ImageView) itemView.findViewById(R.id.iv_video_bg);
            typeView = (ImageView) itemView.findViewById(R.id.video_type);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            followView = (ImageView) itemView.findViewById(R.id.iv_follow);
            followCountView = (TextView) itemView.findViewById(R.id.tv_follow_num);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            cardView = (CardView) itemView.findViewById(R.id.bg_card);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onVideoClick(view, getPosition());
            }
        }

        @Override
        void bindVideo(Video video, int position) {
            // Card height is set from the post's aspect ratio so each cover keeps its shape at
            // column width.
            ViewGroup.LayoutParams cardParam = cardView.getLayoutParams();
            String sizeStr = video.getImgSize();
            if (TextUtils.isEmpty(sizeStr)) {
                // With no size given, the post is treated as 720 wide by 1280 tall.
                sizeStr = "720*1280";
            }
            String sizeArray[] = sizeStr.split("\\*");
            // two columns, 20px total spacing
            int width = (ScreenUtil.getScreenWidth(context) - 20) / 2;
            int height = 0;
            // A size string that does not split into exactly two parts leaves height at 0 and the
            // card's height untouched.
            if (sizeArray.length == 2) {
                // Scales the stated height to the column width. On a 1080-pixel-wide screen, width
                // is (1080 - 20) / 2 = 530, and "720*1280" gives 1280 * 530 / 720 = 942.2,
                // truncated to 942.
                height = (int) ((float) Long.parseLong(sizeArray[1]) * width / Long.parseLong(sizeArray[0]));
                cardParam.height = height;
                cardView.setLayoutParams(cardParam);
            }
            // The thumbnail size is width by height, for example "530x942". With an unsplittable
            // size string it becomes "530x0".
            String size = width + "x" + height;
            // Appends a thumbnail query with that size to the cover link.
            ImageLoader2.getInstance().loadImage(context, coverView, video.getCoverLink() + "?imageMogr2/thumbnail/" + size);
            followCountView.setText(video.getLaudNum() + "");
            // Always sets the same follow icon, while the count beside it comes from the like
            // number.
            followView.setImageResource(R.mipmap.icon_follow);
            UserBean userInfo = video.getUserInfo();
            // Without user info, the name and avatar views keep whatever a previous binding put
            // there.
            if (userInfo != null) {
                nameView.setText(userInfo.getNickname());
                ImageLoader2.getInstance().loadImage(context, avatarView, userInfo.getHeadLink());
            }
            // 2是图片
            if (video.getType() == 2) {
                // Image posts always show the badge, and its background tells fans-only images
                // apart from ordinary ones.
                typeView.setVisibility(View.VISIBLE);
                // 1是只对粉丝观看
                if (TextUtils.equals(video.getOnlyFans(), "1")) {
                    typeView.setBackgroundResource(R.mipmap.video_icon_two_bg);
                } else {
                    typeView.setBackgroundResource(R.mipmap.video_icon_pic_bg);
                }
            } else {
                // 1是只对粉丝观看
                if (TextUtils.equals(video.getOnlyFans(), "1")) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setBackgroundResource(R.mipmap.video_icon_eye_bg);
                } else {
                    // Non-image posts open to everyone get no badge. INVISIBLE keeps the badge's
                    // space in the layout.
                    typeView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
