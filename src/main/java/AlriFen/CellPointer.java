/*
 * Walks a DataBuffer in six-byte cells, reading and writing a first short field, a second short
 * field and a link. Each accessor branches on the cached flag: when it is set, the value goes to
 * the shared CellEntry, otherwise to the Cell view at the current offset. advance, retreat and
 * moveBy shift the offset in whole cells and keep the Cell view's position in step. copy and
 * copyAt hand the same cached entry to the new pointer.
 */
package AlriFen;

class CellPointer extends BufferPointer {
  private CellEntry cachedEntry;
  private boolean isCached;
  private Cell directCell = null;

  public CellPointer(DataBuffer buffer, int offset) {
    super(buffer, offset);
    directCell = new Cell(buffer, offset);
  }

  // each cell takes 6 bytes in the buffer
  public Cell cellAt(int offset) {
    return new Cell(this.buffer, this.offset + offset * 6);
  }

  /**
   * Copies the second field, the first field and the link of d into the cell at index offset, so
   * index 2 writes at this.offset + 12. It writes to the buffer directly whatever the cached flag
   * says.
   */
  public void writeCell(int offset, Cell d) {
    Cell o = new Cell(this.buffer, this.offset + offset * 6);
    o.setSecondField(d.getSecondField());
    o.setFirstField(d.getFirstField());
    o.setLink(d.getLink());
  }

  public short getFirstField() {
    if (this.isCached)
      return this.cachedEntry.first;
    return this.directCell.getFirstField();
  }

  public void setFirstField(short v) {
    if (this.isCached) {
      this.cachedEntry.first = v;
    } else {
      this.directCell.setFirstField(v);
    } 
  }

  public short getSecondField() {
    if (this.isCached)
      return this.cachedEntry.second;
    return this.directCell.getSecondField();
  }

  public short setSecondField(short v) {
    if (this.isCached) {
      this.cachedEntry.second = v;
    } else {
      this.directCell.setSecondField(v);
    } 
    return v;
  }

  /**
   * The short cast wraps the sum, so a field holding 32767 plus 1 becomes -32768.
   */
  public void addToSecondField(short v) {
    setSecondField((short)(getSecondField() + v));
  }

  /**
   * Both branches hand back a separate entry object, not the cached instance itself.
   */
  public CellEntry getEntry() {
    if (this.isCached)
      return this.cachedEntry.copy(); 
    return new CellEntry(this.directCell);
  }

  public void setEntry(CellEntry e) {
    if (this.isCached) {
      this.cachedEntry.second = e.second;
      this.cachedEntry.first = e.first;
      this.cachedEntry.link = e.link;
    } else {
      this.directCell.setSecondField(e.second);
      this.directCell.setFirstField(e.first);
      this.directCell.setLink(e.link);
    } 
  }

  public BufferPointer getLink() {
    if (this.isCached)
      return this.cachedEntry.link;
    return this.directCell.getLink();
  }

  public BufferPointer setLink(BufferPointer link) {
    if (this.isCached) {
      this.cachedEntry.link = link;
    } else {
      this.directCell.setLink(link);
    } 
    return link;
  }

  /**
   * Moves forward one cell (6 bytes) and repositions the existing Cell view instead of allocating
   * a new one.
   */
  public CellPointer advance() {
    this.offset += 6;
    if (this.directCell == null) {
      this.directCell = new Cell(this.buffer, this.offset);
    } else {
      this.directCell.position = this.offset;
    } 
    return this;
  }

  /**
   * Moves back one cell (6 bytes) and leaves the Cell view at the new offset.
   */
  public CellPointer retreat() {
    this.offset -= 6;
    this.directCell = new Cell(this.buffer, this.offset);
    if (this.directCell == null) {
      this.directCell = new Cell(this.buffer, this.offset);
    } else {
      this.directCell.position = this.offset;
    } 
    return this;
  }

  /**
   * Unlike the byte-based fields, the argument counts cells, so moveBy(-2) subtracts 12 bytes.
   * directCell must already exist, which the constructor ensures.
   */
  @Override
  public void moveBy(int offset) {
    this.offset += offset * 6;
    this.directCell.position = this.offset;
  }

  /**
   * The copy gets its own Cell view at the same offset but shares the CellEntry object, so a
   * cached write through either pointer is seen by both.
   */
  public CellPointer copy() {
    CellPointer cp = new CellPointer(this.buffer, this.offset);
    cp.cachedEntry = this.cachedEntry;
    cp.isCached = this.isCached;
    return cp;
  }

  /**
   * Works like copy but starts offset cells further on, so copyAt(3) begins 18 bytes past this
   * pointer.
   */
  public CellPointer copyAt(int offset) {
    CellPointer ptr = new CellPointer(this.buffer, this.offset + offset * 6);
    ptr.cachedEntry = this.cachedEntry;
    ptr.isCached = this.isCached;
    return ptr;
  }

  /**
   * Gives a plain BufferPointer at the same buffer and byte offset, without the cell accessors.
   */
  public static BufferPointer toBase(CellPointer ptr) {
    return new BufferPointer(ptr.buffer, ptr.offset);
  }
}
