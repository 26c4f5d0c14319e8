/*
 * Cursor over a fixed byte array for writing and reading packets. put and get advance the
 * position, and data is exposed so Packet can encrypt and mask bytes in place. The array never
 * grows, so access past its end throws ArrayIndexOutOfBoundsException.
 */
package AlriFen;

class PacketBuffer {
    final byte[] data;
    private int position;

    PacketBuffer(byte[] data) {
        this.data = data;
    }

    int position() {
        return position;
    }

    void position(int p) {
        position = p;
    }

    void put(int b) {
        // The cast keeps only the low 8 bits of b.
        data[position++] = (byte) b;
    }

    void put(byte[] b) {
        System.arraycopy(b, 0, data, position, b.length);
        position += b.length;
    }

    int get() {
        // & 0xFF returns 0 to 255 rather than a signed byte.
        return data[position++] & 0xFF;
    }

    byte[] get(int n) {
        byte[] b = TlsUtil.subArray(data, position, n);
        position += n;
        return b;
    }
}
