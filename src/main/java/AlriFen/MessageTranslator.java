/*
 * Maps a message key to its text for a locale; MessageBuilder.Builder.build calls it with the
 * default locale.
 */
package AlriFen;

public interface MessageTranslator {
	String translate(String locale, String msg);
}
