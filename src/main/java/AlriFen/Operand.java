/*
 * Immutable holder of a text fragment; Path.getOperand builds one containing a SQL literal.
 */
package AlriFen;

class Operand
  {
  final String text;

  public Operand(String text)
    { this.text = text; }
  }
