// Stand-in for the WeChat SDK (a sign-in service, not installed here): the sign-in request under its real name (the same request as a.s.a.a.d.c).
package com.tencent.mm.opensdk.modelmsg;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends a.s.a.a.d.c {
        public String getScope() {
            return c;
        }

        public void setScope(String scope) {
            c = scope;
        }

        public String getState() {
            return d;
        }

        public void setState(String state) {
            d = state;
        }
    }
}
