/*
 * Takes intents delivered to this activity and accepts one only when it carries the expected token
 * extra, a non-empty app package, and a checksum equal to the one MMessageChecker computes from
 * the message. An accepted intent's extras are then rebuilt into the SDK request or response class
 * picked by the command type. onCreate runs these checks and the dispatch inside one try block, so
 * exceptions thrown there are logged instead of propagated. Requests go to onReq, which does
 * nothing with them. Responses go to onResp, which only turns a successful type 1 authorization
 * response into a login call whose result goes to LoginSubscriber.
 */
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
import com.app.features.base.app.AppApplication
import com.app.library.remote.data.api.ApiStrategy
import com.hgsoft.log.LogUtil
import com.tencent.mm.opensdk.channel.MMessageChecker
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage
import com.tencent.mm.opensdk.modelbiz.CreateChatroom
import com.tencent.mm.opensdk.modelbiz.HandleScanResult
import com.tencent.mm.opensdk.modelbiz.JoinChatroom
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgramWithToken
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelbiz.WXPreloadMiniProgram
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelpay.JumpToOfflinePay
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.modelpay.WXJointPay
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXApiImplV10
import com.tencent.mm.opensdk.utils.Util

/**
 * Shared tag for every Log call in onCreate; the LogUtil calls in onResp do not use it.
 */
private const val WX_SDK_TAG = "MicroMsg.SDK.WXApiImplV10"

/**
 * onCreate checks the incoming intent and passes it, rebuilt per command type, to onReq or onResp.
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    /**
     * Commands 3 and 6 end here, and so does command 4 when its extInfo is not handled earlier;
     * the empty body leaves them without effect.
     */
    override fun onReq(req: BaseReq) {

    }

    /**
     * Only resp.errCode == 0 together with resp.type == 1 starts a login. Every other combination is
     * ignored.
     */
    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            0 ->
                when (resp.type) {
                    1 -> {
                        // This cast assumes resp.type is 1 only for SendAuth.Resp instances; any other
                        // type arriving here throws ClassCastException.
                        resp as SendAuth.Resp
                        val code = resp.code
                        // the authorization code itself is not written to the log
                        LogUtil.e("code：：：：***")
                        LogUtil.e("token")
                        // The wechatLogin call for this code is composed with a ChainFlow built
                        // from ResponseMapper, ExceptionMapper, an ActivityErrorHandler bound to
                        // this activity and LogErrorHandler, in that order. It then goes through
                        // NoticeRepository's applyLoadingTransform for this activity before
                        // LoginSubscriber subscribes to it.
                        NoticeRepository.getInstance().applyLoadingTransform(this,
                            ApiStrategy.getInstance().provideApiService(this)
                                .wechatLogin(code).compose(ChainFlow(ResponseMapper, ExceptionMapper, ActivityErrorHandler(this), LogErrorHandler))).subscribe(LoginSubscriber(this))
                    }
                    // A type 2 response with errCode 0 is matched but leads to nothing, just like
                    // any response with a nonzero errCode.
                    2 -> {

                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before the intent is examined, so it applies even when the
        // intent is rejected below.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This cast sits outside the try block, so the catch below does not handle it if
        // AppApplication.api is not a WXApiImplV10; the cast gives access to detached and
        // handleWxInternalRespType.
        val wxApi = AppApplication.api as WXApiImplV10
        val incoming: Intent? = intent
        try {
            // only intents carrying the WeChat token are dispatched
            if (incoming == null || incoming.getStringExtra("wx_token_key") != "com.tencent.mm.openapi.token") {
                Log.i(WX_SDK_TAG, "handleIntent fail, intent not from weixin msg")
                return
            }
            // The outer catch takes this IllegalStateException and only logs it, so a detached api
            // ends handling with nothing dispatched.
            if (wxApi.detached) {
                throw IllegalStateException("handleIntent fail, WXMsgImpl has been detached")
            }
            val content = incoming.getStringExtra("_mmessage_content")
            // An absent sdkVersion extra reads as 0 and still goes into the checksum.
            val sdkVersion = incoming.getIntExtra("_mmessage_sdkVersion", 0)
            val appPackage = incoming.getStringExtra("_mmessage_appPackage")
            // A null or empty package returns before any checksum is computed.
            if (appPackage.isNullOrEmpty()) {
                Log.e(WX_SDK_TAG, "invalid argument")
                return
            }
            // the received checksum has to match the one computed from the message
            val checksum = incoming.getByteArrayExtra("_mmessage_checksum")
            val expected = MMessageChecker.getCheckSum(content, sdkVersion, appPackage)
            var consistent = true
            // After the null and length checks the arrays are compared byte by byte; for example,
            // a received [1, 2, 3] against an expected [1, 5, 3] differs at index 1, so the loop
            // stops there with consistent false.
            if (checksum == null || checksum.isEmpty() || expected == null || expected.isEmpty()) {
                Log.e(WX_SDK_TAG, "checkSumConsistent fail, invalid arguments")
                consistent = false
            } else if (checksum.size != expected.size) {
                Log.e(WX_SDK_TAG, "checkSumConsistent fail, length is different")
                consistent = false
            } else {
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
            // A missing command extra reads as 0, which no branch matches, so it ends in the
            // unknown cmd log.
            val command = incoming.getIntExtra("_wxapi_command_type", 0)
            Log.i(WX_SDK_TAG, "handleIntent, cmd = $command")
            // Each known command rebuilds its own SDK class from the same extras; command 1 yields
            // the SendAuth.Resp that onResp's type 1 branch casts to.
            when (command) {
                1 -> onResp(SendAuth.Resp(incoming.extras))
                2 -> onResp(SendMessageToWX.Resp(incoming.extras))
                3 -> onReq(GetMessageFromWX.Req(incoming.extras))
                4 -> {
                    val request = ShowMessageFromWX.Req(incoming.extras)
                    val extInfo = request.message.messageExt
                    // This check runs first, so an extInfo holding both markers goes to the wxApi
                    // and never reaches the webview branch.
                    if (extInfo != null && extInfo.contains("wx_internal_resptype")) {
                        // The result of handleWxInternalRespType is only logged, and the return
                        // keeps this request from reaching onReq.
                        Log.i(WX_SDK_TAG, "handleIntent, extInfo contains wx_internal_resptype, ret = " + wxApi.handleWxInternalRespType(extInfo, this))
                        return
                    }
                    if (extInfo != null && extInfo.contains("openbusinesswebview")) {
                        try {
                            val uri = Uri.parse(extInfo)
                            // contains() only matched a substring, so the host must also equal the
                            // marker exactly. Otherwise handling falls through to onReq(request).
                            if (uri != null && "openbusinesswebview" == uri.host) {
                                // This response is newly built rather than read from the extras,
                                // so ret is the only value copied into it.
                                val webViewResp: BaseResp = WXOpenBusinessWebview.Resp()
                                val ret = uri.getQueryParameter("ret")
                                // webViewResp.errCode is set only when ret is non-empty. Otherwise it
                                // keeps its default.
                                if (ret != null && ret.length > 0) {
                                    // For example, a host of openbusinesswebview with query ret=-1
                                    // gives errCode -1.
                                    webViewResp.errCode = Util.parseInt(ret)
                                }
                                uri.getQueryParameter("resultInfo")
                                uri.getQueryParameter("errmsg")
                                val type = uri.getQueryParameter("type")
                                if (type != null && type.length > 0) {
                                    Util.parseInt(type)
                                }
                                // onResp acts on this response only if its type is 1 and its
                                // errCode is 0.
                                onResp(webViewResp)
                                return
                            }
                            // Logged when the host differs; handling then continues to
                            // onReq(request).
                            Log.d(WX_SDK_TAG, "not openbusinesswebview %$extInfo")
                        } catch (e: Exception) {
                            // A parse failure still reaches onReq(request) below.
                            Log.e(WX_SDK_TAG, "parse fail, ex = " + e.message)
                        }
                    }
                    onReq(request)
                }
                // From here on, each command passes its response to onResp, where only a type 1
                // response with errCode 0 leads to any action.
                5 -> onResp(PayResp(incoming.extras))
                6 -> onReq(LaunchFromWX.Req(incoming.extras))
                9 -> onResp(AddCardToWXCardPackage.Resp(incoming.extras))
                12 -> onResp(OpenWebview.Resp(incoming.extras))
                14 -> onResp(CreateChatroom.Resp(incoming.extras))
                15 -> onResp(JoinChatroom.Resp(incoming.extras))
                16 -> onResp(ChooseCardFromWXCardPackage.Resp(incoming.extras))
                17 -> onResp(HandleScanResult.Resp(incoming.extras))
                19 -> onResp(WXLaunchMiniProgram.Resp(incoming.extras))
                24 -> onResp(JumpToOfflinePay.Resp(incoming.extras))
                25 -> onResp(WXOpenBusinessWebview.Resp(incoming.extras))
                26 -> onResp(WXOpenBusinessView.Resp(incoming.extras))
                27 -> onResp(WXJointPay.JointPayResp(incoming.extras))
                28 -> onResp(WXPreloadMiniProgram.Resp(incoming.extras))
                29 -> onResp(WXLaunchMiniProgramWithToken.Resp(incoming.extras))
                else -> Log.e(WX_SDK_TAG, "unknown cmd = $command")
            }
        } catch (e: Exception) {
            // Besides the checks above, this also catches exceptions thrown synchronously from
            // onResp or onReq, such as a failed cast in onResp, and logs only their message.
            Log.e(WX_SDK_TAG, "handleIntent fail, ex = " + e.message)
        }
    }
}
