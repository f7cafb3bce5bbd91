// Stand-in for the WeChat SDK (a sign-in service, not installed here): the API handle's implementation; WeChat (com.tencent.mm) is not installed, so nothing can be sent.
package a.s.a.a.f;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class c implements com.tencent.mm.opensdk.openapi.IWXAPI {
    private static final String TAG = "MicroMsg.SDK.WXApiImplV10";

    /** true once the handle is detached; a detached handle handles nothing. */
    public boolean d;

    private final Context context;
    private String appId;

    public c(Context context, String appId, boolean checkSignature) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (d) {
            return false;
        }
        this.appId = appId;
        Log.i(TAG, "registerApp, appId = " + appId);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return b();
    }

    /** Whether the WeChat package is installed on this device. */
    public boolean b() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(a.s.a.a.b.a_2 req) {
        return a(req);
    }

    /** Sends a request to WeChat; WeChat cannot be reached from this host, so it is not sent. */
    public boolean a(a.s.a.a.b.a_2 req) {
        Log.e(TAG, "sendReq fail, WeChat cannot be reached (appId = " + appId + ")");
        return false;
    }

    /** WeChat-internal response types carried in ext info; none is handled here. */
    public boolean a(String extInfo, e handler) {
        Log.i(TAG, "no WeChat-internal response handled for " + extInfo);
        return false;
    }
}
