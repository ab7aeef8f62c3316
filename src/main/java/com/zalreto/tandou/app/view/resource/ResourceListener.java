/*
 * Delivers a list of ResourceBean together with a topic string in the same call, or an error
 * message.
 */
package com.zalreto.tandou.app.view.resource;

import com.zalreto.tandou.app.resultbean.resource.ResourceBean;

import java.util.List;

/**
 * 资源列表数据接口
 *
 */
public interface ResourceListener {

    void onResourcesLoaded(List<ResourceBean> resources, String topic);

    void onError(String msg);
}
