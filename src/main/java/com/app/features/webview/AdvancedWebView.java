/*
 * WebView that installs its own WebViewClient in the constructor and forwards page start, page
 * finish and errors to one Listener, skipping each call while none is set. It also wraps a few
 * WebSettings and CookieManager switches and links timers, destruction and back navigation to
 * calls from the host screen.
 */
package com.app.features.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView：把页面开始、结束、出错告诉 Listener，并提供页面所需的设置与返回处理
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * Read on each page event, so a new listener takes effect from the next event.
     */
    private Listener mListener;

    public AdvancedWebView(Context context) {
        this(context, null);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setWebViewClient call would replace this client and end the Listener callbacks.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
            }

            // 只有主页面出错时才会回调到这里
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        mListener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Always-allow lets an HTTPS page load HTTP resources; never-allow blocks them.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is process-wide, so this setting affects every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        resumeTimers();
    }

    @Override
    public void onPause() {
        // Timers are paused before super.onPause, the reverse of the order in onResume.
        pauseTimers();
        super.onPause();
    }

    public void onDestroy() {
        // The view must not be used after destroy.
        destroy();
    }

    /**
     * 本页面不打开文件选择等其他页面，没有要处理的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 能后退时后退一页并返回 false；不能后退时返回 true，由页面自行关闭
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }
}
