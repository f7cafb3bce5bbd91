// Stand-in for the WeChat SDK (a sign-in service, not installed here): the checksum of a message WeChat sends (MD5 hex of content + sdkVersion + appPackage, as ASCII bytes).
package com.tencent.mm.opensdk.channel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MMessageChecker {
    private MMessageChecker() {
    }

    public static byte[] getCheckSum(String content, int sdkVersion, String appPackage) {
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
