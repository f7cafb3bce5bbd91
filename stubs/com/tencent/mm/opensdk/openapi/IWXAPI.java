// Stand-in for the WeChat SDK (a sign-in service, not installed here): the API handle: registration, install check, sending a request.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI extends a.s.a.a.f.d {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(a.s.a.a.b.a_2 req);
}
