/*
 * An IOException that carries a numeric code; the message-only constructor passes 0 as that code.
 */
package AlriFen;

import java.io.IOException;

public class DecompressionException extends IOException {
	final int code;

	public DecompressionException(int code, String message) {
		super(message);
		this.code = code;
	}

	public DecompressionException(String message) {
		this(0, message);
	}
}
