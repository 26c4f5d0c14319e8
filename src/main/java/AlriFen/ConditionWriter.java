/*
 * A single shared, stateless instance turns a condition tree into text. A comparison becomes its
 * operand texts around the operator symbol; a compound joins its sides with AND or OR.
 */
package AlriFen;

/**
 * Writes conditions as SQL text.
 */
class ConditionWriter
  {
  private static final ConditionWriter instance = new ConditionWriter();

  public static ConditionWriter getInstance()
    { return instance; }

  public String write(Condition condition)
    {
    if (condition instanceof CompoundCondition)
      {
      CompoundCondition c = (CompoundCondition)condition;
      return side(c.left, c.operator) + (c.operator == LogicalOperator.And ? " AND " : " OR ") + side(c.right, c.operator);
      }

    // Any condition that is not compound must be a Comparison, or this cast throws.
    Comparison c = (Comparison)condition;
    return c.left.text + " " + c.operator.symbol + " " + c.right.text;
    }

  // an OR under an AND keeps its own grouping
  private String side(Condition side, LogicalOperator operator)
    {
    // For example, (a = 1 OR b = 2) AND c = 3 keeps its parentheses; an AND under an OR needs
    // none.
    boolean group = operator == LogicalOperator.And && side instanceof CompoundCondition && ((CompoundCondition)side).operator == LogicalOperator.Or;
    return group ? "(" + write(side) + ")" : write(side);
    }
  }
