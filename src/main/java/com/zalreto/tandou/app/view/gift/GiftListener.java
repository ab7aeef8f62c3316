/*
 * Gift data arrives through separate callbacks: a list of Gift, a single GiftValue, or a failure
 * with code and message.
 */
package com.zalreto.tandou.app.view.gift;

import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;

import java.util.List;

/**
 * 礼物接口
 *
 */
public interface GiftListener {

    void onGiftsLoaded(List<Gift> gifts);

    void onGiftValueLoaded(GiftValue giftValue);

    void onGiftFailure(String code, String msg);
}
