/*
 * Computes one string from an array of strings and may throw ExportException.
 */
package AlriFen;

public interface StringFunction {
  String execute(String[] values) throws ExportException;
}
