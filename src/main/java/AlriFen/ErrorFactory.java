/*
 * Builds exceptions from three inputs. A MessageBuilder gives an ExportException, with or without
 * a cause, or a FeedException; an ErrorInfo gives a DataException. The string-and-params form
 * passes the work to ErrorMessages.error.
 */
package AlriFen;

/**
 * Creates exceptions from built messages.
 */
class ErrorFactory {
	static ExportException create(MessageBuilder m) {
		return new ExportException(m, null);
	}

	static ExportException createWithCause(MessageBuilder m, Exception cause) {
		return new ExportException(m, cause);
	}

	static ExportException create(String msg, Object... params) {
		return ErrorMessages.error(msg, params);
	}

	/**
	 * Only the message is kept; the category and code of info are not passed on.
	 */
	static DataException create(ErrorInfo info) {
		return new DataException(info.message);
	}

	static FeedException wrap(MessageBuilder m) {
		return new FeedException(m);
	}

	static FeedException fromMessage(MessageBuilder m) {
		return new FeedException(m);
	}
}
