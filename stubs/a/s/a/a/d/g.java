// Stand-in for the WeChat SDK (a sign-in service, not installed here): a show-message request from WeChat (command type 4) with its message's ext info.
package a.s.a.a.d;

import android.os.Bundle;

public class g extends a.s.a.a.b.a_2 {
    /** The message WeChat shows. */
    public final Message c = new Message();

    public g(Bundle bundle) {
        if (bundle != null) {
            c.h = bundle.getString("_wxobject_message_ext");
        }
    }

    public static final class Message {
        /** Ext info, from the extra "_wxobject_message_ext". */
        public String h;
    }
}
