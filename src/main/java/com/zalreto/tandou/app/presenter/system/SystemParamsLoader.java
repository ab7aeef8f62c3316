/*
 * Fetches the system parameters from the server and hands them to a SystemParamsListener.
 * requestSystemParams sends the request through the shared ApiClient with this object as the
 * VerifyListener, so the reply comes back to onSuccess here, which turns it into a SystemParams
 * object for the callback.
 */
package com.zalreto.tandou.app.presenter.system;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.system.SystemParams;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.system.SystemParamsListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SystemParamsLoader implements VerifyListener {
    private Context context;
    private SystemParamsListener callback;

    public SystemParamsLoader(Context context, SystemParamsListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void requestSystemParams(){
        // The list stays empty because this request carries no parameters, and the empty modInfo
        // is never read by onSuccess.
        ArrayList<String> params = new ArrayList<>();
        ApiClient.getInstance().sendRequest(context, ApiClient.systemParamsUrl,"",this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
        // Only a JSON object is parsed; any other reply type is dropped and the listener is not
        // called.
        if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)){
            Type type = new TypeToken<SystemParams>() {}.getType();
            SystemParams systemParams = new Gson().fromJson(result, type);
            callback.onParamsLoaded(systemParams);
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {

    }
}
