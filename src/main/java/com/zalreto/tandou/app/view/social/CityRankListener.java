/*
 * Delivers a CityRankInfo for the rank, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.social;

import com.zalreto.tandou.app.resultbean.rank.CityRankInfo;

/**
 * 同城榜接口
 *
 */
public interface CityRankListener {

    void onFailure(String code, String msg);

    void onRankLoaded(CityRankInfo cityRankInfo);
}
