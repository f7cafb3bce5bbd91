// Stand-in for the app-updater library's view ids (shrunk name, not served): the ids of the app's layout/app_dialog.
package a.o.a.a;

import com.app.hgsoft.smart.road.R;

public final class c {

    public static final int tvDialogTitle = R.id.tvDialogTitle;
    public static final int tvDialogContent = R.id.tvDialogContent;
    public static final int btnDialogCancel = R.id.btnDialogCancel;
    public static final int btnDialogOK = R.id.btnDialogOK;
    public static final int line = R.id.line;

    private c() {
    }
}
