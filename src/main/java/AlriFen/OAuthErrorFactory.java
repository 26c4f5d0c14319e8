/*
 * Builds FeedException instances from message keys through ErrorMessages.messageBuilder.
 * configurationError and credentialsError both delegate to formatError with no parameters, so both
 * produce the same kind of exception.
 */
package AlriFen;

/**
 * Creates the OAuth errors.
 */
class OAuthErrorFactory {
	static FeedException configurationError(String msg) {
		// Passes no parameters, so any placeholders in the translated text stay unfilled.
		return formatError(msg);
	}

	static FeedException credentialsError(String msg) {
		return formatError(msg);
	}

	static FeedException formatError(String msg, Object... params) {
		return new FeedException(ErrorMessages.messageBuilder(msg, params).build());
	}
}
