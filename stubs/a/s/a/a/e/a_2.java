// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 24; it carries only the base response fields.
package a.s.a.a.e;

import android.os.Bundle;

public class a_2 extends a.s.a.a.b.b {
    public a_2(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 24;
    }
}
