// Stand-in for the WeChat SDK (a sign-in service, not installed here): the API handle: registration, install check, sending a request.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The real interface has more methods, such as handleIntent.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
