/*
 * Lombok data holder for one gift sent on a video, keeping both the raw user and gift ids and the
 * resolved UserBean and Gift objects.
 */
package com.zalreto.tandou.app.resultbean.video;

import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.user.UserBean;

import lombok.Data;

/**
 * Description : 视频礼物
 */

@Data
public class VideoGift {
    private int id;
    private long createdTime;
    private int userId;
    private int giftId;
    private int giftNum;
    private int coin;
    private int type;
    private UserBean userInfo;
    private Gift giftInfo;
}
