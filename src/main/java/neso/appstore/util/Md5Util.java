/*
 * Builds the string that requests sign and hashes it: parameters are joined in sorted key order,
 * then the MD5 of the result is returned as hex.
 */
package neso.appstore.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Request signing: the parameters as a sorted link string, hashed with MD5.
 */
public class Md5Util {

    /**
     * "k=v" for every entry, keys in ascending order, joined by "&".
     */
    public static String createLinkString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order, so upper-case keys sort before lower-case ones; e.g. {time=5,
        // session_id=a} gives "session_id=a&time=5".
        Collections.sort(keys);
        StringBuilder link = new StringBuilder();
        for (String key : keys) {
            if (link.length() > 0) {
                link.append('&');
            }
            // A null value is appended as "null"; an empty map gives an empty string.
            link.append(key).append('=').append(params.get(key));
        }
        return link.toString();
    }

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255, and %02x pads it, so byte 10
                // becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
