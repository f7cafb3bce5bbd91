// Stand-in for the app-updater library's style ids (shrunk name, not served): the app's style/app_dialog.
package a.o.a.a;

import com.app.hgsoft.smart.road.R;

public final class e {

    public static final int app_dialog = R.style.app_dialog;

    private e() {
    }
}
