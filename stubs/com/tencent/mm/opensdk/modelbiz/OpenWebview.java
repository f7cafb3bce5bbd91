// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 12; it carries only the base response fields.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class OpenWebview {
    private OpenWebview() {
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 12;
        }
    }
}
