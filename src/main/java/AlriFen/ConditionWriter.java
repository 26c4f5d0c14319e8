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
      return write(c.left) + (c.operator == LogicalOperator.And ? " AND " : " OR ") + write(c.right);
      }

    Comparison c = (Comparison)condition;
    return c.left.text + " " + c.operator.symbol + " " + c.right.text;
    }
  }
