// Stand-in for the WeChat SDK (a sign-in service, not installed here): the sign-in (SendAuth) response, type 1, carrying the auth code.
package a.s.a.a.d;

import android.os.Bundle;

public class d extends a.s.a.a.b.b {
    /** The auth code, from the extra "_wxapi_sendauth_resp_token". */
    public String b;

    public d(Bundle bundle) {
        super(bundle);
        if (bundle != null) {
            b = bundle.getString("_wxapi_sendauth_resp_token");
        }
    }

    @Override
    public int a() {
        return 1;
    }
}
