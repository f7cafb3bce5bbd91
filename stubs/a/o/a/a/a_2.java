// Stand-in for the app-updater library's dialog helper (shrunk name, not served): holds the shown dialog, dismisses it, sets texts.
package a.o.a.a;

import android.app.Dialog;
import android.widget.TextView;

public class a_2 {

    /** The dialog being shown, or null. */
    public static Dialog a;

    /** Dismisses the held dialog, if any, and forgets it. */
    public static void a() {
        Dialog dialog = a;
        a = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
    }

    /** Sets the view's text; a null text keeps the one the layout gives. */
    public static void a(TextView view, CharSequence text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
