/*
 * ByteAccess implementation that passes memory copies and long reads straight to MemoryUtil.
 */
package AlriFen;

class UnsafeBytesAccess extends ByteAccess
{
  @Override
  public void copyToMemory(long location, byte[] data, int offset, int length)
    { MemoryUtil.copyToMemory(location,data,offset,length); }

  @Override
  public long getLongFromBytes(byte[] buffer, int offset, int length)
    { return MemoryUtil.getLong(buffer,offset,length); }

}
