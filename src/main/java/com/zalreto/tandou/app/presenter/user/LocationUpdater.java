/*
 * Sends the user's current position and address parts to the server. updateLocation sends the
 * request through ApiClient with this object as listener, and the replies to it are only written
 * to the log.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;
import android.util.Log;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.BaseListener;

import java.util.ArrayList;

public class LocationUpdater implements VerifyListener {

    private Context context;
    private BaseListener callback;

    public LocationUpdater(Context context, BaseListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void updateLocation(String userId,Double longitude,Double latitude,String country,String province,String city,String address){
        ArrayList<String> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        params.add("longitude");
        // Coordinates become text by string concatenation, so 116.4 becomes "116.4" and a null
        // Double becomes "null".
        params.add(longitude+"");
        params.add("latitude");
        params.add(latitude+"");
        params.add("country");
        params.add(country);
        params.add("province");
        params.add(province);
        params.add("city");
        params.add(city);
        params.add("address");
        params.add(address);
        ApiClient.getInstance().sendRequest(context, ApiClient.locationModifyUrl,"",this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        // No result is passed on; the reply is only logged at error level.
        Log.e("updateLocation","succ: "+result);
    }

    @Override
    public void onFailure(String error, String modInfo) {
        Log.e("updateLocation","succ: "+error);
    }
}
