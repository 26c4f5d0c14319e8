/*
 * Abstract contract for producing the requested number of bytes from a seed byte array.
 */
package AlriFen;

public abstract class KeyDerivationBase {
    public abstract byte[] deriveBytes(byte[] seed, int byteCount) throws GenerationException;
}
