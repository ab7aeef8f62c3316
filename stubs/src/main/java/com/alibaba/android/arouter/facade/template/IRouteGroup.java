/*
 * Stand-in for ARouter's IRouteGroup (com.alibaba:arouter-api): a group's table from arouter-compiler
 * (ARouter$$Group$$<group>) puts each path's RouteMeta.
 */
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
