// Stand-in for the WeChat SDK (a sign-in service, not installed here): the handler of what WeChat sends back (shrunk event handler).
package a.s.a.a.f;

public interface e {
    void a(a.s.a.a.b.a_2 req);

    void a(a.s.a.a.b.b resp);
}
