/*
 * A runtime exception with a numeric code, 0 when none is given; describe falls back to the class
 * name when the message is null.
 */
package AlriFen;

public class CryptoException extends RuntimeException {
    final int code;

    public CryptoException(String msg) {
        this(0, msg);
    }

    public CryptoException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    static String describe(Exception ex) {
        return ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
    }
}
