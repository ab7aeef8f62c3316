/*
 * Converts PhotoAdapter's PhotoListener callbacks into the chat's OnAlbumListener calls, one for
 * one.
 */
package com.zalreto.tandou.app.adapter.album;

import android.content.Context;
import android.widget.ImageView;

import com.zalreto.tandou.app.resultbean.ImageFileBean;
import com.zalreto.tandou.app.works.PhotoAdapter;

import java.util.List;

/**
 * The chat's recent photos: PhotoAdapter (camera and album entries, then the images; up to 9
 * selected; drag one up to send it), reporting through the chat's OnAlbumListener.
 */
public class AlbumAdapter extends PhotoAdapter {

    public AlbumAdapter(Context context, List<ImageFileBean> images, List<ImageFileBean> selected,
                        ImageView dragView, int bottomBarH, final OnAlbumListener listener) {
        // Each callback calls the listener without a null check, so a non-null OnAlbumListener is
        // required.
        super(context, images, selected, dragView, bottomBarH, new PhotoListener() {
            @Override
            public void onCameraClick() {
                listener.onTakePhoto();
            }

            @Override
            public void onAlbumClick() {
                listener.onOpenAlbum();
            }

            @Override
            public void onSelectionChanged(int position) {
                listener.onScrollToPosition(position);
            }

            @Override
            public void onItemDropped(ImageFileBean fileBean) {
                listener.onSendImage(fileBean);
            }

            @Override
            public void onDragStateChanged(boolean free) {
                // When a drag starts or ends, free is passed on unchanged as whether scrolling is
                // enabled.
                listener.onScrollEnabled(free);
            }
        });
    }

    public void clearSelected() {
        // Clears the current selection through PhotoAdapter.
        clearSelection();
    }

    public interface OnAlbumListener {
        void onTakePhoto();

        void onOpenAlbum();

        void onScrollToPosition(int position);

        void onScrollEnabled(boolean enabled);

        void onSendImage(ImageFileBean bean);
    }
}
