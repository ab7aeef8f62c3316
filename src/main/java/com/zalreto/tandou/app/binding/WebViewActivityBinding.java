/*
 * Binds the activity_web_view layout's root, a FrameLayout, a WebView and a ProgressBar to fields,
 * filling them from a four-slot array in the constructor. It keeps a lock-guarded dirty mask with
 * no bound variables behind it.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;

public class WebViewActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // video_fullView, webview_detail and pb_progress take slots 1 to 3; the constructor's
        // indices must match.
        sViewsWithIds.put(R.id.video_fullView, 1);
        sViewsWithIds.put(R.id.webview_detail, 2);
        sViewsWithIds.put(R.id.pb_progress, 3);
    }

    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final FrameLayout videoFullFrame;
    public final WebView webView;
    private long mDirtyFlags = -1;
    public WebViewActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root at 0, then, per the table above, bindings[2] is the WebView and
        // bindings[3] the ProgressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag bind() matched, so the same view cannot be bound again through bind().
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.videoFullFrame = (FrameLayout) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static WebViewActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal "layout/activity_web_view_0"; otherwise, even when null, a
        // RuntimeException is thrown.
        if (!"layout/activity_web_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebViewActivityBinding(bindingComponent, view);
    }
}
