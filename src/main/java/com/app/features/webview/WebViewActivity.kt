/*
 * Hosts one AdvancedWebView that opens the URL from the intent extra and exposes JsInterface to
 * page scripts. onCreate reads the URL and calls initBasicWebView, which sets up the listener,
 * settings, progress updates and a throttled refresh button before the first load. showUrl is the
 * shared current address: the intent sets it, each onPageStarted overwrites it, and both the
 * refresh button and the error retry reload it. Page callbacks switch on the UI thread between the
 * progress bar, the web view and the error layout. Lifecycle, result and back events are passed on
 * to the web view.
 */
package com.app.features.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import app.base.BaseActivity
import app.util.StatusBarUtil
import com.google.android.material.button.MaterialButton
import com.hgsoft.log.LogUtil
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

/**
 * WebView 页面：加载传入的 URL，并注册 JS 桥接 JsInterface
 */
class WebViewActivity : BaseActivity(), AdvancedWebView.Listener {

    override val TAG = "WebViewActivity"

    private lateinit var mContext: Context

    /**
     * Starts empty. It holds the last requested page, not always the one first opened, because
     * onPageStarted replaces it.
     */
    private var showUrl = ""

    /**
     * 出错后已自动重新加载过一次的地址
     */
    private var reloadedUrl: String? = null

    /**
     * JS的桥接
     */
    private var jsInterface: JsInterface? = null

    // 隐藏键盘工具类
    private lateinit var mInputMethodManager: InputMethodManager

    //region Android 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_basic)

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))

        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        mContext = this

        // The extra is required. The !! throws if it is missing, so the activity cannot start
        // without a URL.
        showUrl = intent.getStringExtra("com.app.features.webview.open.url")!!

        initBasicWebView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reuses this instance and loads the new address into the existing web view
        // instead of creating a second page.
        showUrl = intent?.getStringExtra("com.app.features.webview.open.url")!!
        findViewById<AdvancedWebView>(R.id.webview_user).loadUrl(showUrl)
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.webview_user).onResume()
    }

    override fun onPause() {
        findViewById<AdvancedWebView>(R.id.webview_user).onPause()
        // currentFocus may be null, and hideKeyBoard then returns at once because the token is
        // null.
        val view = currentFocus
        hideKeyBoard(view?.windowToken)
        super.onPause()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyBoard(token: IBinder?) {
        if (token == null) return
        try {
            if (mInputMethodManager.isActive) {
                mInputMethodManager.hideSoftInputFromWindow(token, 0)
            }
        } catch (e: Exception) {
            LogUtil.e("异常信息", "错误信息打印：${e.message}")
        }
    }

    //endregion


    //region WebView（基础）

    private fun initBasicWebView() {
        val webView = findViewById<AdvancedWebView>(R.id.webview_user)

        webView.setListener(this, this)
        webView.setGeolocationEnabled(true)
        webView.setMixedContentAllowed(true)
        webView.setCookiesEnabled(true)
        webView.setThirdPartyCookiesEnabled(true)
        jsInterface = JsInterface(webView, this)
        // Page scripts reach the bridge under the name "android", for example window.android in
        // JavaScript.
        webView.addJavascriptInterface(jsInterface!!, "android")

        // Remote debugging of web contents is turned on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        setWebSetting(webView.settings)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val pb = findViewById<ContentLoadingProgressBar>(R.id.pb_web_view_load)
                pb.progress = newProgress
            }
        }

        // 刷新按钮：1 秒内只响应一次点击
        val disposable = findViewById<MaterialButton>(R.id.btn_refresh).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val wv = findViewById<AdvancedWebView>(R.id.webview_user)
                wv.loadUrl(showUrl)
            }
        // The subscription is handed to addDisposable so it is not left to itself.
        addDisposable(disposable)

        webView.loadUrl(showUrl)

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebSetting(webSettings: WebSettings) {
        webSettings.javaScriptEnabled = true

        // 支持 viewport 标签
        webSettings.useWideViewPort = true
        // 设置加载进来的页面自适应手机屏幕
        webSettings.loadWithOverviewMode = true

        // 允许 WebView使用 File协议.
        webSettings.allowFileAccess = true

        // 启用 DomStorage 缓存
        webSettings.domStorageEnabled = true

        // 启用 Database storage API.
        webSettings.databaseEnabled = true

        // Pages are always fetched from the network and never taken from the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(false)
        // 一句话搞定自适应
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    }

    /**
     * 将结果转交给 WebView 处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.i(TAG, "onActivityResult:$requestCode,resultCode;$resultCode")
        findViewById<AdvancedWebView>(R.id.webview_user).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    //endregion

    //region WebViewListener

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        this.runOnUiThread {
            // Redirects and link clicks also pass through here, so refresh and retry always target
            // the latest address.
            showUrl = url!!
            LogUtil.i(TAG, "请求的URL：$showUrl")

            val pb = findViewById<ContentLoadingProgressBar>(R.id.pb_web_view_load)
            pb.visibility = View.VISIBLE
        }
    }

    override fun onPageFinished(url: String?) {
        this.runOnUiThread {
            // A successful finish clears any earlier error layout and shows the web view again.
            findViewById<RelativeLayout>(R.id.rl_error).visibility = View.GONE
            findViewById<ContentLoadingProgressBar>(R.id.pb_web_view_load).visibility = View.GONE
            findViewById<AdvancedWebView>(R.id.webview_user).visibility = View.VISIBLE
        }
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        this.runOnUiThread {
            LogUtil.i(TAG, "errorCode->$errorCode, description->$description, failingUrl->$failingUrl")

            // && binds tighter than ||. The error layout shows when the failing URL contains
            // ".html" or when this address was already retried once. Example: the first failure on
            // a URL with no ".html" finds reloadedUrl null, so it reloads; a second failure finds
            // showUrl == reloadedUrl and shows the error. reloadedUrl is never reset, so a later
            // failure on the same address shows the error at once.
            if (failingUrl != null && failingUrl.contains(".html") || showUrl == reloadedUrl) {
                findViewById<ContentLoadingProgressBar>(R.id.pb_web_view_load).visibility = View.GONE

                findViewById<AdvancedWebView>(R.id.webview_user).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_error).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_error).visibility = View.GONE
                findViewById<ContentLoadingProgressBar>(R.id.pb_web_view_load).visibility = View.GONE
                // This is recorded before the reload so that the next error on the same address
                // takes the first branch and does not loop.
                reloadedUrl = showUrl
                findViewById<AdvancedWebView>(R.id.webview_user).loadUrl(showUrl)
            }
        }
    }

    override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
    }

    // 外部页面交给浏览器打开，不在带 JS 桥接的 WebView 中加载
    override fun onExternalPageRequest(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onBackPressed() {
        LogUtil.i(TAG, "onBackPressed")

        val webView = findViewById<AdvancedWebView>(R.id.webview_user)
        // A false result is treated as handled by the web view. Only true lets the activity close.
        if (!webView.onBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is taken here before onBackPressed. When the web view returns false, the
        // key is consumed; otherwise the activity is finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!findViewById<AdvancedWebView>(R.id.webview_user).onBackPressed()) {
                return true
            }

            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        findViewById<AdvancedWebView>(R.id.webview_user).onDestroy()
        super.onDestroy()
    }

    //endregion
}
