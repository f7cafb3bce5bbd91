// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 25; it carries only the base response fields.
package a.s.a.a.c;

import android.os.Bundle;

public class w_2 extends a.s.a.a.b.b {
    public w_2() {
    }

    public w_2(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 25;
    }
}
