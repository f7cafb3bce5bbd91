// Stand-in for the WeChat SDK (a sign-in service, not installed here): number parsing for values WeChat sends as text.
package com.tencent.mm.opensdk.utils;

public final class Util {
    private Util() {
    }

    /** The integer in the text; throws NumberFormatException when there is none. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
