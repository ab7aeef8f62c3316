/*
 * Callbacks for music channel data: a list of MusicChannelBean on load, or an error given as a
 * message only.
 */
package com.zalreto.tandou.app.view.music;

import com.zalreto.tandou.app.resultbean.music.MusicChannelBean;

import java.util.List;

public interface MusicChannelListener {

    void onChannelsLoaded(List<MusicChannelBean> channels);

    void onError(String msg);
}
