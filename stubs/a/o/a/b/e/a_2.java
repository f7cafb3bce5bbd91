// Stand-in for the app-updater library's permission list (shrunk name, not served): what the download asks for.
package a.o.a.b.e;

public final class a_2 {

    public static final String[] a = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    private a_2() {
    }
}
