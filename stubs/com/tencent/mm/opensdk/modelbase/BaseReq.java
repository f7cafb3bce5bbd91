// Stand-in for the WeChat SDK (a sign-in service, not installed here): a request (base class).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
