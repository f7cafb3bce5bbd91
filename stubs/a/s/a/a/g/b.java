// Stand-in for the WeChat SDK (a sign-in service, not installed here): number parsing for values WeChat sends as text.
package a.s.a.a.g;

public final class b {
    private b() {
    }

    /** The integer in the text; throws NumberFormatException when there is none. */
    public static int b(String text) {
        return Integer.parseInt(text.trim());
    }
}
