package AlriFen;

/**
 * A 6-byte cell: two shorts and a link, the offset of another cell in the same
 * buffer (0xFFFF for none).
 */
class Cell {
  private final DataBuffer buffer;
  int position;

  public Cell(DataBuffer buffer, int position) {
    this.buffer = buffer;
    this.position = position;
  }

  public short getFirstField() {
    return buffer.getShort(position);
  }

  public void setFirstField(short v) {
    buffer.putShort(position, v);
  }

  public short getSecondField() {
    return buffer.getShort(position + 2);
  }

  public void setSecondField(short v) {
    buffer.putShort(position + 2, v);
  }

  public BufferPointer getLink() {
    // Masked to unsigned so offsets up to 0xFFFE work; 0xFFFF reads as no link.
    int target = buffer.getShort(position + 4) & 0xFFFF;
    return target == 0xFFFF ? null : new BufferPointer(buffer, target);
  }

  public void setLink(BufferPointer link) {
    // Offsets must fit 16 bits and differ from 0xFFFF, which stands for null.
    buffer.putShort(position + 4, (short) (link == null ? 0xFFFF : link.offset));
  }
}
