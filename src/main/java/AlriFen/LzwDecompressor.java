/*
 * Decodes an LZW stream in the Unix compress format. It checks the 0x1F9D magic and the header
 * flags, then reads codes whose bit width grows as the dictionary fills. Each code becomes a byte
 * sequence through a dictionary local to the call. Each sequence goes to an optional progress
 * listener and an optional output. The dictionary then gains the previous sequence plus the first
 * byte of the current one. In block mode, code 256 clears the dictionary and drops back to 9-bit
 * codes.
 */
package AlriFen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class LzwDecompressor {
    private static int[] tableA = new int[0x10D9B];
    private static int[] tableB = new int[0x10D9B];

    public static void decompress(InputStream input, OutputStream output,
                                  ProgressListener listener, long totalSize) throws IOException {
        // pos counts the bytes consumed, starting at 1, and drives the progress percentage.
        long pos = 1;
        int firstByte = input.read();
        if (firstByte < 0) throw new DecompressionException(0x66, "Unable to read magic number");
        pos++;
        int magicHi = (firstByte & 0xFF) << 8;
        int secondByte = input.read();
        if (secondByte < 0) throw new DecompressionException(0x66, "Unable to read magic number");
        if (magicHi + (secondByte & 0xFF) != 0x1F9D)
            throw new DecompressionException(0x66, "Invalid input magic number.");
        pos++;

        int headerByte = input.read();
        if (headerByte < 0) throw new DecompressionException(0x66, "Unable to read header");
        // Bit 7 enables block mode, which reserves code 256 for clearing, and the low five bits
        // give the widest code allowed.
        boolean isBlockMode = (headerByte & 0x80) > 0;
        int maxBits = headerByte & 0x1F;
        if (maxBits > 16)
            throw new DecompressionException(0x66, "Data compressed with " + maxBits + " but can only handle 16.");
        if ((headerByte & 0x20) > 0) throw new DecompressionException(0x66, "Header extension bit set");
        if ((headerByte & 0x40) > 0) throw new DecompressionException(0x66, "Header bit 6 set");

        int bitWidth = 9;
        int bitMask = (1 << bitWidth) - 1;
        boolean hasMore = true;
        byte[] prevSeq = null;
        byte[][] dictionary = new byte[1 << maxBits][];

        // The first free dictionary code is 257 in block mode because 256 is the clear code, and
        // 256 otherwise.
        int nextCode = isBlockMode ? 1 + 256 : 256;
        BitReader bitReader = new BitReader();

        while (hasMore || bitReader.available() >= bitWidth) {
            // When the next code no longer fits the current width, the width grows by one bit
            // after discarding and aligning. For example, once nextCode reaches 512 at 9 bits, the
            // width becomes 10 and the mask 1023.
            if (nextCode > bitMask && bitWidth < maxBits) {
                bitReader.discardBits(bitWidth);
                bitReader.alignToByte();
                bitWidth++;
                bitMask = (1 + bitMask) * 2 - 1;
            }
            if (hasMore) {
                if (bitReader.canRead(bitWidth)) {
                    // A positive count advances pos and keeps reading; zero or less marks the
                    // input as exhausted.
                    int rleCount = bitReader.readRunLength(input);
                    pos += rleCount > 0 ? rleCount : 0;
                    hasMore = rleCount > 0;
                }
            }
            // Stops once input is exhausted and fewer bits than one code remain.
            if (!hasMore && bitReader.available() < bitWidth) break;

            int code = bitReader.readBits(bitWidth);
            if (isBlockMode && code == 256) {
                bitReader.discardBits(bitWidth);
                bitReader.alignToByte();
                dictionary = new byte[1 << maxBits][];
                nextCode = 257;
                bitWidth = 9;
                bitMask = (1 << bitWidth) - 1;
                prevSeq = null;
            } else {
                byte[] currentSeq = null;
                if (code > 0xFF && code >= dictionary.length)
                    throw new DecompressionException(0x66, "Invalid code " + code + " in input.");
                if (code > 0xFF && dictionary[code] != null && dictionary[code].length > 0) {
                    currentSeq = dictionary[code];
                } else if (prevSeq != null && code > 0xFF && (dictionary[code] == null || dictionary[code].length == 0)) {
                    currentSeq = appendByte(prevSeq, prevSeq[0]);
                } else {
                    currentSeq = new byte[]{(byte) code};
                }

                if (listener != null) {
                    int progressPct = 0;
                    if (totalSize != 0) {
                        // For example, pos 500 with totalSize 2000 gives 25; a totalSize of 0
                        // leaves 0 instead of dividing by zero.
                        progressPct = (int) (100L * pos / totalSize);
                    }
                    listener.onProgress(currentSeq, "", pos, progressPct);
                }
                if (output != null) {
                    output.write(currentSeq);
                }
                // No entry is added for the first code after a start or clear, nor once the
                // dictionary is full.
                if (prevSeq != null && nextCode < dictionary.length) {
                    dictionary[nextCode++] = appendByte(prevSeq, currentSeq[0]);
                }
                prevSeq = currentSeq;
            }
        }
    }

    /**
     * Returns a new array one longer than seq that ends with b, leaving seq unchanged.
     */
    private static byte[] appendByte(byte[] seq, byte b) {
        byte[] newArr = new byte[seq.length + 1];
        for (int i = 0; i < seq.length; i++) {
            newArr[i] = seq[i];
        }
        newArr[seq.length] = b;
        return newArr;
    }
}
