/*
 * Stand-in for Fresco's animated drawable (same-name replacement), over the GIF that the served
 * Glide shows: it starts and stops it and gives the length of one loop, the sum of its frame
 * delays.
 */
package com.facebook.fresco.animation.drawable;

import android.graphics.drawable.Animatable;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

public class AnimatedDrawable2 implements Animatable {
    private final GifDrawable gif;
    private final long loopDurationMs;

    public AnimatedDrawable2(GifDrawable gif) {
        this.gif = gif;
        ByteBuffer data = gif.getBuffer().asReadOnlyBuffer();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        decoder.setData(new GifHeaderParser().setData(data).parseHeader(), data);
        long total = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            total += decoder.getDelay(i);
        }
        loopDurationMs = total;
    }

    public long getLoopDurationMs() {
        return loopDurationMs;
    }

    @Override
    public void start() {
        gif.start();
    }

    @Override
    public void stop() {
        gif.stop();
    }

    @Override
    public boolean isRunning() {
        return gif.isRunning();
    }
}
