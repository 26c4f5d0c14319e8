/*
 * Enum of format patterns; CONNECTION_ID wraps a value in square brackets, so "abc" becomes
 * "[abc]".
 */
package AlriFen;

enum LogFormats {
  CONNECTION_ID("[%s]");

  private final String pattern;

  LogFormats(String pattern) {
    this.pattern = pattern;
  }

  String format(String value) {
    return String.format(pattern, value);
  }
}
