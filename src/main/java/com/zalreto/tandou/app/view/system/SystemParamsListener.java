/*
 * Single callback that delivers SystemParams, and the interface declares no failure callback.
 */
package com.zalreto.tandou.app.view.system;

import com.zalreto.tandou.app.resultbean.system.SystemParams;

/**
 * 系统参数加载接口
 *
 */
public interface SystemParamsListener {

    void onParamsLoaded(SystemParams systemParams);
}
