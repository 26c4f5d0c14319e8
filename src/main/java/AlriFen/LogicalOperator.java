/*
 * Enum with exactly two constants, And and Or.
 */
package AlriFen;

enum LogicalOperator
  {
  And, Or
  }
