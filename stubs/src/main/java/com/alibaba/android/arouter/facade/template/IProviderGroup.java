/*
 * Stand-in for ARouter's IProviderGroup (com.alibaba:arouter-api): arouter-compiler always writes a
 * providers table (ARouter$$Providers$$<module>); the app declares no provider, so it stays empty.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
