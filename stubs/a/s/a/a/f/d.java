// Stand-in for the WeChat SDK (a sign-in service, not installed here): the API handle under its shrunk name (IWXAPI extends it).
package a.s.a.a.f;

public interface d {
}
