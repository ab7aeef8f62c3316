/*
 * Builds and sends the app's signed JSON POST requests, and caches the signed-in user's profile in
 * preferences. Each request starts from a base map of device, version, channel and timestamp
 * fields. It also carries the user id "u" and the "r" value when those are stored. The caller's
 * key/value pairs are merged in, every listed key is sorted and joined into one string, and that
 * string is MD5-hashed into "sign". request and requestWithArray wrap the map in a JSON object,
 * may attach a nested object or array that the signature does not cover, post it through OkGo and
 * translate the reply for a VerifyListener. The "userId" and "r" values that saveUser stores
 * decide whether "u" and "r" join every later request.
 */
package com.zalreto.tandou.app.util.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.ChannelUtil;
import com.zalreto.tandou.app.util.NetworkUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.DeviceInfo;
import com.zalreto.tandou.app.util.error.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Created eagerly when the class loads; getInstance hands out this one object, and the class
     * holds no instance fields, so callers share only what lives in preferences.
     */
    private static ApiClient INSTANCE = new ApiClient();

    /**
     * Read from the system property tandou.baseUrl, falling back to the default. Every endpoint
     * string below is concatenated from it once, when the class initializes, so assigning baseUrl
     * later leaves those strings unchanged.
     */
    public static String baseUrl = System.getProperty("tandou.baseUrl", "https://api.service.example/remoting/");
    // 手机号登录
    public static String loginPhoneUrl = baseUrl + "user/login/phone";
    public static String qiniuTokenUrl = baseUrl + "user/token/qiniu";
    public static String refTokenUrl = baseUrl + "user/token/r/ref";
    public static String compUrl = baseUrl + "user/comp";
    public static String musicClsListUrl = baseUrl + "musiccls/list";
    // 推荐音乐列表
    public static String recommendMusicListUrl = baseUrl + "music/recommend/list";
    // 音乐列表通过类型
    public static String musicListUrl = baseUrl + "music/list";
    // 发布视频
    public static String publishVideoUrl = baseUrl + "video/publish";
    // 关注视频
    public static String followVideoUrl = baseUrl + "video/user/follow";
    // 视频大厅
    public static String allVideosUrl = baseUrl + "video/all";
    // 绑定推送
    public static String pushBindUrl = baseUrl + "push/bind";
    // 解绑推送
    public static String pushUnbindUrl = baseUrl + "push/unbind";
    // 个人信息
    public static String userInfoDetailUrl = baseUrl + "userinfo/detail";
    // 添加关注
    public static String addFollowUrl = baseUrl + "follow/user/add";
    // 查看用户子弹信息
    public static String bulletMatchUrl = baseUrl + "bullet/user/match";
    // 清除子弹
    public static String bulletRemoveUrl = baseUrl + "bullet/user/remove";
    // 第三方登录
    public static String thirdLoginUrl = baseUrl + "user/login/third";
    // 添加评论、评论回复
    public static String addCommentUrl = baseUrl + "video/comment/add";
    // 视频评论列表
    public static String commentListUrl = baseUrl + "video/comment/list";
    // 用户技能特长设置列表
    public static String skillsUserListUrl = baseUrl + "skills/user/list";
    // 添加用户特长
    public static String addUserSkillsUrl = baseUrl + "skills/user/add";
    // 礼物列表
    public static String giftListUrl = baseUrl + "gift/list";
    // 好友资料
    public static String friendUrl = baseUrl + "userinfo/friend";
    // 下单，订单预约
    public static String bookingOrderUrl = baseUrl + "order/booking";
    // 充值 coin
    public static String coinRechargeUrl = baseUrl + "user/coin/recharge";
    // 关注列表
    public static String followUserUrl = baseUrl + "follow/user/follow";
    // 粉丝
    public static String fansListUrl = baseUrl + "follow/user/fans";
    // 发现
    public static String groomUserListUrl = baseUrl + "groom/user/list";
    // 通讯录匹配好友
    public static String mailListMatchUrl = baseUrl + "maillist/user/match";
    // 搜索用户信息
    public static String searchUserUrl = baseUrl + "userinfo/search";
    // 充值 豆子信息
    public static String rechargeListUrl = baseUrl + "coin/recharge/list";
    // 兑换 豆子信息
    public static String exchangeListUrl = baseUrl + "coin/exchange/list";
    // 我的钱包列表
    public static String coinDetailListUrl = baseUrl  + "user/coin/detail/list";
    // 豆兑钱
    public static String coinExchangeUrl = baseUrl + "user/coin/exchange";
    // 提现记录列表
    public static String coinOutListUrl = baseUrl + "user/coin/out/list";
    // 修改某个技能是否可以得开关
    public static String skillsSwitchModifyUrl = baseUrl + "skills/user/isswitch/modify";
    // 修改某个技能得价格
    public static String skillsPriceModifyUrl = baseUrl + "skills/user/price/modify";
    // 用户某个技能得订单记录
    public static String orderRecordUrl = baseUrl + "order/record";
    // 修改订单
    public static String orderModifyUrl = baseUrl + "order/modify";
    // 订单详情
    public static String orderDetailsUrl = baseUrl + "order/details";
    // 用户优惠券列表
    public static String couponListUrl = baseUrl + "coupon/list";
    // 添加视频点赞
    public static String videoLaudAddUrl = baseUrl + "video/laud/add";
    // 删除视频点赞
    public static String videoLaudRemoveUrl = baseUrl + "video/laud/remove";
    // 我的视频点赞列表
    public static String userVideoLaudUrl = baseUrl + "video/user/laud";
    // 发送验证码
    public static String smsSendUrl = baseUrl + "sms/send";
    // 微信 token
    public static String weixinTokenUrl = baseUrl + "user/token/weixin";
    // 用户资料编辑
    public static String userInfoModifyUrl = baseUrl + "user/info/modify";
    // 拉黑
    public static String blacklistAddUrl = baseUrl + "blacklist/user/add";
    // 取消拉黑名单
    public static String blacklistRemoveUrl = baseUrl + "blacklist/user/remove";
    // 黑名单列表
    public static String blacklistListUrl = baseUrl + "blacklist/user/list";
    // 举报用户
    public static String reportUserUrl = baseUrl + "report/user/add";
    // 举报视频
    public static String reportVideoUrl = baseUrl + "report/video/add";
    // 设置子弹接收超时时间
    public static String bulletOvertimeUrl = baseUrl + "bullet/user/overtime";
    // 设置子弹接收
    public static String bulletReceiveUrl = baseUrl + "bullet/user/receive";
    // 设置子弹单聊结束
    public static String bulletEndUrl  = baseUrl + "bullet/user/end";
    // 验证验证码
    public static String smsVerifyUrl = baseUrl + "sms/verify";
    // 身份认证
    public static String authUserUrl = baseUrl + "auth/user/add";
    // 获取技能详情
    public static String skillsUserDetailUrl = baseUrl + "skills/user/detail";
    // 根据条件获取技能列表
    public static String skillsListUrl = baseUrl + "skills/list";
    // 查询用户优惠券列表
    public static String couponUserSkillsListUrl = baseUrl + "coupon/userskills/list";
    // 获取技能标签
    public static String skillsTagsUrl = baseUrl + "skills/tags";
    // 业务城市排行
    public static String cityRankUrl = baseUrl + "usercount/cityrank";
    // 赠送礼物
    public static String giveGiftUrl = baseUrl + "gift/user/give";
    // 订单评价标签列表
    public static String evalTagListUrl = baseUrl + "evaltag/list";
    // 订单评价
    public static String addOrderEvalUrl = baseUrl + "order/eval/add";
    // 取消关注
    public static String removeFollowUrl = baseUrl + "follow/user/remove";
    // 我的视频列表
    public static String userVideoListUrl = baseUrl + "video/user/list";
    // 我的礼物统计列表
    public static String userGiftListUrl = baseUrl + "gift/user/list";
    // 某个用户的订单评价得所有标签数
    public static String orderEvalTagTotalUrl = baseUrl + "order/evaltag/total";
    // 特长状态设置
    public static String skillsUserStatusUrl = baseUrl + "skills/user/status";
    // 专属视频电话发起
    public static String callLaunchUrl = baseUrl + "video/call/launch";
    // 专属视频电话接听
    public static String callReceiveUrl = baseUrl + "video/call/receive";
    // 视频电话挂机
    public static String callEndUrl = baseUrl + "video/call/end";
    // 扣除视频电话费用
    public static String callDeductFeeUrl = baseUrl + "video/call/deductfee";
    // 音乐搜索
    public static String musicSearchUrl = baseUrl + "music/search";
    // 移除视频
    public static String removeUserVideoUrl = baseUrl + "video/user/remove";
    // 上传地理位置
    public static String locationModifyUrl = baseUrl + "user/location/modify";
    // 视频详细数据统计
    public static String videoPlayDetailAddUrl = baseUrl + "video/play/detail/add";
    // 技能资料更新
    public static String skillsUserModifyUrl = baseUrl + "skills/user/modify";
    // 订单评价编辑
    public static String orderEvalModifyUrl = baseUrl + "order/eval/modify";
    // 豆子提现
    public static String coinOutCashUrl = baseUrl + "user/coin/out/cash";
    // 订单评价列表
    public static String orderEvalListUrl = baseUrl + "order/eval/list";
    // 资源列表
    public static String resourcesListUrl = baseUrl + "resources/list";
    // 视频详情
    public static String videoInfoUrl = baseUrl + "video/info";
    // 第三方分享
    public static String thirdShareUrl = baseUrl + "share/third";
    // 系统参数列表
    public static String systemParamsUrl = baseUrl + "system/params";
    // 积分明细列表
    public static String creditLogListUrl = baseUrl + "creditlog/list";
    // APP版本检查
    public static String appVersionCheckUrl = baseUrl + "app/version/check";

    /**
     * Copies the profile fields of a reply into preferences under fixed keys that other code reads
     * back. The stored userId and r are what createBaseParams and both sign builders check on
     * every later request. The count block is skipped when getUserCount() is null, and each count
     * is stored as its String.valueOf text, so a count of 12 becomes "12".
     */
    public void saveUser(Context context, UserBean value) {
        PrefsUtil.putString(context, "userId", value.getUserId());
        PrefsUtil.putString(context, "telephone",   value.getTelephone());
        PrefsUtil.putString(context, "nimToken",  value.getNimToken());
        PrefsUtil.putInt(context, "idAuth",  value.getIdAuth());
        PrefsUtil.putInt(context, "isComp",  value.getIsComp());
        PrefsUtil.putString(context, "r",  value.getR());
        PrefsUtil.putString(context, "uid",  value.getUid());
        PrefsUtil.putString(context, "nickname",  value.getNickname());
        PrefsUtil.putInt(context, "sex",  value.getSex());
        PrefsUtil.putString(context, "headLink",value.getHeadLink());
        PrefsUtil.putInt(context, "accountType",value.getAccountType());
        PrefsUtil.putString(context, "signature",value.getSignature());
        PrefsUtil.putInt(context, "isSex",value.getIsSex());
        PrefsUtil.putString(context, "birthday",value.getBirthday());
        PrefsUtil.putString(context, "city",value.getCity());
        PrefsUtil.putInt(context, "isDnd",value.getIsDnd());
        if (value.getUserCount() != null) {
            PrefsUtil.putString(context, "fansNum",  String.valueOf(value.getUserCount().getFansNum()));
            PrefsUtil.putString(context, "followNum",String.valueOf(value.getUserCount().getFollowNum()));
            PrefsUtil.putString(context, "hotLevel",String.valueOf(value.getUserCount().getPopularityGrade()));
            PrefsUtil.putString(context, "charmLevel",String.valueOf(value.getUserCount().getCharmGrade()));
            PrefsUtil.putString(context, "wealthLevel",String.valueOf(value.getUserCount().getWealthGrade()));
            PrefsUtil.putString(context, "orderNum",String.valueOf(value.getUserCount().getTotalOrderNum()));
        }
        // saveUserCounts writes nickname, headLink and the six count keys again with the same
        // values, and adds couponNum, invitedNum and awardAmount, which this method stores only
        // through that call.
        saveUserCounts(context , value);
    }
    /**
     * Refreshes only the display name, avatar link and counters, leaving login state such as
     * userId and r as it was. When getUserCount() is null, only nickname and headLink change.
     */
    public void saveUserCounts(Context context, UserBean value) {
        PrefsUtil.putString(context, "nickname",  value.getNickname());
        PrefsUtil.putString(context, "headLink",value.getHeadLink());
        if (value.getUserCount() != null) {
            PrefsUtil.putString(context, "fansNum",  String.valueOf(value.getUserCount().getFansNum()));
            PrefsUtil.putString(context, "followNum",String.valueOf(value.getUserCount().getFollowNum()));
            PrefsUtil.putString(context, "hotLevel",String.valueOf(value.getUserCount().getPopularityGrade()));
            PrefsUtil.putString(context, "charmLevel",String.valueOf(value.getUserCount().getCharmGrade()));
            PrefsUtil.putString(context, "wealthLevel",String.valueOf(value.getUserCount().getWealthGrade()));
            PrefsUtil.putString(context, "orderNum",String.valueOf(value.getUserCount().getTotalOrderNum()));
            PrefsUtil.putString(context, "couponNum",String.valueOf(value.getUserCount().getCouponNum()));
            PrefsUtil.putString(context, "invitedNum",String.valueOf(value.getUserCount().getInvitedNum()));
            PrefsUtil.putString(context, "awardAmount",String.valueOf(value.getUserCount().getAwardAmount()));

        }
    }

    /**
     * Returns the shared instance; class initialization publishes it, so no lazy creation or
     * locking is needed.
     */
    public static ApiClient getInstance() {
        return INSTANCE;
    }


    // 按键名排序，拼接 key=URL编码值，末尾加签名盐
    public String buildSignString(HashMap<String, String> params, ArrayList<String> requestMapParam) {

        // Collects the names to be signed. The nine base keys are always listed, and u and r are
        // listed only under the same stored-preference tests createBaseParams uses, so the list
        // matches the map that signParams passes in.
        ArrayList<String> list = new ArrayList<String>();

        list.add("appType");
        list.add("phoneType");
        list.add("phoneModel");
        list.add("osVersion");
        list.add("appVersion");
        list.add("phoneImei");
        list.add("ditchName");
        list.add("timestamp");
        list.add("v");
        // This test has to mirror createBaseParams. A listed key with no map entry does not fail:
        // urlEncode turns the missing value into an empty string, which silently changes the
        // signed text.
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "userId", ""))){
            list.add("u");
        }
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "r", ""))){
            list.add("r");
        }
        // Caller params arrive flattened as key, value, key, value. Each pair's key joins the list
        // and the pair is written into params, so the map that is sent carries it too. With an odd
        // count the last key has no partner and is dropped: [page, 1, size] signs and sends only
        // page=1. A key equal to a base name replaces that value and appears twice in the list, so
        // its pair is signed twice.
        if (requestMapParam != null){
            for (int i=0;i<requestMapParam.size();i=i+2){
                if (i+1 < requestMapParam.size()){
                    list.add(requestMapParam.get(i));
                    params.put(requestMapParam.get(i), requestMapParam.get(i+1));
                }
            }
        }

        // Sorting uses String.compareTo, which is case-sensitive. So appType precedes appVersion
        // ('T' < 'V'), and phoneImei, phoneModel and phoneType follow in that order; the hash
        // depends on exactly this order.
        Collections.sort(list);
        String s = "";
        for (String key : list) {
            // Pairs are joined with no separator, so appType=1 followed by appVersion=1.0 gives
            // "appType=1appVersion=1.0". Values are URL-encoded as UTF-8, and a missing or empty
            // value contributes nothing after the equals sign.
            s += key + "=" + SignUtils.urlEncode(params.get(key));
        }
        // The suffix is appended after the last pair and only feeds the hash; it is never placed
        // in the request map.
        String finalStr = s + "YOUR_SIGN_SALT";
        return finalStr;
    }


    /**
     * Same procedure as buildSignString, for maps whose values may be non-strings. Keys are taken
     * with toString, and each value is signed by its toString text before encoding, so an Integer
     * 5 signs as "5".
     */
    public String buildSignObjectString(HashMap<String, Object> params, ArrayList<Object> requestMapParam) {

        ArrayList<String> list = new ArrayList<String>();

        list.add("appType");
        list.add("phoneType");
        list.add("phoneModel");
        list.add("osVersion");
        list.add("appVersion");
        list.add("phoneImei");
        list.add("ditchName");
        list.add("timestamp");
        list.add("v");
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "userId", ""))){
            list.add("u");
        }
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "r", ""))){
            list.add("r");
        }
        if (requestMapParam != null){
            for (int i=0;i<requestMapParam.size();i=i+2){
                if (i+1 < requestMapParam.size()){
                    list.add(requestMapParam.get(i).toString());
                    params.put(requestMapParam.get(i).toString(), requestMapParam.get(i+1));
                }
            }
        }

        Collections.sort(list);
        String s = "";
        for (String key : list) {
            // toString is called on each value directly, so every listed key needs a non-null
            // entry in params here.
            s += key + "=" + SignUtils.urlEncode(params.get(key).toString());
        }
        String finalStr = s + "YOUR_SIGN_SALT";
        return finalStr;
    }

    /**
     * Builds a fresh base map, lets buildSignString merge the caller's pairs into it, then adds
     * sign as the lowercase MD5 hex of the assembled string. If signing throws, the exception is
     * only printed and the map is returned without a sign entry.
     */
    public HashMap<String, String> signParams(ArrayList<String> requestMapParam) {
        HashMap<String, String> params = createBaseParams();
        try {
            String s = buildSignString(params, requestMapParam);
            params.put("sign", SignUtils.md5(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    /**
     * Object-valued counterpart used by requestWithArray. The returned map holds the base fields,
     * the caller's pairs and sign.
     */
    public HashMap<String, Object> signObjectParams(ArrayList<Object> requestMapParam) {
        HashMap<String, Object> params = createBaseObjectParams();
        try {
            String s = buildSignObjectString(params, requestMapParam);
            params.put("sign", SignUtils.md5(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Base fields for the string-valued path: appType "1" and phoneType "2", device model and OS
     * release, app version name and code, device id, and the channel name from ChannelUtil. u and
     * r are added only when their stored preferences are non-empty, so requests made before login
     * carry neither.
     */
    public HashMap<String, String> createBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("phoneType", "2");
        params.put("phoneModel", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appVersion", DeviceInfo.getVersionName());
        params.put("phoneImei", DeviceInfo.getDeviceId());
        params.put("ditchName", ChannelUtil.getChannel(MyApplication.getInstance(), "01"));
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "userId", ""))){
            params.put("u", PrefsUtil.getString(MyApplication.getInstance(), "userId", ""));
        }
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "r", ""))){
            params.put("r", PrefsUtil.getString(MyApplication.getInstance(), "r", ""));
        }
        params.put("v", String.valueOf(DeviceInfo.getVersionCode()));
        // The timestamp is taken when the map is created and is part of the signed text, so two
        // calls with identical parameters still yield different signs.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        return params;
    }
    /**
     * Same entries as createBaseParams, with values typed as Object though every one is a String,
     * for the array-carrying request path.
     */
    public HashMap<String, Object> createBaseObjectParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appType", "1");
        params.put("phoneType", "2");
        params.put("phoneModel", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appVersion", DeviceInfo.getVersionName());
        params.put("phoneImei", DeviceInfo.getDeviceId());
        params.put("ditchName", ChannelUtil.getChannel(MyApplication.getInstance(), "01"));
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "userId", ""))){
            params.put("u", PrefsUtil.getString(MyApplication.getInstance(), "userId", ""));
        }
        if (!TextUtils.isEmpty(PrefsUtil.getString(MyApplication.getInstance(), "r", ""))){
            params.put("r", PrefsUtil.getString(MyApplication.getInstance(), "r", ""));
        }
        params.put("v", String.valueOf(DeviceInfo.getVersionCode()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        return params;
    }

    /**
     * Posts with no nested JSON object: the empty varargs array makes request skip its body step.
     */
    public void sendRequest(Context con, String requestUrl, String requestTag, VerifyListener listener, ArrayList<String> requestMapParam) {
        request(con, requestUrl, requestTag, listener, requestMapParam);
    }
    /**
     * Posts the signed parameters as one flat JSON object and reports the outcome to listener,
     * passing requestTag back so that one listener serving several calls can tell them apart.
     */
    public void request(final Context con, String requestUrl, final String requestTag, final VerifyListener listener, ArrayList<String> requestMapParam, final String... requestBody){

        JSONObject jsonObject = new JSONObject(signParams(requestMapParam));
        // requestBody is read as a name followed by JSON object text. With fewer than two entries
        // nothing is added, and entries after the second are ignored. The nested object is added
        // after signing, so sign does not cover it. Text that fails to parse is logged and the
        // request goes out without it.
        if(requestBody.length > 1){
            try {
                jsonObject.put(requestBody[0], new JSONObject(requestBody[1]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 以 JSON 请求体 POST 到 requestUrl，以 con 为请求标记
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(requestUrl).tag(con)).upJson(jsonObject)).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    // A success field equal to 1 marks success. A missing or non-numeric success
                    // reads as 0 through optInt and is treated as failure.
                    JSONObject jo = new JSONObject(response.body());
                    if (jo.optInt("success") == 1){
                        JSONObject resultMaps = null;
                        // resultMap, when present, is parsed as a JSON object. Its rechargeCoin
                        // and gainCoin values are cached in preferences before the listener runs,
                        // so listener code reads the new values. A resultMap that is not an object
                        // raises JSONException, and the whole reply is reported with the generic
                        // server message.
                        if (!TextUtils.isEmpty(jo.optString("resultMap"))) {
                            resultMaps = new JSONObject(jo.optString("resultMap"));
                            if (!TextUtils.isEmpty(resultMaps.optString("rechargeCoin"))) {
                                PrefsUtil.putString(con, "rechargeCoin", resultMaps.optString("rechargeCoin"));
                            }
                            if (!TextUtils.isEmpty(resultMaps.optString("gainCoin"))) {
                                PrefsUtil.putString(con, "gainCoin", resultMaps.optString("gainCoin"));
                            }
                        }
                        // The listener always receives a string here; a missing or empty result
                        // arrives as "".
                        if(!TextUtils.isEmpty(jo.optString("result"))){
                            listener.onSuccess(jo.optString("result"), requestTag);
                        } else{
                            listener.onSuccess("", requestTag);
                        }

                    } else{
                        // On failure, the server's errcode and msg go through
                        // ErrorCode.getMessage, and the text it returns is what onFailure
                        // receives.
                        listener.onFailure(ErrorCode.getMessage(jo.optInt("errcode"), jo.optString("msg")), requestTag);
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                    // Reached when the reply body, or its resultMap, is not valid JSON; the caller
                    // sees the same message as for a server error.
                    listener.onFailure("OMG，服务器开小差！！！", requestTag);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // Transport errors are split by connectivity at callback time: the generic server
                // message when a network is available, otherwise the no-network message.
                if (NetworkUtil.isNetworkAvailable(con)) {
                    listener.onFailure("OMG，服务器开小差！！！", requestTag);
                } else {
                    listener.onFailure("网络不可用", requestTag);
                }
            }
        });
    }
    /**
     * Accepts a list of any element type by copying it into an ArrayList<Object> before
     * delegating; keys and values are stringified later, during signing.
     */
    public void requestWithJsonArray(Context con, String requestUrl, String requestTag, VerifyListener listener, ArrayList<?> requestMapParam, JSONArray ja, String jaName) {
        requestWithArray(con, requestUrl, requestTag, listener, new ArrayList<Object>(requestMapParam), ja, jaName);
    }
    /**
     * Variant of request whose body also carries ja under the name jaName. Reply handling matches
     * request: success 1 forwards result, otherwise the errcode/msg text or a generic message
     * reaches listener.
     */
    public void requestWithArray(final Context con, String requestUrl, final String requestTag, final VerifyListener listener, ArrayList<Object> requestMapParam, JSONArray ja, String jaName){

        JSONObject jsonObject = new JSONObject(signObjectParams(requestMapParam));
        try {
            // The array is attached after signObjectParams has computed sign, so only the flat
            // pairs in requestMapParam are covered by the signature.
            jsonObject.put(jaName,ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 以 JSON 请求体 POST 到 requestUrl，以 con 为请求标记
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(requestUrl).tag(con)).upJson(jsonObject)).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    JSONObject jo = new JSONObject(response.body());
                    if (jo.optInt("success") == 1){
                        JSONObject resultMaps = null;
                        if (!TextUtils.isEmpty(jo.optString("resultMap"))) {
                            resultMaps = new JSONObject(jo.optString("resultMap"));
                            if (!TextUtils.isEmpty(resultMaps.optString("rechargeCoin"))) {
                                PrefsUtil.putString(con, "rechargeCoin", resultMaps.optString("rechargeCoin"));
                            }
                            if (!TextUtils.isEmpty(resultMaps.optString("gainCoin"))) {
                                PrefsUtil.putString(con, "gainCoin", resultMaps.optString("gainCoin"));
                            }
                        }
                        if(!TextUtils.isEmpty(jo.optString("result"))){
                            listener.onSuccess(jo.optString("result"), requestTag);
                        } else{
                            listener.onSuccess("", requestTag);
                        }                        } else{
                        listener.onFailure(ErrorCode.getMessage(jo.optInt("errcode"), jo.optString("msg")), requestTag);
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                    listener.onFailure("OMG，服务器开小差！！！", requestTag);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (NetworkUtil.isNetworkAvailable(con)) {
                    listener.onFailure("OMG，服务器开小差！！！", requestTag);
                } else {
                    listener.onFailure("网络不可用", requestTag);
                }
            }
        });
    }

}
