// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 15; it carries only the base response fields.
package a.s.a.a.c;

import android.os.Bundle;

public class f extends a.s.a.a.b.b {
    public f(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 15;
    }
}
