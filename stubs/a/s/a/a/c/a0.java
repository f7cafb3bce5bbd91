// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 28; it carries only the base response fields.
package a.s.a.a.c;

import android.os.Bundle;

public class a0 extends a.s.a.a.b.b {
    public a0(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 28;
    }
}
