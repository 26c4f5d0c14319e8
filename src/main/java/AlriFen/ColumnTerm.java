/*
 * Stands for either a table field with a java.sql.Types code or a constant value. Constants
 * compare by value, and two Numbers compare as BigDecimals built from their text. Terms compare by
 * table-qualified name, ignoring case. Optional bound terms let a range use other terms at its
 * ends, falling back to this term.
 */
package AlriFen;

import java.math.BigDecimal;

/**
 * A column term, or a constant value.
 */
class ColumnTerm
  {
  private final Field field;
  private final int type;
  private final Object constant;
  private ColumnTerm lowerBound;
  private ColumnTerm upperBound;

  public ColumnTerm(Field field, int type)
    {
    this.field = field;
    this.type = type;
    this.constant = null;
    }

  public ColumnTerm(Object value)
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

  public int compareValue(ColumnTerm other)
    {
    if (constant instanceof Number && other.constant instanceof Number)
      return new BigDecimal(constant.toString()).compareTo(new BigDecimal(other.constant.toString()));

    return ((Comparable)constant).compareTo(other.constant);
    }

  public int compareTerm(ColumnTerm other)
    { return termName().compareToIgnoreCase(other.termName()); }

  private String termName()
    { return field == null ? "" : field.getTable().getName() + "." + field.getName(); }

  /** Sets the columns that take the lower and the upper bound of a range on this term. */
  public void setBounds(ColumnTerm lower, ColumnTerm upper)
    {
    this.lowerBound = lower;
    this.upperBound = upper;
    }

  public ColumnTerm forLowerBound()
    { return lowerBound != null ? lowerBound : this; }

  public ColumnTerm forUpperBound()
    { return upperBound != null ? upperBound : this; }
  }
