/*
 * Fills the {0}, {1} placeholders of a MessageFormat pattern from string arguments.
 */
package AlriFen;

import java.text.MessageFormat;

class TextFormatter {
  String format(String pattern, String[] args) {
    return MessageFormat.format(pattern, (Object[]) args);
  }
}
