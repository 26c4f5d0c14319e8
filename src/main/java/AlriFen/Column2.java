package AlriFen;

import java.math.BigDecimal;

/**
 * A column term, or a constant value.
 */
class Column2
  {
  private final Field field;
  private final int type;
  private final Object constant;
  private Column2 lowerBound;
  private Column2 upperBound;

  public Column2(Field field, int type)
    {
    this.field = field;
    this.type = type;
    this.constant = null;
    }

  public Column2(Object value)
    {
    this.field = null;
    this.type = 0;
    this.constant = value;
    }

  public Field getField()
    { return field; }

  /** The java.sql.Types code. */
  public int getType()
    { return type; }

  public Object getConstant()
    { return constant; }

  public boolean isComparable()
    { return constant instanceof Comparable; }

  public int compareValue(Column2 other)
    {
    if (constant instanceof Number && other.constant instanceof Number)
      return new BigDecimal(constant.toString()).compareTo(new BigDecimal(other.constant.toString()));

    return ((Comparable)constant).compareTo(other.constant);
    }

  public int compareTerm(Column2 other)
    { return termName().compareToIgnoreCase(other.termName()); }

  private String termName()
    { return field == null ? "" : field.getTable().getName() + "." + field.getName(); }

  /** Sets the columns that take the lower and the upper bound of a range on this term. */
  public void setBounds(Column2 lower, Column2 upper)
    {
    this.lowerBound = lower;
    this.upperBound = upper;
    }

  public Column2 forLowerBound()
    { return lowerBound != null ? lowerBound : this; }

  public Column2 forUpperBound()
    { return upperBound != null ? upperBound : this; }
  }
