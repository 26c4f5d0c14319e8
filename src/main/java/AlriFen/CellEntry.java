/*
 * A detached copy of a Cell's two shorts and link; copy duplicates it but shares the same
 * BufferPointer.
 */
package AlriFen;

class CellEntry {
  short first, second;
  BufferPointer link;

  public CellEntry(Cell c) {
    first = c.getFirstField();
    second = c.getSecondField();
    link = c.getLink();
  }

  private CellEntry() {
  }

  public CellEntry copy() {
    CellEntry e = new CellEntry();
    e.first = first;
    e.second = second;
    e.link = link;
    return e;
  }
}
