// Stand-in for the shrunk permission-request library (not served): what the rationale handler is given — the request.
package a.q.a;

public class b {

    public final f a;

    public b(f request) {
        this.a = request;
    }
}
