/*
 * SQL comparison operators, each carrying the symbol written into condition text.
 */
package AlriFen;

enum ComparisonOperator
  {
  EQUAL("="), NOT_EQUAL("<>"), BIGGER(">"), BIGGER_EQUAL(">="), SMALLER("<"), SMALLER_EQUAL("<="), IS("IS"), IS_NOT("IS NOT");

  final String symbol;

  ComparisonOperator(String symbol)
    { this.symbol = symbol; }
  }
