/*
 * Keeps the code and number of a MessageBuilder next to its message; the string constructor builds
 * its MessageBuilder with 0.
 */
package AlriFen;

public class ExportException extends Exception {
	final int code, number;

	public ExportException(MessageBuilder m, Throwable cause) {
		super(m.message, cause);
		code = m.code;
		number = m.number;
	}

	public ExportException(String message) {
		this(new MessageBuilder(0, message), null);
	}
}
