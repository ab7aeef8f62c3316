package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.video.VideoGift;

/**
 * A page of the gifts a video received, as VideoGiftLoader reports it.
 */
public interface GiftView2 {

    void onGiftsLoaded(Page<VideoGift> page);

    void onRequestFailed(String result, String tag);
}
