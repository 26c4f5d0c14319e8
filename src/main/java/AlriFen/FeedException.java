/*
 * An ExportException built from a MessageBuilder or a bare message, always with a null cause.
 */
package AlriFen;

public class FeedException extends ExportException {
	public FeedException(MessageBuilder m) {
		super(m, null);
	}

	public FeedException(String message) {
		this(new MessageBuilder(0, message));
	}
}
