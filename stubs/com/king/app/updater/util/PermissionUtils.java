// Stand-in for the app-updater library's permission list (the version the code calls is not served): what the download asks for.
package com.king.app.updater.util;

public final class PermissionUtils {

    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    private PermissionUtils() {
    }
}
