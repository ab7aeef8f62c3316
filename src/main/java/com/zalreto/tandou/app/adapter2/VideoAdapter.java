/*
 * Shows videos as cards in a two-column grid. Each card's width is set from the screen width, its
 * cover image is loaded and, in display mode 0, a badge chosen from the fans-only flag and the
 * video type is laid over it. Card taps report the row position to the VideoClickListener given at
 * construction. The list can come from the constructor or later from setVideos, which refreshes
 * all rows. setDisplayMode triggers no refresh, so it takes effect only on rows bound afterwards.
 */
package com.zalreto.tandou.app.adapter2;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    protected Context context;

    protected LayoutInflater inflater;

    protected List<Video> videos;

    // 0 shows the badge icon over each cover, any other value hides it
    private int displayMode = 0;

    /**
     * Must be non-null, because card taps call it without a check.
     */
    private VideoClickListener listener;

    public VideoAdapter(Context context, VideoClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public VideoAdapter(Context context, List<Video> videos, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoHolder(inflater.inflate(R.layout.item_works_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int i) {
        Video video = videos.get(i);
        // two columns: half of the screen width minus the spacing
        ViewGroup.LayoutParams lp = holder.card.getLayoutParams();
        // On a 1080 px wide screen where 10 dp converts to 30 px, each card is (1080 - 30) / 2 =
        // 525 px. Integer division drops any odd pixel.
        lp.width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(10.0F)) / 2;
        // The same params object is set again so the card requests a new layout with the changed
        // width.
        holder.card.setLayoutParams(holder.card.getLayoutParams());
        ImageLoader2.getInstance().loadImage(context, holder.coverImage, video.getCoverLink());
        String onlyFans = video.getOnlyFans();
        int type = video.getType();
        if (displayMode == 0) {
            holder.lookIcon.setVisibility(View.VISIBLE);
            // Fans-only together with type 2 is checked first, so it takes precedence over the two
            // single-condition badges. The visibility is set in this branch too, because a
            // recycled holder may have hidden the icon in another mode.
            if (TextUtils.equals(onlyFans, "1") && type == 2) {
                holder.lookIcon.setImageResource(R.mipmap.video_icon_two_bg);
            } else if (TextUtils.equals(onlyFans, "1")) {
                holder.lookIcon.setImageResource(R.mipmap.video_icon_eye_bg);
            } else if (type == 2) {
                holder.lookIcon.setImageResource(R.mipmap.video_icon_pic_bg);
            } else {
                // The bitmap is cleared so a recycled row doesn't keep the previous video's badge.
                // The icon itself stays visible but empty.
                holder.lookIcon.setImageBitmap(null);
            }
        } else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.lookIcon.setVisibility(View.INVISIBLE);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; it is not read from the
                // holder again at click time.
                listener.onItemClick(i);
            }
        });
    }

    public int getItemCount() {
        // A null list, as left by the listener-only constructor, counts as zero rows until
        // setVideos is called.
        return videos != null ? videos.size() : 0;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {

        CardView card;
        ImageView coverImage;

        ImageView lookIcon;

        public VideoHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.bg_card);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_video_bg);
            lookIcon = (ImageView) itemView.findViewById(R.id.iv_look);
        }
    }

    public interface VideoClickListener {
        void onItemClick(int position);
    }
}
