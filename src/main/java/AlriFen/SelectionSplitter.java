/*
 * Splits a closed range condition on an integer-typed column into one equality selection per
 * value, but only when the table depends on that column; in every other case it returns null, and
 * the selection is left as it is.
 */
package AlriFen;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a closed integer range on a column the table depends on into one equality per value.
 */
class SelectionSplitter
  {
  private final int type;

  private SelectionSplitter(int type)
    { this.type = type; }

  public static SelectionSplitter forType(int type)
    { return new SelectionSplitter(type); }

  public List<Selection> split(Selection selection, TableDependencies dependencies, BoolComparator boolComparator)
    {
    if (type != Types.TINYINT && type != Types.SMALLINT && type != Types.INTEGER && type != Types.BIGINT)
      return null;

    if (!dependencies.dependsOn(selection.getTerm().getField()))
      return null;

    Long low = null;
    Long high = null;

    // Only the first group is read; each path must be a strict or inclusive bound with an integral
    // constant, and a later bound on the same side replaces an earlier one.
    for (Path path:selection.get(0))
      {
      Object value = path.getValue().getConstant();

      if (!(value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte))
        return null;

      long n = ((Number)value).longValue();

      switch (path.getOperator())
        {
        case BIGGER: low = n + 1; break;
        case BIGGER_EQUAL: low = n; break;
        case SMALLER: high = n - 1; break;
        case SMALLER_EQUAL: high = n; break;
        default: return null;
        }
      }

    if (low == null || high == null)
      return null;

    // For example, x > 2 and x <= 5 give low 3 and high 5, so three selections result, x = 3, 4
    // and 5; if low is above high, the list is empty rather than null.
    List<Selection> output = new ArrayList<Selection>();

    for (long v = low; v <= high; v++)
      {
      Group group = new Group();
      group.add(new Path(new ColumnTerm(v),ComparisonOperator.EQUAL,Phase.ValuePropagation));
      output.add(new Selection(selection.getTerm(),group));
      }

    return output;
    }
  }
