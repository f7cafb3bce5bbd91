// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 9; it carries only the base response fields.
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class AddCardToWXCardPackage {
    private AddCardToWXCardPackage() {
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 9;
        }
    }
}
