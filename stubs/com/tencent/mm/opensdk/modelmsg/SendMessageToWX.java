// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 2; it carries only the base response fields.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
