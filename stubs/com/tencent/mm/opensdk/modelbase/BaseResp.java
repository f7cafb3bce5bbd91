// Stand-in for the WeChat SDK (a sign-in service, not installed here): a response from WeChat (base class): error code and command type.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** Error code; 0 = OK. Read from the extra "_wxapi_baseresp_errcode". */
    public int errCode;

    protected BaseResp() {
    }

    protected BaseResp(Bundle bundle) {
        if (bundle != null) {
            errCode = bundle.getInt("_wxapi_baseresp_errcode", 0);
        }
    }

    /** The command type this response answers (the intent's "_wxapi_command_type"). */
    public abstract int getType();
}
