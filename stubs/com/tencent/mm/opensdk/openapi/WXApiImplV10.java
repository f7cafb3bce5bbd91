// Stand-in for the WeChat SDK (a sign-in service, not installed here): the API handle's implementation; WeChat (com.tencent.mm) is not installed, so nothing can be sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXApiImplV10 implements IWXAPI {
    private static final String TAG = "MicroMsg.SDK.WXApiImplV10";

    /** true once the handle is detached; a detached handle handles nothing. */
    public boolean detached;

    private final Context context;
    private String appId;

    /**
     * checkSignature is ignored in this stub; the real SDK uses it to check the WeChat app's
     * signature before talking to it.
     */
    public WXApiImplV10(Context context, String appId, boolean checkSignature) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (detached) {
            return false;
        }
        this.appId = appId;
        Log.i(TAG, "registerApp, appId = " + appId);
        return true;
    }

    /** Whether the WeChat package is installed on this device. */
    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a request to WeChat; WeChat cannot be reached from this host, so it is not sent. */
    @Override
    public boolean sendReq(BaseReq req) {
        Log.e(TAG, "sendReq fail, WeChat cannot be reached (appId = " + appId + ")");
        return false;
    }

    /** WeChat-internal response types carried in ext info; none is handled here. */
    public boolean handleWxInternalRespType(String extInfo, IWXAPIEventHandler handler) {
        Log.i(TAG, "no WeChat-internal response handled for " + extInfo);
        return false;
    }
}
