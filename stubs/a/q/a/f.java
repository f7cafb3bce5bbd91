// Stand-in for the shrunk permission-request library (not served): one request for runtime permissions; asks Android for the
// ones not yet granted, lets the rationale handler explain a refusal once, and reports the outcome to the callback.
package a.q.a;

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

public class f {

    private static int nextKey;

    /** Asked to explain when the user refuses (called with the refused permissions). */
    public Function2<b, List<String>, Unit> a;
    /** Gets (all granted, granted, refused). */
    public Function3<Boolean, List<String>, List<String>, Unit> b;
    /** Set once the refusal has been explained; a refusal after that ends the request. */
    public boolean e;
    /** The permissions known to be granted. */
    public final Set<String> f = new LinkedHashSet<>();
    public final FragmentActivity j;
    /** All the permissions of this request. */
    public final List<String> k;

    public f(FragmentActivity activity, List<String> permissions) {
        this.j = activity;
        this.k = new ArrayList<>(permissions);
    }

    /** Asks Android for those of these permissions not yet granted; with none left, reports at once. */
    public void a(List<String> permissions, Function3<Boolean, List<String>, List<String>, Unit> callback) {
        this.b = callback;
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(j, permission) == PackageManager.PERMISSION_GRANTED) {
                f.add(permission);
            } else {
                ask.add(permission);
            }
        }
        if (ask.isEmpty()) {
            b();
            return;
        }
        String key = "a.q.a.f#" + (nextKey++);
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = j.getActivityResultRegistry().register(key,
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
                    || ContextCompat.checkSelfPermission(j, permission) == PackageManager.PERMISSION_GRANTED) {
                f.add(permission);
            } else {
                refused.add(permission);
            }
        }
        if (!refused.isEmpty() && a != null && !e) {
            a.invoke(new b(this), refused);
        } else {
            b();
        }
    }

    /** Ends the request: tells the callback which of the request's permissions are granted and which are not. */
    public void b() {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (String permission : k) {
            (f.contains(permission) ? granted : refused).add(permission);
        }
        if (b != null) {
            b.invoke(refused.isEmpty(), granted, refused);
        }
    }
}
