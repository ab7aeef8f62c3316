/*
 * Delivers one MusicRecommendBean, or an error carried as a message with no code.
 */
package com.zalreto.tandou.app.view.music;

import com.zalreto.tandou.app.resultbean.music.MusicRecommendBean;

public interface MusicRecommendListener {

    void onRecommendLoaded(MusicRecommendBean recommend);

    void onError(String msg);
}
