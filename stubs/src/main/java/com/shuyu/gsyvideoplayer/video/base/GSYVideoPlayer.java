/*
 * Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer), for the app's player
 * views to extend: a TextureView that GSYVideoManager's stream draws on, the address set up, and
 * the callbacks, given on the main thread as the stream tells them.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

public class GSYVideoPlayer extends FrameLayout {
    protected String mUrl;
    private VideoAllCallBack mCallBack;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                GSYVideoManager.instance().getMediaPlayer().setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                GSYVideoManager.instance().getMediaPlayer().setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Only the drawing surface is added, with no play button, progress bar or title, unlike
        // GSYVideoPlayer, which lays out its own controls over the video.
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /** Caching and the title are a full player's; this one keeps the address. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public void startPlayLogic() {
        final String url = mUrl;
        GSYVideoManager.instance().getMediaPlayer().open(url, new GSYVideoManager.Listener() {
            @Override
            public void onPrepared() {
                if (mCallBack != null) {
                    mCallBack.onPrepared(url);
                }
            }

            @Override
            public void onCompletion() {
                if (mCallBack != null) {
                    mCallBack.onAutoComplete(url);
                }
            }

            @Override
            public void onError() {
                if (mCallBack != null) {
                    mCallBack.onPlayError(url);
                }
            }
        });
    }

    public void onVideoPause() {
        GSYVideoManager.instance().getMediaPlayer().pause();
    }

    public void onVideoResume() {
        GSYVideoManager.instance().getMediaPlayer().start();
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }
}
