// Stand-in for the WeChat SDK (a sign-in service, not installed here): a request from WeChat, command type 3; the app does nothing with it.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class GetMessageFromWX {
    private GetMessageFromWX() {
    }

    public static class Req extends BaseReq {
        /**
         * Bundle ignored here; WeChat's Req reads it.
         */
        public Req(Bundle bundle) {
        }
    }
}
