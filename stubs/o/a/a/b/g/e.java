// Stand-in for the WeChat SDK (a sign-in service, not installed here): the checksum of a message WeChat sends (MD5 hex of content + sdkVersion + appPackage, as ASCII bytes).
package o.a.a.b.g;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class e {
    private e() {
    }

    public static byte[] a(String content, int sdkVersion, String appPackage) {
        String text = (content == null ? "" : content) + sdkVersion + (appPackage == null ? "" : appPackage);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString().getBytes(StandardCharsets.US_ASCII);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
