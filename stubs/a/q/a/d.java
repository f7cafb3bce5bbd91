// Stand-in for the shrunk permission-request library (not served): the rationale dialog's "确定" button — asks again.
package a.q.a;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class d implements DialogInterface.OnClickListener {

    private final f request;
    private final List<String> permissions;

    /** The message, button texts and flag are the dialog's; this button needs only the request and what to ask for. */
    public d(f request, String message, String negativeText, String positiveText, boolean flag, List<String> permissions) {
        this.request = request;
        this.permissions = new ArrayList<>(permissions);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        request.a(permissions, request.b);
    }
}
