package com.app.hgsoft.smart.road.wxapi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import app.notice.NoticeRepository
import app.remote.error.ActivityErrorHandler
import app.remote.error.ExceptionMapper
import app.remote.error.LogErrorHandler
import app.remote.error.ResponseMapper
import app.base.BaseActivity
import app.net.rx.flatmap.ChainFlow
import app.login.wxcallback.LoginSubscriber
import a.s.a.a.b.a_2
import a.s.a.a.c.a0
import a.s.a.a.c.o_2
import a.s.a.a.c.q_2
import a.s.a.a.c.u_2
import a.s.a.a.c.w_2
import a.s.a.a.d.d
import a.s.a.a.d.g
import com.app.features.base.app.AppApplication
import com.app.library.remote.data.api.ApiStrategy
import com.hgsoft.log.LogUtil

/**
 * Shared tag for every log line written while handling the incoming intent in onCreate.
 */
private const val WX_SDK_TAG = "MicroMsg.SDK.WXApiImplV10"

/**
 * onCreate checks the incoming intent and passes it, rebuilt per command type, to one of the two a
 * overloads.
 */
class WXEntryActivity : BaseActivity(), a.s.a.a.f.e {
    override fun a(req: a_2) {

    }

    /**
     * Only resp.a == 0 together with resp.a() == 1 starts a login. Every other combination is
     * ignored.
     */
    override fun a(resp: a.s.a.a.b.b) {
        when (resp.a) {
            0 ->
                when (resp.a()) {
                    1 -> {
                        // This cast assumes resp.a() is 1 only for d instances; any other type
                        // arriving here throws ClassCastException.
                        resp as d
                        val code = resp.b
                        // the authorization code itself is not written to the log
                        LogUtil.e("code：：：：***")
                        LogUtil.e("token")
                        // The result goes through ChainFlow with the mappers and handlers in the
                        // order given, then reaches LoginSubscriber.
                        NoticeRepository.getInstance().applyLoadingTransform(this,
                            ApiStrategy.getInstance().provideApiService(this)
                                .wechatLogin(code).compose(ChainFlow(ResponseMapper, ExceptionMapper, ActivityErrorHandler(this), LogErrorHandler))).subscribe(LoginSubscriber(this))
                    }
                    2 -> {

                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        val wxApi = AppApplication.api as a.s.a.a.f.c
        val incoming: Intent? = intent
        // Any exception below is caught and logged, so a malformed intent ends onCreate without a
        // crash.
        try {
            // only intents carrying the WeChat token are dispatched
            if (incoming == null || incoming.getStringExtra("wx_token_key") != "com.tencent.mm.openapi.token") {
                Log.i(WX_SDK_TAG, "handleIntent fail, intent not from weixin msg")
                return
            }
            // This throw lands in the catch at the end of the method and is only logged.
            if (wxApi.d) {
                throw IllegalStateException("handleIntent fail, WXMsgImpl has been detached")
            }
            val content = incoming.getStringExtra("_mmessage_content")
            val sdkVersion = incoming.getIntExtra("_mmessage_sdkVersion", 0)
            val appPackage = incoming.getStringExtra("_mmessage_appPackage")
            // A missing or empty package stops handling before the checksum is computed.
            if (appPackage.isNullOrEmpty()) {
                Log.e(WX_SDK_TAG, "invalid argument")
                return
            }
            // the received checksum has to match the one computed from the message
            val checksum = incoming.getByteArrayExtra("_mmessage_checksum")
            // The expected value comes from the same three extras read above, so reading them
            // differently breaks every match.
            val expected = o.a.a.b.g.e.a(content, sdkVersion, appPackage)
            var consistent = true
            // A null or empty array on either side counts as a mismatch.
            if (checksum == null || checksum.isEmpty() || expected == null || expected.isEmpty()) {
                Log.e(WX_SDK_TAG, "checkSumConsistent fail, invalid arguments")
                consistent = false
            } else if (checksum.size != expected.size) {
                Log.e(WX_SDK_TAG, "checkSumConsistent fail, length is different")
                consistent = false
            } else {
                // Compares byte by byte and stops at the first difference: [1,2,3] against [1,2,4]
                // fails at index 2.
                for (index in checksum.indices) {
                    if (checksum[index] != expected[index]) {
                        consistent = false
                        break
                    }
                }
            }
            if (!consistent) {
                Log.e(WX_SDK_TAG, "checksum fail")
                return
            }
            // A missing command extra defaults to 0, which falls into the else branch and is
            // logged as unknown.
            val command = incoming.getIntExtra("_wxapi_command_type", 0)
            Log.i(WX_SDK_TAG, "handleIntent, cmd = $command")
            when (command) {
                1 -> a(d(incoming.extras))
                2 -> a(a.s.a.a.d.f(incoming.extras))
                3 -> a(a.s.a.a.d.a_2(incoming.extras))
                4 -> {
                    val request = g(incoming.extras)
                    val extInfo = request.c.h
                    // This check runs first, so an extInfo holding both markers goes to wxApi.a
                    // and never reaches the webview branch.
                    if (extInfo != null && extInfo.contains("wx_internal_resptype")) {
                        Log.i(WX_SDK_TAG, "handleIntent, extInfo contains wx_internal_resptype, ret = " + wxApi.a(extInfo, this))
                        return
                    }
                    if (extInfo != null && extInfo.contains("openbusinesswebview")) {
                        try {
                            val uri = Uri.parse(extInfo)
                            // contains() only matched a substring, so the host must also equal the
                            // marker exactly. Otherwise handling falls through to a(request).
                            if (uri != null && "openbusinesswebview" == uri.host) {
                                val webViewResp: a.s.a.a.b.b = w_2()
                                val ret = uri.getQueryParameter("ret")
                                // webViewResp.a is set only when ret is non-empty. Otherwise it
                                // keeps its default.
                                if (ret != null && ret.length > 0) {
                                    webViewResp.a = a.s.a.a.g.b.b(ret)
                                }
                                uri.getQueryParameter("resultInfo")
                                uri.getQueryParameter("errmsg")
                                val type = uri.getQueryParameter("type")
                                if (type != null && type.length > 0) {
                                    a.s.a.a.g.b.b(type)
                                }
                                a(webViewResp)
                                return
                            }
                            Log.d(WX_SDK_TAG, "not openbusinesswebview %$extInfo")
                        } catch (e: Exception) {
                            // A parse failure still reaches a(request) below.
                            Log.e(WX_SDK_TAG, "parse fail, ex = " + e.message)
                        }
                    }
                    a(request)
                }
                5 -> a(a.s.a.a.e.b(incoming.extras))
                6 -> a(a.s.a.a.d.b(incoming.extras))
                9 -> a(a.s.a.a.c.a_2(incoming.extras))
                12 -> a(a.s.a.a.c.g(incoming.extras))
                14 -> a(a.s.a.a.c.d(incoming.extras))
                15 -> a(a.s.a.a.c.f(incoming.extras))
                16 -> a(a.s.a.a.c.c(incoming.extras))
                17 -> a(a.s.a.a.c.e(incoming.extras))
                19 -> a(o_2(incoming.extras))
                24 -> a(a.s.a.a.e.a_2(incoming.extras))
                25 -> a(w_2(incoming.extras))
                26 -> a(u_2(incoming.extras))
                27 -> a(a.s.a.a.e.c(incoming.extras))
                28 -> a(a0(incoming.extras))
                29 -> a(q_2(incoming.extras))
                else -> Log.e(WX_SDK_TAG, "unknown cmd = $command")
            }
        } catch (e: Exception) {
            Log.e(WX_SDK_TAG, "handleIntent fail, ex = " + e.message)
        }
    }
}
