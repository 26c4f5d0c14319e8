/*
 * A fixed-size byte array read and written as little-endian shorts.
 */
package AlriFen;

/**
 * Bytes holding little-endian fields.
 */
class DataBuffer {
  final byte[] data;

  public DataBuffer(int size) {
    data = new byte[size];
  }

  public short getShort(int pos) {
    // The high byte keeps its sign, so the bytes 0xFF 0xFF read as -1.
    return (short) ((data[pos] & 0xFF) | (data[pos + 1] << 8));
  }

  public void putShort(int pos, short v) {
    data[pos] = (byte) v;
    data[pos + 1] = (byte) (v >> 8);
  }
}
