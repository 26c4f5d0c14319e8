/*
 * A Condition made of a left operand, a comparison operator and a right operand; ConditionWriter
 * joins their text.
 */
package AlriFen;

class Comparison implements Condition
  {
  final Operand left;
  final ComparisonOperator operator;
  final Operand right;

  public Comparison(Operand left, ComparisonOperator operator, Operand right)
    {
    this.left = left;
    this.operator = operator;
    this.right = right;
    }
  }
