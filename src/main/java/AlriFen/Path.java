package AlriFen;

/**
 * A constraint: the term compared with a value, known from a phase on.
 */
class Path
  {
  private final ColumnTerm value;
  private final ComparisonOperator operator;
  private final Phase phase;

  public Path(ColumnTerm value, ComparisonOperator operator, Phase phase)
    {
    this.value = value;
    this.operator = operator;
    this.phase = phase;
    }

  public ColumnTerm getValue()
    { return value; }

  public ComparisonOperator getOperator()
    { return operator; }

  public Phase getPhase()
    { return phase; }

  /** The value as a SQL literal; null if it can't be compared. */
  public Operand getOperand()
    {
    if (!value.isComparable())
      return null;

    Object constant = value.getConstant();

    // Numbers go out unquoted, using toString.
    if (constant instanceof Number)
      return new Operand(constant.toString());

    // Quotes inside are doubled: O'Brien becomes 'O''Brien'.
    return new Operand("'" + constant.toString().replace("'","''") + "'");
    }
  }
