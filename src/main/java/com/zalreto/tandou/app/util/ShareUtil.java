/*
 * Sends a ShareBean's link, title, image and text to QQ, Qzone, Sina Weibo or WeChat through each
 * platform's SDK, using the Tencent and WeChat API objects held by the application. QQ and Qzone
 * shares take parameters in a Bundle and report back through one shared listener that only logs.
 * Weibo and WeChat need a Bitmap, which compressBitmap crops to a square and encodes to JPEG
 * bytes. A type of "video" switches the QQ and WeChat messages to their video forms.
 */
package com.zalreto.tandou.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.resultbean.share.ShareBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 *
 */
public class ShareUtil {

    /**
     * Created eagerly, so every caller shares one instance and its qqListener.
     */
    private static ShareUtil instance = new ShareUtil();

    public static ShareUtil getInstance() {
        return instance;
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(Activity activity, ShareBean bean, String type) {
        // The imageUrl and link are passed as plain strings straight from the bean.
        Bundle params = new Bundle();
        params.putString("targetUrl", bean.getLink());
        params.putString("title", bean.getTitle());
        params.putString("imageUrl", bean.getImage());
        // For "video", req_type 2 is set and the link doubles as audio_url; any other type,
        // including null, leaves req_type unset and uses the SDK default.
        if (TextUtils.equals(type, "video")) {
            params.putInt("req_type", 2);
            params.putString("audio_url", bean.getLink());
        }
        params.putString("summary", bean.getContent());
        params.putString("appName", "弹豆");
        params.putString("cflag", "弹豆YOUR_QQ_APP_ID");
        MyApplication.getInstance().tencent.shareToQQ(activity, params, qqListener);
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(Activity activity, ShareBean bean) {
        Bundle params = new Bundle();
        // Qzone takes a list of image URLs even though only the bean's single image is added.
        params.putInt("req_type", 1);
        params.putString("targetUrl", bean.getLink());
        params.putString("title", bean.getTitle());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(bean.getImage());
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("summary", bean.getContent());
        params.putString("appName", "弹豆");
        params.putString("cflag", "弹豆YOUR_QQ_APP_ID");

        MyApplication.getInstance().tencent.shareToQzone(activity, params, qqListener);
    }

    /**
     * 分享到新浪微博
     */
    public void shareToWeibo(Activity activity, ShareBean bean, Bitmap bitmap) {
        // A new handler is created and registered on every call, tied to the Activity passed in.
        WbShareHandler mShareHandler = new WbShareHandler(activity);
        mShareHandler.registerApp();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = createTextObject(bean);
        weiboMessage.imageObject = createImageObject(bitmap);
        mShareHandler.shareMessage(weiboMessage, false);

    }

    private TextObject createTextObject(ShareBean bean) {
        TextObject textObject = new TextObject();
        // The bean's title, content and link are copied onto the text object's SDK fields.
        textObject.g = bean.getTitle();
        textObject.d = bean.getContent();
        textObject.a = bean.getLink();
        return textObject;
    }

    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        // false keeps the caller's bitmap; only the cropped copy is recycled.
        imageObject.g = compressBitmap(bitmap, false);
        return imageObject;
    }

    /**
     * 分享到微信/朋友圈
     */
    public void shareToWeChat(ShareBean bean, Bitmap bitmap, String type, int scene) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = bean.getLink();
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);

        // Scales to 150x150 first, then crops and encodes, so the thumbnail is a full 150x150
        // JPEG. The scaled bitmap is a new object and is not recycled here.
        byte[] thumbData = compressBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, true),
                false);
        msg.thumbData = thumbData;

        // For "video", the webpage object passed to the constructor is replaced as the message's
        // media by a video object with the same link.
        if (TextUtils.equals(type, "video")) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = bean.getLink();
            msg.mediaObject = video;
        }
        msg.title = bean.getTitle();
        msg.description = bean.getContent();
        msg.messageAction = bean.getLink();

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds serves as the transaction string for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = msg;
        // The scene value from the caller chooses the WeChat target, such as a chat or moments.
        req.scene = scene;
        MyApplication.getInstance().wxApi.sendReq(req);
    }

    /**
     * QQ回调
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.logError("ShareUtil", "QQ授权取消");
        }

        @Override
        public void onComplete(Object response) {
            try {
                LogUtil.logError("ShareUtil", "QQ授权成功" + new JSONObject(response.toString()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtil.logError("ShareUtil", "QQ授权错误");
        }
    };


    /**
     * Returns JPEG bytes at quality 100 of the top-left square whose side is the shorter edge. For
     * a 300x200 bitmap, height 200 is not greater than width 300, so a 200x200 area is copied; for
     * 200x300 it is also 200x200. The copy is RGB_565, so any transparency is lost. The source is
     * recycled only if isRecycle is true, and the intermediate bitmap is always recycled.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean isRecycle) {
        // 先创建一块大小都设置的图片, 将原图画上去, 并制定大小. 然后将图片的其余部分删除. 这样做的核心就是不会变形.

        int oldWidth, oldHeight, min, max;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            oldWidth = min = bitmap.getWidth();
            oldHeight = max = bitmap.getWidth();
        } else {
            oldWidth = max = bitmap.getHeight();
            oldHeight = min = bitmap.getHeight();
        }

        // 创建一块新的小一点的图片, 为了将原图画上去, 并移除裁剪部分的图.
        Bitmap newBitmap = Bitmap.createBitmap(min, max, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        // 从左上角截取正方形区域画到新图上.
        Rect srcRect = new Rect(0, 0, oldWidth, oldHeight);
        Rect dstRect = new Rect(0, 0, oldWidth, oldHeight);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);

        if (isRecycle) {
            bitmap.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        newBitmap.recycle();

        byte[] bytes = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so any error here is ignored.
        try {
            baos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

}
