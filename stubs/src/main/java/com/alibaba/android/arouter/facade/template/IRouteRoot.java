/*
 * Stand-in for ARouter's IRouteRoot (com.alibaba:arouter-api): the root table arouter-compiler writes
 * (ARouter$$Root$$<module>) names each route group's table.
 */
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
