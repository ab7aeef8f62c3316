/*
 * Loads the gift catalogue and sends gifts, sharing one callback pair between the two. Each
 * request passes its own tag, "giftList" or "sendGift", and onSuccess compares its url argument
 * with those same strings to choose a parser. The list is read as an array of Gift, and a send as
 * a single GiftValue object. A response whose tag matches neither, or whose JSON shape does not
 * fit, is dropped without a listener call. Failures from either request go to onGiftFailure.
 */
package com.zalreto.tandou.app.request.gift;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.gift.GiftListener;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GiftRequest implements VerifyListener {
    private Context context;
    private GiftListener listener;

    public GiftRequest(Context context, GiftListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String t, String url) {
        LogUtil.logError("succ", t);
        JsonUtil.JsonType type = JsonUtil.getJsonType(t);
        // TextUtils.equals accepts a null url and returns false instead of throwing, so a null tag
        // falls through both branches.
        if (TextUtils.equals(url, "giftList")) {
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
                List<Gift> giftList = new Gson().fromJson(t, new TypeToken<List<Gift>>() {
                }.getType());
                listener.onGiftsLoaded(giftList);
            }
        }else if (TextUtils.equals(url, "sendGift")){
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                GiftValue giftValue = new Gson().fromJson(t, new TypeToken<GiftValue>() {
                }.getType());
                listener.onGiftValueLoaded(giftValue);
            }
        }
    }

    @Override
    public void onFailure(String t, String m) {
        listener.onGiftFailure(t, m);
    }

    public void loadGiftList() {
        // null is passed in place of a parameter list because this request sends no parameters.
        ApiClient.getInstance().request(context, ApiClient.giftListUrl, "giftList", this, null);
    }

    public void sendGift(String userId, String giftId, int type, String profitId, int giftNum, String videoId,String sourceType){
        ArrayList<String> arrayList=new ArrayList<String>();
        arrayList.add("userId");
        arrayList.add(userId);
        arrayList.add("giftId");
        arrayList.add(giftId);
        arrayList.add("type");
        arrayList.add(String.valueOf(type));
        arrayList.add("profitId");
        arrayList.add(profitId);
        arrayList.add("giftNum");
        arrayList.add(String.valueOf(giftNum));
        // videoId is sent only when type is 1, and for any other type it is left out even if
        // non-null. Type 0 therefore sends six name/value pairs, while type 1 sends seven.
        if (type==1){
            arrayList.add("videoId");
            arrayList.add(videoId);
        }
        arrayList.add("sourceType");
        arrayList.add(sourceType);
        ApiClient.getInstance().request(context, ApiClient.giveGiftUrl, "sendGift", this, arrayList);
    }
}
