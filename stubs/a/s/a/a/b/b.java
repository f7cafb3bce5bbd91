// Stand-in for the WeChat SDK (a sign-in service, not installed here): a response from WeChat (shrunk base response): error code and command type.
package a.s.a.a.b;

import android.os.Bundle;

public abstract class b {
    /** Error code; 0 = OK. Read from the extra "_wxapi_baseresp_errcode". */
    public int a;

    protected b() {
    }

    protected b(Bundle bundle) {
        if (bundle != null) {
            a = bundle.getInt("_wxapi_baseresp_errcode", 0);
        }
    }

    /** The command type this response answers (the intent's "_wxapi_command_type"). */
    public abstract int a();
}
