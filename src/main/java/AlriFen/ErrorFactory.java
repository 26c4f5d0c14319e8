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

	static FeedException fromMessage(MessageBuilder m) {
		return new FeedException(m);
	}
}
