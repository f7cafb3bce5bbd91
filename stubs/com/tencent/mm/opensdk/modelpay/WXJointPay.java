// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 27; it carries only the base response fields.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXJointPay {
    private WXJointPay() {
    }

    public static class JointPayResp extends BaseResp {
        public JointPayResp(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return 27;
        }
    }
}
