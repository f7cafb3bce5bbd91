// Stand-in for PermissionX 1.x (this Kotlin-callback version is not served): what the rationale handler is given — the request.
package com.permissionx.guolindev;

public class ExplainReasonScope {

    public final PermissionBuilder permissionBuilder;

    public ExplainReasonScope(PermissionBuilder request) {
        this.permissionBuilder = request;
    }
}
