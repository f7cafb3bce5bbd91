// Stand-in for PermissionX 1.x (this Kotlin-callback version is not served): one request for runtime permissions; asks Android for the
// ones not yet granted, lets the rationale handler explain a refusal once, and reports the outcome to the callback.
package com.permissionx.guolindev;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class PermissionBuilder {

    private static int nextKey;

    /** Asked to explain when the user refuses (called with the refused permissions). */
    public Function2<ExplainReasonScope, List<String>, Unit> explainReasonCallback;
    /** Gets (all granted, granted, refused). */
    public Function3<Boolean, List<String>, List<String>, Unit> requestCallback;
    /** Set once the refusal has been explained; a refusal after that ends the request. */
    public boolean showDialogCalled;
    /** The permissions known to be granted. */
    public final Set<String> grantedPermissions = new LinkedHashSet<>();
    public final FragmentActivity activity;
    /** All the permissions of this request. */
    public final List<String> allPermissions;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.allPermissions = new ArrayList<>(permissions);
    }

    /** Asks Android for those of these permissions not yet granted; with none left, reports at once. */
    public void request(List<String> permissions, Function3<Boolean, List<String>, List<String>, Unit> callback) {
        this.requestCallback = callback;
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                ask.add(permission);
            }
        }
        if (ask.isEmpty()) {
            onPermissionDialogCancel();
            return;
        }
        String key = "PermissionBuilder#" + (nextKey++);
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    onResult(ask, result);
                });
        launcher[0].launch(ask.toArray(new String[0]));
    }

    private void onResult(List<String> asked, Map<String, Boolean> result) {
        List<String> refused = new ArrayList<>();
        for (String permission : asked) {
            if (Boolean.TRUE.equals(result.get(permission))
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                refused.add(permission);
            }
        }
        if (!refused.isEmpty() && explainReasonCallback != null && !showDialogCalled) {
            explainReasonCallback.invoke(new ExplainReasonScope(this), refused);
        } else {
            onPermissionDialogCancel();
        }
    }

    /** Ends the request: tells the callback which of the request's permissions are granted and which are not. */
    public void onPermissionDialogCancel() {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (String permission : allPermissions) {
            (grantedPermissions.contains(permission) ? granted : refused).add(permission);
        }
        if (requestCallback != null) {
            requestCallback.invoke(refused.isEmpty(), granted, refused);
        }
    }
}
