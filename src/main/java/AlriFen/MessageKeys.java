/*
 * Holds the locale key "en" that MessageBuilder.Builder.build passes to the translator.
 */
package AlriFen;

class MessageKeys {
	static final String DEFAULT_LOCALE = "en";
}
