/*
 * Wraps a CryptoException so it can be thrown without a throws clause.
 */
package AlriFen;

public class UncheckedCryptoException extends RuntimeException {
	public UncheckedCryptoException(CryptoException cause) {
		super(cause);
	}
}
