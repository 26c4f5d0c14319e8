/*
 * Small helpers for byte arrays, ASCII text and time in seconds.
 */
package AlriFen;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

class TlsUtil {
    /** Seconds since the epoch. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static byte[] subArray(byte[] a, int off, int len) {
        // If off + len runs past the end, copyOfRange pads the result with zero bytes.
        return Arrays.copyOfRange(a, off, off + len);
    }

    static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    static boolean equalBytes(byte[] a, byte[] b) {
        // MessageDigest.isEqual compares the arrays in time that does not depend on where they
        // first differ.
        return MessageDigest.isEqual(a, b);
    }
}
