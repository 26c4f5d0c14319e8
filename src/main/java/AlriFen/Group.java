package AlriFen;

import java.util.ArrayList;

/**
 * A conjunction of constraints (paths) on the term of a selection.
 */
class Group extends ArrayList<Path>
  {
  public Group()
    {}

  /** A new group of the paths known in the phase; null if none of its paths is. */
  public Group applyPhase(Phase phase)
    {
    Group output = new Group();

    for (Path path:this)
      if (path.getPhase().compareTo(phase) <= 0)
        output.add(path);

    return output.size() == 0 && this.size() > 0 ? null : output;
    }

  /**
   * Merges the bounds of the conjunction: the tightest lower and upper bound stay,
   * a strict one winning on a tie. An empty group is a contradiction; null means a
   * value can't be compared.
   */
  public Group simplify(ColumnTerm term, Environment env, BoolComparator boolComparator)
    {
    Path lower = null;
    Path upper = null;
    Path equal = null;
    Group others = new Group();

    for (Path path:this)
      {
      ColumnTerm value = path.getValue();

      if (!value.isComparable())
        return null;

      switch (path.getOperator())
        {
        case BIGGER:
        case BIGGER_EQUAL:
          if (lower == null || tighter(path,lower,1))
            lower = path;
          break;

        case SMALLER:
        case SMALLER_EQUAL:
          if (upper == null || tighter(path,upper,-1))
            upper = path;
          break;

        case EQUAL:
          if (equal != null && equal.getValue().compareValue(value) != 0)
            return new Group();
          equal = path;
          break;

        default:
          if (!others.containsSame(path))
            others.add(path);
        }
      }

    Group output = new Group();

    if (equal != null)
      {
      if (lower != null && outside(equal,lower,1) || upper != null && outside(equal,upper,-1))
        return output;

      output.add(equal);

      for (Path path:others)
        if (path.getOperator() == ComparisonOperator.NOT_EQUAL)
          {
          if (path.getValue().compareValue(equal.getValue()) == 0)
            return new Group();
          }
        else
          output.add(path);

      return output;
      }

    if (lower != null && upper != null)
      {
      int comparison = lower.getValue().compareValue(upper.getValue());

      if (comparison > 0 || comparison == 0 && (isStrict(lower) || isStrict(upper)))
        return output;
      }

    if (lower != null)
      output.add(lower);
    if (upper != null)
      output.add(upper);
    output.addAll(others);

    return output;
    }

  private boolean containsSame(Path path)
    {
    for (Path p:this)
      if (p.getOperator() == path.getOperator() && p.getValue().compareValue(path.getValue()) == 0)
        return true;

    return false;
    }

  private static boolean isStrict(Path path)
    { return path.getOperator() == ComparisonOperator.BIGGER || path.getOperator() == ComparisonOperator.SMALLER; }

  // sign 1 for lower bounds, -1 for upper bounds
  private static boolean tighter(Path path, Path bound, int sign)
    {
    int comparison = sign * path.getValue().compareValue(bound.getValue());

    return comparison > 0 || comparison == 0 && isStrict(path);
    }

  private static boolean outside(Path equal, Path bound, int sign)
    {
    int comparison = sign * equal.getValue().compareValue(bound.getValue());

    return comparison < 0 || comparison == 0 && isStrict(bound);
    }
  }
