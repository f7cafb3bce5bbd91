// Stand-in for the WeChat SDK (a sign-in service, not installed here): a show-message request from WeChat (command type 4) with its message's ext info.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        /** The message WeChat shows. */
        public final WXMediaMessage message = new WXMediaMessage();

        public Req(Bundle bundle) {
            if (bundle != null) {
                // Only messageExt is read here; the real Req builds the whole message from the
                // bundle.
                message.messageExt = bundle.getString("_wxobject_message_ext");
            }
        }
    }
}
