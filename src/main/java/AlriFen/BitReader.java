/*
 * Holds input bits LSB-first in a long. canRead records the code width and says whether more bits
 * are needed, readRunLength fills the buffer from the stream, and readBits takes codes from the
 * low end while counting the bits used. discardBits skips to the end of the current group of eight
 * codes, owing as bytes whatever is not yet buffered.
 */
package AlriFen;

import java.io.IOException;
import java.io.InputStream;

/**
 * An LSB-first bit buffer over the codes of a compress (.Z) stream, which come in
 * groups of eight codes.
 */
class BitReader {
    private long buffer;
    private int count;
    private int width;
    private int used;
    private int owedBytes;

    public BitReader() {
    }

    public int available() {
        return count;
    }

    public boolean canRead(int width) {
        this.width = width;
        return count < width;
    }

    public int readRunLength(InputStream in) throws IOException {
        int read = 0;
        while (owedBytes > 0 || count < width) {
            int b = in.read();
            if (b < 0) {
                // Returns -1 only when nothing is buffered; otherwise it returns the count read so
                // the remaining bits can still be used.
                return count == 0 ? -1 : read;
            }
            read++;
            if (owedBytes > 0) {
                owedBytes--;
            } else {
                buffer |= (long) b << count;
                count += 8;
            }
        }
        return read;
    }

    public int readBits(int width) {
        int value = (int) (buffer & ((1L << width) - 1));
        buffer >>>= width;
        count = Math.max(count - width, 0);
        used += width;
        return value;
    }

    public void discardBits(int width) {
        int group = 8 * width;
        // For width 9 the group is 72 bits; after 20 bits used, pad is 52. With 12 bits buffered,
        // 12 are dropped and (52-12)/8 = 5 bytes are owed.
        int pad = (group - used % group) % group;
        int drop = Math.min(pad, count);
        buffer >>>= drop;
        count -= drop;
        owedBytes += (pad - drop) / 8;
    }

    public void alignToByte() {
        int drop = count % 8;
        buffer >>>= drop;
        count -= drop;
        used = 0;
    }
}
