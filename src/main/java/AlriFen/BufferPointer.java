/*
 * A mutable offset into a DataBuffer; moveBy shifts it by n.
 */
package AlriFen;

class BufferPointer {
  DataBuffer buffer;
  int offset;

  public BufferPointer(DataBuffer buffer, int offset) {
    this.buffer = buffer;
    this.offset = offset;
  }

  public void moveBy(int n) {
    this.offset += n;
  }
}
