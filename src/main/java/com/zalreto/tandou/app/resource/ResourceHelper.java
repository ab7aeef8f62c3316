/*
 * Fetches the list of resources of one type and delivers it to a ResourceListener.
 * requestResources passes the type both as a parameter and as the tag. onSuccess returns that tag
 * with the parsed list, so the view can tell which type the list belongs to. Only a JSON array
 * reply is parsed, and anything else produces no callback at all.
 */
package com.zalreto.tandou.app.resource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.resource.ResourceBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.resource.ResourceListener;

import java.util.ArrayList;
import java.util.List;

public class ResourceHelper implements VerifyListener {
    private Context context;
    private ResourceListener resourceView;

    public ResourceHelper(Context context, ResourceListener resourceView) {
        this.context = context;
        this.resourceView = resourceView;
    }

    @Override
    public void onFailure(String message, String code) {
        // Only the message reaches the view; the code argument is dropped here.
        resourceView.onError(message);
    }

    @Override
    public void onSuccess(String response, String tag) {
        // An object or other non-array reply falls through with neither onResourcesLoaded nor
        // onError called.
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
            Gson gson = new Gson();
            List<ResourceBean> resourceList = gson.fromJson(response,
                    new TypeToken<List<ResourceBean>>() {
            }.getType());
            resourceView.onResourcesLoaded(resourceList, tag);
        }
    }

    public void requestResources(String resourceType) {
        ArrayList<String> params = new ArrayList<>();
        params.add("type");
        params.add(resourceType);
        // the resource type doubles as the request tag
        ApiClient.getInstance().request(context, ApiClient.resourcesListUrl, resourceType, this, params);
    }
}
