// Stand-in for the app-updater library's layout ids (shrunk name, not served): the app's layout/app_dialog.
package a.o.a.a;

import com.app.hgsoft.smart.road.R;

public final class d {

    public static final int app_dialog = R.layout.app_dialog;

    private d() {
    }
}
