/*
 * Parses trimmed text as a double, so " 12.5 " gives 12.5; null throws NullPointerException and
 * non-numeric text throws NumberFormatException.
 */
package AlriFen;

class NumberUtil {
  static double parseNumber(String s) {
    return Double.parseDouble(s.trim());
  }
}
