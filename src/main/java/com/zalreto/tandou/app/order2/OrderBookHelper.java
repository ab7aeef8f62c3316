/*
 * Loads a user's withdrawal record and hands it to a WithdrawListener. requestOrderBook sends the
 * user id to the coin-out list endpoint with this helper as the callback, so the reply comes back
 * through onSuccess or onFailure. A JSON object reply is parsed with Gson into a Withdraw and
 * passed on. Any other reply shape is logged and then dropped without a callback.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.Withdraw;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.WithdrawListener;

import java.util.ArrayList;

public class OrderBookHelper implements VerifyListener{

    private Context context;
    private WithdrawListener orderBookView;

    public OrderBookHelper(Context context, WithdrawListener orderBookView) {
        this.context = context;
        this.orderBookView = orderBookView;
    }


    @Override
    public void onFailure(String message, String code) {
        // Failures are logged first and then forwarded to the view with the message and code
        // unchanged.
        LogUtil.logError("OrderBookHelperfail",message);
        orderBookView.onFailure(message,code);
    }

    @Override
    public void onSuccess(String response, String tag) {

        LogUtil.logError("OrderBookHelper",response);
        // Only an object reply is parsed; an array or other shape ends here with neither
        // onWithdrawLoaded nor onFailure called.
        if(JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)){
            Gson gson = new Gson();
            Withdraw order2Detail = gson.fromJson(response, new TypeToken<Withdraw>(){}.getType());
            orderBookView.onWithdrawLoaded(order2Detail);
        }
    }

    public void requestOrderBook(String userId){
        // The list holds each parameter name followed by its value. The empty tag is harmless here
        // because onSuccess ignores it.
        ArrayList<String> params = new ArrayList();
        params.add("userId");
        params.add(userId);
        ApiClient.getInstance().request( this.context,ApiClient.coinOutListUrl, "", this,params);
    }

}
