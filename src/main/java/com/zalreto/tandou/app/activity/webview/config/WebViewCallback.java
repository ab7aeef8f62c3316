/*
 * Callbacks the fullscreen chrome client uses to toggle views and report progress.
 */
package com.zalreto.tandou.app.activity.webview.config;

public interface WebViewCallback {
    void showWebView();
    void hideWebView();
    void showFullscreenView();
    void hideFullscreenView();
    void onProgress(int newProgress);
}
