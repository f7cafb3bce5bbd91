// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 27; it carries only the base response fields.
package a.s.a.a.e;

import android.os.Bundle;

public class c extends a.s.a.a.b.b {
    public c(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 27;
    }
}
