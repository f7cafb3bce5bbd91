// Stand-in for the shrunk permission-request library (not served): the rationale dialog's "关闭" button — gives up.
package a.q.a;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

public class e implements DialogInterface.OnClickListener {

    private final f request;

    /** The builder, message, button texts, flag and list are the dialog's; this button needs only the request. */
    public e(AlertDialog.Builder builder, f request, String message, String negativeText, String positiveText, boolean flag,
             List<String> permissions) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        request.b();
    }
}
