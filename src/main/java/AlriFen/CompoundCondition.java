/*
 * Joins two conditions with a logical operator, forming a tree that ConditionWriter renders
 * recursively.
 */
package AlriFen;

class CompoundCondition implements Condition
  {
  final Condition left;
  final LogicalOperator operator;
  final Condition right;

  public CompoundCondition(Condition left, LogicalOperator operator, Condition right)
    {
    this.left = left;
    this.operator = operator;
    this.right = right;
    }
  }
