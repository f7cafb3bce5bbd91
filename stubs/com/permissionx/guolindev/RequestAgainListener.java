// Stand-in for PermissionX 1.x (this Kotlin-callback version is not served): the rationale dialog's "确定" button — asks again.
package com.permissionx.guolindev;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class RequestAgainListener implements DialogInterface.OnClickListener {

    private final PermissionBuilder request;
    private final List<String> permissions;

    /** The message, button texts and flag are the dialog's; this button needs only the request and what to ask for. */
    public RequestAgainListener(PermissionBuilder request, String message, String negativeText, String positiveText, boolean flag, List<String> permissions) {
        this.request = request;
        this.permissions = new ArrayList<>(permissions);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        request.request(permissions, request.requestCallback);
    }
}
