/*
 * Abstract byte-copy and long-reading operations that subclasses supply.
 */
package AlriFen;

abstract class ByteAccess {
    public abstract void copyToMemory(long location, byte[] data, int offset, int length);

    public abstract long getLongFromBytes(byte[] buf, int offset, int length);
}
