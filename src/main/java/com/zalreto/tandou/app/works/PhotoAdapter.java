/*
 * Drives a photo picker grid whose first row is a header with camera and album entries, followed
 * by one cell per ImageFileBean. Tapping a cell toggles it in the shared selected list, capped at
 * nine, and renumbers the selection so each chosen image shows its order. One touch listener,
 * shared by all cells, tells taps, vertical drags and horizontal moves apart. A vertical drag
 * moves the separate dragView, and releasing it high enough hands the image to the PhotoListener.
 * Because of the header, adapter positions are image indexes plus one throughout.
 */
package com.zalreto.tandou.app.works;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.ImageFileBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    private Animation animation;
    private PhotoListener listener;
    /**
     * Shared with the caller. Its order defines the numbers shown on cells, and clearSelection
     * empties it.
     */
    private List<ImageFileBean> selected;
    protected List<ImageFileBean> images;

    //拖动
    private int dragTopOffset;
    /**
     * The overlay image the touch listener moves in place of a cell. Its layout params must be
     * RelativeLayout.LayoutParams and already carry a height when the constructor runs.
     */
    private ImageView dragView;

    private int typeHead = 1;
    private int typeItem = 2;

    public PhotoAdapter(Context context, List<ImageFileBean> images,
                        List<ImageFileBean> selected, ImageView dragView, int bottomBarH,
                        PhotoListener listener) {
        this.context = context;
        this.images = images;
        this.selected = selected;
        inflater = LayoutInflater.from(context);
        animation = com.luck.picture.lib.b.a_2.a(context, R.anim.modal_in);
        this.listener = listener;
        this.dragView = dragView;
        // Resting top margin of the overlay, fixed once here. For example, a screen height of
        // 1920, bottomBarH 200 and a dragView 300 high give 1420.
        dragTopOffset = ScreenUtil.getScreenHeight(context)
                - bottomBarH
                - dragView.getLayoutParams().height;

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so getItemCount adds one and image rows read images at
        // position - 1.
        return position == 0 ? typeHead : typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == typeHead ?
                new HeadViewHolder(inflater.inflate(R.layout.head_photo, parent, false))
                : new ImageViewHolder(inflater.inflate(R.layout.item_image_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == typeHead) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.takeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCameraClick();
                }
            });
            head.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAlbumClick();
                }
            });
        } else {
            // Adapter position 1 reads images index 0.
            final ImageFileBean file = images.get(position - 1);
            // The adapter position is stored on the bean so updateNumbers and clearSelection can
            // refresh a selected cell without searching for it.
            file.setPosition(position);
            final ImageViewHolder vh = (ImageViewHolder) holder;
            vh.layoutAll.getLayoutParams().width = file.getW();
            ImageLoader2.getInstance().loadImage(context, vh.image, file.getFilePath());
            // Both branches set the checkmark, the tint and the text, because a recycled holder
            // keeps the previous row's look.
            if (file.isSelect()) {
                vh.checkView.setSelected(true);
                vh.image.setColorFilter(ContextCompat.getColor(context, R.color.partTranslucent),
                        PorterDuff.Mode.SRC_ATOP);
                vh.checkView.setText(String.valueOf(file.getNum()));
            } else {
                vh.checkView.setSelected(false);
                vh.image.setColorFilter(ContextCompat.getColor(context, R.color.transparent),
                        PorterDuff.Mode.SRC_ATOP);
                vh.checkView.setText("");
            }
            vh.layoutAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The checkmark state decides the toggle. It matches the bean, since every
                    // bind sets it from isSelect.
                    if (vh.checkView.isSelected()) {
                        file.setSelect(false);
                        selected.remove(file);
                    } else {
                        //最多选9张
                        if(selected.size() >= 9){
                            // With nine already selected, a tap on an unselected cell does
                            // nothing: no animation, no refresh and no listener call.
                            return;
                        }
                        file.setSelect(true);
                        selected.add(file);
                    }
                    playScaleAnimation(vh.image);
                    // Refreshes this cell, then updateNumbers renumbers the remaining selections.
                    // For example, removing the first of three selections makes the other two 1
                    // and 2.
                    notifyItemChanged(position);
                    updateNumbers();
                    vh.checkView.startAnimation(animation);
                    listener.onSelectionChanged(position);

                }
            });
            //拖动
            vh.layoutAll.setTag(position - 1);
            // The tag holds the image index (position - 1). The touch listener uses it to find the
            // file for the overlay and for onItemDropped.
            vh.layoutAll.setOnTouchListener(touchListener);
        }
    }


    /**
     * Shared by every cell because one touchListener serves them all. 0 means no move past 10 px
     * yet (a tap), 1 a vertical drag, 2 a horizontal move. ACTION_DOWN resets it.
     */
    private int gestureState = 0;
    /**
     * Raw screen coordinates of the ACTION_DOWN event, the origin for the 10 px thresholds and for
     * the drag distance.
     */
    private int downX;
    private int downY;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)
                    dragView.getLayoutParams();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gestureState = 0;
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                    // The overlay, still hidden, is placed at its resting offset, aligned left
                    // with the touched cell, given the cell's size and loaded with the same image.
                    rl.topMargin = dragTopOffset;
                    rl.leftMargin = (int) view.getX();
                    rl.width = view.getLayoutParams().width;
                    rl.height = view.getLayoutParams().height;
                    dragView.setLayoutParams(rl);

                    //设置图片
                    ImageLoader2.getInstance().loadImage(context, dragView,
                            images.get((Integer) view.getTag()).getFilePath());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Vertical movement beyond 10 px starts or continues a drag unless the gesture
                    // was already judged horizontal. The first such move hides the cell and shows
                    // the overlay.
                    if (motionEvent.getRawY() < downY - 10 || motionEvent.getRawY() > downY + 10) {
                        if (gestureState != 2) {
                            if (gestureState == 0) {
                                view.setVisibility(View.INVISIBLE);
                                dragView.setVisibility(View.VISIBLE);
                            }
                            gestureState = 1;
                            listener.onDragStateChanged(false);
                            //y轴移动
                            int rowy = (int) motionEvent.getRawY();
                            // The overlay follows the finger: moving 250 px up from downY gives a
                            // top margin of dragTopOffset - 250.
                            rl.topMargin = dragTopOffset - (downY - rowy);
                            dragView.setLayoutParams(rl);
                        }
                    }
                    // Horizontal movement beyond 10 px marks the gesture horizontal only if no
                    // drag has begun, so a started drag keeps control.
                    if (motionEvent.getRawX() < downX - 10 || motionEvent.getRawX() > downX + 10) {
                        if (gestureState != 1) {
                            gestureState = 2;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // onTouch returns true and so consumes every event, which means a tap reaches
                    // the click listener only through this performClick.
                    if (gestureState == 0) {
                        view.performClick();
                    }
                    if (gestureState == 1) {
                        gestureState = 0;
                        // Drops when the overlay was lifted more than two thirds of the cell
                        // height. With integer division a 300 px cell needs more than 200 px
                        // (300/3*2), so a lift of 250 px drops the image.
                        if ((dragTopOffset - rl.topMargin) > rl.height / 3 * 2) {
                            listener.onItemDropped(images.get((Integer) view.getTag()));
                        }
                        dragView.setVisibility(View.INVISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // The overlay is shrunk to zero and its image cleared so nothing of it
                        // stays on screen. The listener is then told the drag has ended.
                        rl.topMargin = 0;
                        rl.leftMargin = 0;
                        rl.width = 0;
                        rl.height = 0;
                        dragView.setLayoutParams(rl);
                        ImageLoader2.getInstance().clearImage(context, dragView);
                        listener.onDragStateChanged(true);
                    } else {
                        LogUtil.logError("onTouch", "横向滚动");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.logError("onTouch", "ACTION_CANCEL");
                    // Visibility is restored here, and a drag in progress is ended. Margins and
                    // size are next set on DOWN.
                    dragView.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.VISIBLE);
                    if (gestureState == 1) {
                        gestureState = 0;
                        listener.onDragStateChanged(true);
                    }
                    break;
            }

            return true;
        }
    };


    /**
     * Numbers follow the order of the selected list, starting at 1. Each numbered cell is
     * refreshed through the position stored at bind time.
     */
    private void updateNumbers() {
        for (int i = 0; i < selected.size(); i++) {
            ImageFileBean file = selected.get(i);
            file.setNum(i + 1);
            notifyItemChanged(file.getPosition());
        }
    }

    /**
     * Unselects each bean and refreshes its cell before emptying the list. The beans keep their
     * old numbers, which bind ignores while they are unselected.
     */
    public void clearSelection() {
        for (int i = 0; i < selected.size(); i++) {
            ImageFileBean file = selected.get(i);
            file.setSelect(false);
            notifyItemChanged(file.getPosition());
        }
        selected.clear();
    }

    @Override
    public int getItemCount() {
        // Always at least one row, the header, even when images is null.
        return images != null ? images.size() + 1 : 1;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout layoutAll;
        TextView checkView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_show);
            layoutAll = (RelativeLayout) itemView.findViewById(R.id.rl_all);
            checkView = (TextView) itemView.findViewById(R.id.check);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout takeLayout;
        LinearLayout photoLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            takeLayout = (LinearLayout) itemView.findViewById(R.id.ll_take);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_photo);
        }
    }

    public void playScaleAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Scales up by 12% and back on both axes together, over 300 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.12f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.12f, 1.0f));
        set.setDuration(300L);
        set.start();
    }

    public interface PhotoListener {

        /**
         * Called from the header's take and photo areas respectively.
         */
        void onCameraClick();

        void onAlbumClick();

        /**
         * Receives the tapped cell's adapter position, after the selection and numbers have been
         * updated.
         */
        void onSelectionChanged(int position);

        //向上拖动超过图片高度的2/3后松开
        void onItemDropped(ImageFileBean fileBean);

        //拖动状态变化
        void onDragStateChanged(boolean free);
    }
}
