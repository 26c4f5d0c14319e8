/*
 * A finished message with its code and number, plus a nested Builder. init stores a translator, a
 * message key and parameters, and withCode and withNumber set the numbers. build translates the
 * key for MessageKeys.DEFAULT_LOCALE and fills "{i}" placeholders from the parameters.
 */
package AlriFen;

/**
 * A built message with its error code and number.
 */
public class MessageBuilder {
	final int code;
	/**
	 * Not final because build assigns it after construction.
	 */
	int number;
	final String message;

	public MessageBuilder(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static class Builder {
		private MessageTranslator translator;
		private String msg;
		private Object[] params;
		private int code;
		private int number;

		public Builder() {
		}

		public Builder init(MessageTranslator translator, String msg, Object... params) {
			this.translator = translator;
			this.msg = msg;
			this.params = params;
			return this;
		}

		public Builder withCode(int code) {
			this.code = code;
			return this;
		}

		public Builder withNumber(int number) {
			this.number = number;
			return this;
		}

		public MessageBuilder build() {
			// init must have supplied a translator before build, or this throws
			// NullPointerException.
			String text = translator.translate(MessageKeys.DEFAULT_LOCALE, msg);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					// Replaces every occurrence of each placeholder in turn; text "Missing {0} in
					// {1}" with params ("id", 3) becomes "Missing id in 3", and a null parameter
					// becomes "null".
					text = text.replace("{" + i + "}", String.valueOf(params[i]));
				}
			}
			MessageBuilder m = new MessageBuilder(code, text);
			m.number = number;
			return m;
		}
	}
}
