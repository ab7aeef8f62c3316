/*
 * Hosts a WebView page opened through the router path, reading an ARouterBean from the intent
 * extras for its URL, title and share data. onCreate sets up the WebView, copies the OkGo cookie
 * store into the WebView cookie manager, then loads the URL. FullscreenChromeClient calls back
 * through WebViewCallback and the public helpers to swap the page for a fullscreen video view and
 * back, update progress and title, and start the image picker, whose result comes back through
 * onActivityResult. The back key, onResume and onDestroy each account for that fullscreen state
 * and the WebView lifecycle.
 */
package com.zalreto.tandou.app.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.webview.config.FullscreenChromeClient;
import com.zalreto.tandou.app.activity.webview.config.FullscreenHolder;
import com.zalreto.tandou.app.activity.webview.config.WebViewCallback;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.resultbean.share.ShareBean;
import com.zalreto.tandou.app.resultbean.video.ARouterBean;

import okhttp3.Cookie;

import java.util.List;

@Route(path = "/my/web_view")
public class WebViewActivity extends BaseActivity implements WebViewCallback {
    /**
     * Both come from the router bean; url stays null when the intent carries no router, and
     * syncCookies uses it as the cookie target.
     */
    private String shareTitle, url;
    private ARouterBean router;
    ProgressBar progressBar;
    WebView webView;
    /**
     * Starts as the layout's container but is replaced by a FullscreenHolder in fullViewAddView,
     * so later show, hide and removal act on the holder attached to the decor view.
     */
    FrameLayout fullViewContainer;
    private FullscreenChromeClient chromeClient;
    /**
     * Gate for onProgress; it stays false unless set from outside this class.
     */
    public boolean progressEnabled;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        showContent();
        // initWebView runs before the extras are read, because the early return below would
        // otherwise leave webView unset for onKeyDown, onResume and onDestroy.
        initWebView();
        Bundle bundle = getIntent().getExtras();
        // Without a router bean the page stays empty: no title, no share icon and no load.
        if (bundle == null || bundle.getSerializable("router") == null)
            return;
        router = (ARouterBean) bundle.getSerializable("router");
        shareTitle = router.getShareTitle();
        url = router.getUrl();
        // The share icon is placed only when showShare equals 1; any other value leaves the bar
        // without it.
        if(router.getShowShare() == 1){
            setLeftIcon(R.mipmap.icon_space_share_white);
            tintLeftIcon();
        }
        // This is only the initial title; FullscreenChromeClient.onReceivedTitle later replaces it
        // with the page's own title.
        setTitle(shareTitle);
        // Cookies are copied before loadUrl so the first request already carries the session held
        // by the OkGo client.
        syncCookies();
        webView.loadUrl(url);
    }

    @Override
    protected void onIconClick() {
        // router is null when the activity started without extras, in which case a tap does
        // nothing.
        if (router != null) {
            ShareDialog2 shareDialog = ShareDialog2.getInstance();
            shareDialog.setLayoutVisibility(View.GONE);
            ShareBean shareBean = new ShareBean();
            shareBean.setLink(router.getShareUrl());
            shareBean.setContent(router.getShareContent());
            shareBean.setTitle(router.getShareTitle());
            shareBean.setImage(router.getShareIcon());
            shareDialog.setShareBean(shareBean);
            shareDialog.show(getSupportFragmentManager(),"");
        }
    }

    private void syncCookies() {
        // Passes every cookie in the OkGo store, whatever its domain, and binds them all to the
        // page URL.
        setCookies(this,url, OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie());
    }

    /**
     * 同步一下cookie
     */
    public static void setCookies(Context context, String url, List<Cookie> mCookies) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both session and persistent WebView cookies are cleared first, so the WebView ends up
        // holding only the copied set.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : mCookies) {
            // Each cookie becomes a string of the form name=value;domain=D;path=P;expiresAt=T,
            // where T is the okhttp expiry in milliseconds.
            String cookieString = String.format(cookie.name() + "=%s", cookie.value());
            cookieString += String.format(";domain=%s", cookie.domain());
            cookieString += String.format(";path=%s", cookie.path());
            cookieString += String.format(";expiresAt=%s", cookie.expiresAt());
            cookieManager.setCookie(url, cookieString);
        }
        // Flushes the cookies to storage; createInstance above has to run before this getInstance
        // call.
        CookieSyncManager.getInstance().sync();
        Log.e("WebViewActivity", "synCookies: cookie synced");
    }


    /**
     * 配置webview参数
     */
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        webView = (WebView) findViewById(R.id.webview_detail);
        fullViewContainer = (FrameLayout) findViewById(R.id.video_fullView);
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSetting = webView.getSettings();
        webSetting.setLoadWithOverviewMode(false);
        //保存表单数据
        webSetting.setSaveFormData(true);

        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSetting.setDisplayZoomControls(false);
        //开启webview缓存
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 此方法可以控制页面宽度--
        webSetting.setUseWideViewPort(true);
        webView.setInitialScale(1);
        //开启了js交互功能
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        //启用DOM存储API
        webSetting.setDomStorageEnabled(true);

        //设置适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置多窗口打开新页面
        webSetting.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21; with NEVER_ALLOW an HTTPS page will not
            // load HTTP subresources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Fixes text at 100 percent so the system font size setting does not rescale page text.
        webSetting.setTextZoom(100);
        // The client casts its argument to WebViewActivity, so it must receive this activity and
        // not some other WebViewCallback.
        chromeClient = new FullscreenChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the chrome client when a video enters fullscreen: wraps the view in a new
     * FullscreenHolder laid over the whole window through the decor view.
     */
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullViewContainer = new FullscreenHolder(WebViewActivity.this);
        fullViewContainer.addView(view);
        decor.addView(fullViewContainer);
    }

    @Override
    public void showFullscreenView() {
        fullViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFullscreenView() {
        fullViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int newProgress) {
        if (!progressEnabled)
            return;
        // The 0 to 100 percentage is multiplied by 100, so 12 percent becomes 1200, which passes
        // the threshold below and is written to the bar.
        int progress = newProgress * 100;
        if (progress > 900) {
            progressBar.setProgress(progress);
            //progress进度条
            if (progress == 1000) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public FrameLayout getFullViewContainer() {
        return fullViewContainer;
    }

    /**
     * Used by the back key; onHideCustomView already requests portrait, and the request is
     * repeated here.
     */
    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the two request codes used by the chrome client are handled; the image chooser uses
        // REQUEST_FILE_CHOOSER.
        if (requestCode == FullscreenChromeClient.REQUEST_UPLOAD)
            chromeClient.handleUploadResult(intent, resultCode);
        else if (requestCode == FullscreenChromeClient.REQUEST_FILE_CHOOSER)
            chromeClient.handleFileResult(intent, resultCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in order: first to leave fullscreen video, then to step back in page
        // history, and only then to close the activity after blanking the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.hasCustomView()) {
                exitFullscreen();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            webView.loadUrl("about:blank");
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Portrait is forced on resume unless a fullscreen video has requested landscape, so
        // returning to the app mid-video keeps the landscape view.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fullViewContainer.removeAllViews();
        if (webView != null) {
            // The WebView is detached from its parent, cleared, stripped of its clients and
            // destroyed, then the field is nulled so no later call reaches a destroyed view.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

    }
}
