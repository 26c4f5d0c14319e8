/*
 * Low-level memory helpers built on sun.misc.Unsafe, which the static initializer fetches
 * reflectively from its private "theUnsafe" field. If that lookup fails, class loading fails with
 * ExceptionInInitializerError. copyToMemory copies bytes from a Java array to a raw address, and
 * getLong decodes bytes as a little-endian number.
 */
package AlriFen;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

class MemoryUtil {
    static final Unsafe UNSAFE;

    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    static void copyToMemory(long location, byte[] data, int offset, int length) {
        // A null destination object makes location an absolute address. The caller must ensure
        // that offset and length stay within data and that the target region is writable.
        UNSAFE.copyMemory(data, Unsafe.ARRAY_BYTE_BASE_OFFSET + offset, null, location, length);
    }

    /** Reads up to 8 bytes as a little-endian long. */
    static long getLong(byte[] buf, int offset, int length) {
        long v = 0;
        // Walks from the highest index down, so the first byte ends up lowest; for example, bytes
        // 0x01, 0x02 with length 2 give 0x0201.
        for (int i = length - 1; i >= 0; i--) {
            v = (v << 8) | (buf[offset + i] & 0xFF);
        }
        return v;
    }
}
