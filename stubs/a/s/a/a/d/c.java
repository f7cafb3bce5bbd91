// Stand-in for the WeChat SDK (a sign-in service, not installed here): the sign-in (SendAuth) request under its shrunk name: scope and state.
package a.s.a.a.d;

public class c extends a.s.a.a.b.a_2 {
    /** Scope, e.g. "snsapi_userinfo". */
    public String c;
    /** State, echoed back by WeChat. */
    public String d;
}
