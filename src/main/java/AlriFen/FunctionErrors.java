/*
 * Prefixes a MessageFormat result with its source and a colon; {0} in msg is filled from
 * params[0].
 */
package AlriFen;

import java.text.MessageFormat;

class FunctionErrors {
  static ExportException create(String source, String msg, Object[] params) {
    return new ExportException(source + ": " + MessageFormat.format(msg, params));
  }
}
