/*
 * Routes WebView chrome events back to WebViewActivity: fullscreen video, load progress, page
 * titles and an image file chooser. The constructor casts its listener to WebViewActivity, so both
 * fields point at the same activity. customView and customViewCallback hold one fullscreen view at
 * a time, set in onShowCustomView and cleared in onHideCustomView. The chooser keeps its pending
 * callback until the activity forwards the picker result to handleFileResult.
 */
package com.zalreto.tandou.app.activity.webview.config;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.webview.WebViewActivity;

public class FullscreenChromeClient extends WebChromeClient {
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private WebViewCallback listener;
    private View loadingView;
    private WebViewActivity activity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request codes that WebViewActivity.onActivityResult compares to pick the matching handler.
     */
    public static int REQUEST_UPLOAD = 1;
    public static int REQUEST_FILE_CHOOSER = 2;

    public FullscreenChromeClient(WebViewCallback LISTENER) {
        this.listener = LISTENER;
        this.activity = (WebViewActivity) LISTENER;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Landscape is requested and the page hidden before the check, so both happen even when a
        // second view is refused.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        listener.hideWebView();
        if (this.customView != null) {
            // Only one fullscreen view is kept; a second one is told at once that it was hidden.
            callback.onCustomViewHidden();
        } else {
            activity.fullViewAddView(view);
            this.customView = view;
            this.customViewCallback = callback;
            listener.showFullscreenView();
        }
    }

    @Override
    public void onHideCustomView() {
        // Does nothing when no fullscreen view is showing, so exitFullscreen may call it at any
        // time.
        if (this.customView != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            if (activity.getFullViewContainer() != null)
                activity.getFullViewContainer().removeView(customView);
            customView = null;
            listener.hideFullscreenView();
            // The callback tells the WebView the fullscreen view is gone, after the view has been
            // removed and the field cleared.
            customViewCallback.onCustomViewHidden();
            listener.showWebView();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {// 视频加载时进程loading
        // Inflated on the first request and reused for later videos.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.video_loading_progress, null);
        }
        return loadingView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.onProgress(newProgress);
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        openFileChooser(filePathCallback);
        // Returning true means the WebView waits for filePathCallback, which handleFileResult
        // answers; the chooser parameters are ignored and only images are offered.
        return true;
    }

    /**
     * 打开图片选择
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        uploadMessageAboveL = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent intentChooser = new Intent(Intent.ACTION_CHOOSER);
        intentChooser.putExtra(Intent.EXTRA_INTENT, intent);
        intentChooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        activity.startActivityForResult(intentChooser, REQUEST_FILE_CHOOSER);
    }

    public void handleUploadResult(Intent intent, int resultCode) {
        if (uploadMessage == null)
            return;
        // A cancelled pick or a missing intent yields null.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }

    public void handleFileResult(Intent intent, int resultCode) {
        if (uploadMessageAboveL == null)
            return;
        // For example, RESULT_CANCELED gives an empty array instead of null, and the callback is
        // cleared so a later chooser can be opened.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
        if (result != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }
}
