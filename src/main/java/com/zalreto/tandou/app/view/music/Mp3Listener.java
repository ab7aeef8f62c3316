/*
 * Delivers a list of Mp3Info entries, or a failure code together with its message.
 */
package com.zalreto.tandou.app.view.music;

import com.zalreto.tandou.app.resultbean.music.Mp3Info;

import java.util.List;

/**
 * mp3接口
 *
 */
public interface Mp3Listener {

    void onMp3Loaded(List<Mp3Info> mp3Infos);

    void onFailure(String code, String msg);
}
