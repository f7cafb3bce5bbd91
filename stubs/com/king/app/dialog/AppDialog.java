// Stand-in for the app-updater library's AppDialog (the version the code calls is not served): holds the shown dialog, dismisses it, sets texts.
package com.king.app.dialog;

import android.app.Dialog;
import android.widget.TextView;

public class AppDialog {

    /** The dialog being shown, or null. */
    public static Dialog mDialog;

    /** Dismisses the held dialog, if any, and forgets it. */
    public static void dismissDialog() {
        Dialog dialog = mDialog;
        mDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
    }

    /** Sets the view's text; a null text keeps the one the layout gives. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
