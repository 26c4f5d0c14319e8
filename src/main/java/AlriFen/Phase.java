/*
 * Enum with one constant, ValuePropagation; Path stores a Phase.
 */
package AlriFen;

enum Phase
  {
  ValuePropagation
  }
