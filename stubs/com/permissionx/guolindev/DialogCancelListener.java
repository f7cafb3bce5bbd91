// Stand-in for PermissionX 1.x (this Kotlin-callback version is not served): the rationale dialog's "关闭" button — gives up.
package com.permissionx.guolindev;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    private final PermissionBuilder request;

    /** The builder, message, button texts, flag and list are the dialog's; this button needs only the request. */
    public DialogCancelListener(AlertDialog.Builder builder, PermissionBuilder request, String message, String negativeText, String positiveText, boolean flag,
             List<String> permissions) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        request.onPermissionDialogCancel();
    }
}
