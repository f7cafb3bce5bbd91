// Stand-in for the WeChat SDK (a sign-in service, not installed here): a request (shrunk name of its base request).
package a.s.a.a.b;

public abstract class a_2 {
}
