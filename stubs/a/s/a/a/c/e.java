// Stand-in for the WeChat SDK (a sign-in service, not installed here): the response to command type 17; it carries only the base response fields.
package a.s.a.a.c;

import android.os.Bundle;

public class e extends a.s.a.a.b.b {
    public e(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int a() {
        return 17;
    }
}
