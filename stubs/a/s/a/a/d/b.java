// Stand-in for the WeChat SDK (a sign-in service, not installed here): a request from WeChat, command type 6; the app does nothing with it.
package a.s.a.a.d;

import android.os.Bundle;

public class b extends a.s.a.a.b.a_2 {
    public b(Bundle bundle) {
    }
}
