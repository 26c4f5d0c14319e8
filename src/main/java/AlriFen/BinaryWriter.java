/*
 * Extends ByteArrayOutputStream to write big-endian integers one byte at a time. Reads go through
 * a ByteBuffer that only the array constructors set, so only those instances can read.
 */
package AlriFen;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Writes, or reads back, big-endian binary data.
 */
class BinaryWriter extends ByteArrayOutputStream {
    private ByteBuffer in;

    BinaryWriter() {
    }

    BinaryWriter(byte[] d) {
        this(d, 0, d.length);
    }

    BinaryWriter(byte[] d, int off, int len) {
        in = ByteBuffer.wrap(d, off, len);
    }

    @Override
    public void write(byte[] b) {
        // Overridden without throws IOException, so callers need no try block.
        write(b, 0, b.length);
    }

    void writeByte(int v) {
        write(v);
    }

    void writeShort(int v) {
        // write keeps only the low eight bits, so 0x1234 writes 0x12 and then 0x34.
        write(v >> 8);
        write(v);
    }

    void writeUInt16(int v) {
        writeShort(v);
    }

    void writeInt32(int v) {
        writeShort(v >> 16);
        writeShort(v);
    }

    byte readByte() {
        return in.get();
    }

    short readShort() {
        return in.getShort();
    }

    int readUInt16() {
        // Masks off the sign, so the bytes 0xFF 0xFF read as 65535 rather than -1.
        return in.getShort() & 0xFFFF;
    }

    int readInt32() {
        return in.getInt();
    }

    byte[] readBytes(int n) {
        byte[] b = new byte[n];
        in.get(b);
        return b;
    }
}
