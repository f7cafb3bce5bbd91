// Stand-in for the WeChat SDK (a sign-in service, not installed here): the sign-in request (scope and state) and its response, type 1, carrying the auth code.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** Scope, e.g. "snsapi_userinfo". */
        public String scope;
        /** State, echoed back by WeChat. */
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The auth code, from the extra "_wxapi_sendauth_resp_token". */
        public String code;

        public Resp(Bundle bundle) {
            super(bundle);
            if (bundle != null) {
                // Only the code is read; WeChat's Resp also reads state, lang, country and url.
                code = bundle.getString("_wxapi_sendauth_resp_token");
            }
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
