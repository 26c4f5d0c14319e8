/*
 * Represents constraints on one column term as a disjunction of Groups, each Group a conjunction
 * of Paths that pair an operator with a value. and, or and negate combine selections under a Phase
 * and, in ValuePropagation, simplify the result. simplify removes duplicate or implied
 * conjunctions and empties the selection when the conjunctions' ranges together cover every value.
 * project drops the paths on the term, splitByTerm hands a two-path selection to a type-specific
 * splitter, and toFilterString writes the whole selection as a condition string. A null return
 * from the combining methods means the result could not be formed.
 */
package AlriFen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Selection extends ArrayList<Group>
  {
  /**
   * The column every group constrains; selections built by and, or and propagateFrom keep this
   * selection's term.
   */
  private ColumnTerm term;

  /**
   * Starts empty; callers add only groups that carry constraints.
   */
  private Selection(ColumnTerm term)
    {
    this.term = term;
    }

  public Selection(ColumnTerm term, Group singleton)
    {
    this.term = term;
    this.add(singleton);
    }

  public ColumnTerm getTerm()
    { return term; }

  public void simplify(Environment env, BoolComparator boolComparator)
    throws Exception
    {
    if (this.size() < 2)
      return; // There's nothing to simplify.

    List<Group> groups = new ArrayList<Group>();

  // Simplify each conjunction on the term; a failed simplification
  // leaves the selection unchanged.

    for (Group group:this)
      {
      Group simplified = group.simplify(this.getTerm(), env, boolComparator);

      if (simplified == null)
        return; // Defeat.

      if (simplified.size() == 0)
        continue; // no use of it as condition.

      groups.add(simplified);
      }

    if (groups.size() > 1)
      {
      // props[k] true marks group k as dropped; a marked group is skipped both as i and as j.
      boolean[] props = new boolean[groups.size()];

    // Drop duplicate conjunctions and those that imply another one.

      for (int i=0; i<groups.size(); i++)
        {
        // Equal groups drop the later one, and a group that implies the other is dropped in favour
        // of the wider one. Example: [x>5] implies [x>3], so x>5 is dropped, since x>5 OR x>3
        // equals x>3. Once i is dropped the inner loop stops.
        if (!props[i])
        for (int j=i+1; j<groups.size(); j++)
          if (!props[j])
          {
          Group gi = groups.get(i);
          Group gj = groups.get(j);

          if (sameConjunction(gi,gj))
            props[j] = true;
          else if (implies(gi,gj,env,boolComparator))
            {
            props[i] = true;
            break;
            }
          else if (implies(gj,gi,env,boolComparator))
            props[j] = true;
          }
        }

      List<Group> unique = new ArrayList<Group>();

      for (int i=0; i<groups.size(); i++)
        if (!props[i])
          unique.add(groups.get(i));

      groups = unique;
      }

    // If the ranges of constraints on the target column inside
    // the conjunctions cover every value, then the conjunctions
    // are superfluous.

    if (isRedundant(groups))
      groups.clear();

    // Replaced in place; when every group simplified to empty, or the ranges cover all values, the
    // selection ends with no groups.
    this.clear();

    for (Group g:groups)
      add(g);
    }

  /**
   * Unions the intervals of all groups and reports whether they cover the whole range: after
   * sorting by lower end, the first must be unbounded below, each next interval must overlap or
   * touch the merged one, and the merged upper end must be unbounded. Example: x<5 and x>=5 give
   * (-inf,5) and [5,+inf); they touch at 5 with one side inclusive, merge to an unbounded
   * interval, and the groups are redundant.
   */
  private boolean isRedundant(List<Group> groups)
    {
    List<Bound> bounds = new ArrayList<Bound>();

    for (Group g:groups)
      collectBounds(g,bounds);

    // With no collected intervals nothing is known to be covered.
    if (bounds.size() == 0)
      return false;

    bounds.sort(new BoundComparator());

    Bound bound = bounds.get(0);

    if (bound.getLower() != null)
      return false;

    for (int i=1; i<bounds.size(); i++)
      {
      Bound next = bounds.get(i);

      if (!boundsCompatible(bound,next))
        return false;

      bound = mergeBounds(bound,next);
      }

    return bound.getUpper() == null;
    }

  /**
   * Turns one conjunction into at most one interval, except that a lone NOT_EQUAL path yields the
   * two open intervals below and above its value. Ordered operators keep the highest lower and the
   * lowest upper value; at a tie the end stays inclusive only if both are. A group with a
   * non-comparable value, any other operator or an empty interval adds nothing, which only shrinks
   * the union isRedundant tests.
   */
  private void collectBounds(Group group, List<Bound> bounds)
    {
    if (group.size() == 0)
      return; // no value restriction

    if (group.size() == 1)
      {
      Path path = group.get(0);
      if (path.getOperator() == ComparisonOperator.NOT_EQUAL)
        {
        ColumnTerm column = path.getValue();

        if (!column.isComparable())
          return;

        bounds.add(new Bound(null,false,column,false));
        bounds.add(new Bound(column,false,null,false));
        return;
        }
      }

    ColumnTerm lower = null;
    boolean lowerInclusive = false;
    ColumnTerm upper = null;
    boolean upperInclusive = false;

    for (Path path:group)
      {
      ComparisonOperator operator = path.getOperator();
      ColumnTerm value = path.getValue();

      if (!value.isComparable())
        return;

      if (operator == ComparisonOperator.BIGGER || operator == ComparisonOperator.BIGGER_EQUAL)
        {
        if (lower == null)
          {
          lower = value;
          lowerInclusive = operator == ComparisonOperator.BIGGER_EQUAL;
          }
        else
          {
          int comparison = value.compareValue(lower);

          if (comparison > 0)
            {
            lower = value;
            lowerInclusive = operator == ComparisonOperator.BIGGER_EQUAL;
            }
          else if (comparison == 0)
            lowerInclusive = lowerInclusive && operator == ComparisonOperator.BIGGER_EQUAL;
          }
        }
      else if (operator == ComparisonOperator.SMALLER || operator == ComparisonOperator.SMALLER_EQUAL)
        {
        if (upper == null)
          {
          upper = value;
          upperInclusive = operator == ComparisonOperator.SMALLER_EQUAL;
          }
        else
          {
          int comparison = value.compareValue(upper);

          if (comparison < 0)
            {
            upper = value;
            upperInclusive = operator == ComparisonOperator.SMALLER_EQUAL;
            }
          else if (comparison == 0)
            upperInclusive = upperInclusive && operator == ComparisonOperator.SMALLER_EQUAL;
          }
        }
      else if (operator == ComparisonOperator.EQUAL)
        {
        // EQUAL pins both ends to its value, replacing ends set by earlier paths.
        lower = value;
        lowerInclusive = true;
        upper = value;
        upperInclusive = true;
        }
      else
        return;
      }

    // Example: x>=4 AND x<4 has equal ends with one exclusive, so it is empty and skipped, as is
    // x>7 AND x<2.
    if (lower != null && upper != null)
      {
      int comparison = lower.compareValue(upper);
      if (comparison > 0)
        return;
      if (comparison == 0 && (!lowerInclusive || !upperInclusive))
        return;
      }

    bounds.add(new Bound(lower,lowerInclusive,upper,upperInclusive));
    }

  /**
   * Expects bound2 to sort after bound1. They join when bound1's upper end lies above bound2's
   * lower end, or equals it with at least one side inclusive; a missing end on either side always
   * joins. Example: upper 5 exclusive and lower 5 exclusive leave 5 uncovered, so false.
   */
  private boolean boundsCompatible(Bound bound1, Bound bound2)
    {
    if (bound1.getUpper() != null && bound2.getLower() != null)
      {
      int comparison = bound1.getUpper().compareValue(bound2.getLower());
      if (comparison == 0)
        return bound1.isUpperInclusive() || bound2.isLowerInclusive();
      else
        return comparison > 0;
      }
    else
      return true;
    }

  /**
   * Keeps bound1's lower end, which sorted first, and the higher upper end; if either upper end is
   * missing the merge is unbounded above. At equal uppers the end is inclusive if either side is.
   */
  private Bound mergeBounds(Bound bound1, Bound bound2)
    {
    ColumnTerm upper;
    boolean upperInclusive;

    if (bound1.getUpper() != null && bound2.getUpper() != null)
      {
      int comparison = bound1.getUpper().compareValue(bound2.getUpper());
      if (comparison > 0)
        {
        upper = bound1.getUpper();
        upperInclusive = bound1.isUpperInclusive();
        }
      else if (comparison < 0)
        {
        upper = bound2.getUpper();
        upperInclusive = bound2.isUpperInclusive();
        }
      else
        {
        upper = bound1.getUpper();
        upperInclusive = bound1.isUpperInclusive() || bound2.isUpperInclusive();
        }
      }
    else
      {
      upper = null;
      upperInclusive = false;
      }

    return new Bound(bound1.getLower(),bound1.isLowerInclusive(),upper,upperInclusive);
    }

  /**
   * ANDs the two groups as one-group selections in ValuePropagation; group1 implies group2 when
   * the result is a single group matching group1, meaning group2's paths added nothing after
   * simplification.
   */
  private boolean implies(Group group1, Group group2, Environment env, BoolComparator boolComparator)
    throws Exception
    { // if g1 -> g2
    // then (g1 AND g2) == g1.

    Selection disjunction = new Selection(this.getTerm(),group1).and(
      new Selection(this.getTerm(),group2),Phase.ValuePropagation,env,boolComparator);

    if (disjunction != null && disjunction.size() == 1)
      return sameConjunction(disjunction.get(0),group1);

    return false;
    }

  /**
   * Compares as multisets: same size, and each path of group1 is paired with a distinct unpaired
   * path of group2, so [x>1, x>1] does not match [x>1, x<9].
   */
  private boolean sameConjunction(Group group1, Group group2)
    {
    if (group1 == group2)
      return true;

    if (group1.size() != group2.size())
      return false;

    boolean[] found = new boolean[group2.size()];

    for (Path path1:group1)
      {
      boolean same = false;

      for (int j=0; j<group2.size(); j++)
        if (!found[j])
          {
          Path path2 = group2.get(j);
          if (sameConstraint(path1,path2))
            {
            found[j] = true;
            same = true;
            break;
            }
          }

      if (!same)
        return false;
      }

    return true;
    }

  private boolean sameConstraint(Path path1, Path path2)
    {
    if (path1.getOperator() != path2.getOperator())
      return false;

    // Equal operators plus compareValue equality count as the same constraint.
    return path1.getValue().compareValue(path2.getValue()) == 0;
    }

  /**
   * True for a path whose value equals this term under one of the five ordered or equality
   * operators; NOT_EQUAL, IS and IS_NOT paths are kept by project.
   */
  private boolean isOnTerm(Path path) {
      if (!term.equals(path.getValue()))
          return false;
    switch (path.getOperator())
      {
      case EQUAL:
      case BIGGER_EQUAL:
      case BIGGER:
      case SMALLER_EQUAL:
      case SMALLER:
        return true;
      default:
        return false;
      }
  }

  /**
   * Applies the phase to each group alone, as and and or do when the other selection is null. A
   * null phase result fails the whole call; in ValuePropagation a group that simplifies to null is
   * skipped, and an empty group yields a non-null selection without adding a group.
   */
  private Selection propagateFrom(Phase phase, Environment env, BoolComparator boolComparator)
    throws Exception
    {
    Selection output = null;

    for (Group group:this)
      {
      Group result = group.applyPhase(phase);

      if (result == null)
        return null;

      if (phase == Phase.ValuePropagation)
        result = result.simplify(getTerm(),env,boolComparator);

      if (result != null)
        {
        if (output == null)
          output = new Selection(getTerm());

        if (result.size() > 0)
          output.add(result);
        }

      // A skipped group that follows only empty ones turns the still-empty output back into null.
      if (result == null && output != null)
      if (output.size() == 0)
        output = null;
      }

    return output;
    }

  /**
   * Concatenates the phased groups of both selections, returning null if any group's phase result
   * is null; in ValuePropagation the union is then simplified.
   */
  public Selection or(Selection other, Phase phase, Environment env, BoolComparator boolComparator)
    throws Exception
    {
    if (other == null)
      return propagateFrom(phase,env,boolComparator);

    Selection output = null;

    for (Group group:this)
      {
      Group group2 = group.applyPhase(phase);

      if (group2 == null)
        return null;

      if (output == null)
        output = new Selection(this.getTerm(),group2);
      else
        output.add(group2);
      }

    for (Group group:other)
      {
      Group group2 = group.applyPhase(phase);

      if (group2 == null)
        return null;

      if (output == null)
        output = new Selection(this.getTerm(),group2);
      else
        output.add(group2);
      }

    if (phase == Phase.ValuePropagation)
      if (output != null)
        output.simplify(env,boolComparator); // In order to detect and eliminate redundant constraints.

    // The assertion requires at least one group across the two selections.
    Assert.isTrue(output != null,"wrong disjunction");

    return output;
    }

  /**
   * Forms the cross product: each group here is paired with each group of other and their paths
   * joined, so (A OR B) AND C becomes (A AND C) OR (B AND C). A group whose phase result is null
   * is replaced by its partner; if both are null the pair is skipped.
   */
  public Selection and(Selection other, Phase phase, Environment env, BoolComparator boolComparator)
    throws Exception
    {
    if (other == null)
      return propagateFrom(phase,env,boolComparator);

    Selection output = null;

    for (Group group1:this)
      for (Group group:other)
        {
        Group g1 = group1.applyPhase(phase);
        Group g2 = group.applyPhase(phase);
        Group result;
  
        if (g1 == null)
          result = g2;
        else if (g2 == null)
          result = g1;
        else
          {
          result = g1;
  
          for (Path p:g2)
            result.add(p);
          }

        if (result != null)
          {
          if (phase == Phase.ValuePropagation)
            {
          // Create the resulting selection on behalf of only one of the terms

            ColumnTerm term1 = this.getTerm();
            ColumnTerm term2 = other.getTerm();

            // In ValuePropagation a pair is kept only when the terms compare equal or either is a
            // wildcard; otherwise, or when simplification returns null, it is dropped.
            if (term1.compareTerm(term2) == 0 || 
              term1 instanceof WildcardColumn ||
              term2 instanceof WildcardColumn)
              {
              result = result.simplify(this.getTerm(),env,boolComparator);
              }
            else
              result = null;
            }

          if (result != null)
            {
            if (output == null)
              output = new Selection(this.getTerm());

            if (result.size() > 0)
              output.add(result);
            }
          }

        // As in propagateFrom, a dropped pair that follows only empty results turns the empty
        // output back into null.
        if (result == null && output != null)
        if (output.size() == 0)
          output = null;
        }

    return output;
    }

  /**
   * Keeps, per group, only the paths not on the term; a group left with no paths, or whose
   * remainder fails the phase, makes the whole projection null. The phase result serves only as
   * that check; the unphased paths are stored.
   */
  public Selection project(Phase phase)
    {
    Selection outputSelection = null;

    for (Group group:this)
      {
      Group outputGroup = null;

      for (Path path:group)
        if (!isOnTerm(path))
          {
          if (outputGroup == null)
            outputGroup = new Group();

          outputGroup.add(path);
          }

      if (outputGroup == null)
        return null;

      if (outputGroup.applyPhase(phase) == null)
        return null;

      if (outputSelection == null)
        outputSelection = new Selection(this.getTerm(),outputGroup);
      else
        outputSelection.add(outputGroup);
      }

    return outputSelection;
    }

    /**
     * Splits only a selection of one group with exactly two paths, on a non-virtual field whose
     * table has dependencies in the schema; every other case returns null. The splitter is chosen
     * by the term's type.
     */
    public List<Selection> splitByTerm(BoolComparator boolComparator)
        throws Exception {
        if (this.size() != 1)
            return null;

        if (this.get(0).size() != 2)
            return null;

        if (this.getTerm().getField().isVirtual())
            return null;

        Table table = this.getTerm().getField().getTable();
        TableDependencies dependencies = boolComparator.getSchema().getDependencies(table);
        if (dependencies == null)
            return null;
        return SelectionSplitter.forType(getTerm().getType()).split(this, dependencies, boolComparator);
    }

  /**
   * ANDs each group's comparisons, ORs the groups and writes the tree with the shared
   * ConditionWriter. Each comparison uses the term's field, taken from forLowerBound for BIGGER
   * and BIGGER_EQUAL and from forUpperBound for SMALLER and SMALLER_EQUAL. A path without an
   * operand, or a selection with no groups, gives null.
   */
  public String toFilterString()
    throws Exception
    {
    Condition result = null;
    Condition disjunction = null;

    for (Group group:this)
      {
      Condition conjunction = null;

      for (Path path:group)
        {
        Operand value = path.getOperand();
        if (value == null)
          {
          result = null;
          break;
          }

        ComparisonOperator operator = path.getOperator();
        ColumnTerm column = this.getTerm();

        if (operator == ComparisonOperator.BIGGER || operator == ComparisonOperator.BIGGER_EQUAL)
          column = column.forLowerBound();
        else if (operator == ComparisonOperator.SMALLER || operator == ComparisonOperator.SMALLER_EQUAL)
          column = column.forUpperBound();

        Operand valueNode = column.getField().toOperand();
        result = new Comparison(valueNode,operator,value);

        if (conjunction == null)
          conjunction = result;
        else
          {
          result = new CompoundCondition(conjunction,LogicalOperator.And,result);
          conjunction = result;
          }
        }

      if (result == null)
        break;

      if (disjunction == null)
        disjunction = result;
      else
        {
        result = new CompoundCondition(disjunction,LogicalOperator.Or,result);
        disjunction = result;
        }
      }

    return result == null ? null : ConditionWriter.getInstance().write(result);
    }

  /**
   * Also true for a selection with no groups.
   */
  public boolean hasNoConstraints()
    {
    for (Group group:this)
      if (group.size() > 0)
        return false;

    return true;
    }

  /**
   * Applies De Morgan's laws: each group's negation is the OR of its paths with the opposite
   * operator, and these negations are ANDed. Example: (x>=3 AND x<7) becomes x<3 OR x>=7. An
   * operator without an opposite here, a null phase result, an empty group or a failing or/and
   * makes the result null.
   */
  public Selection negate(Phase phase, Environment env, BoolComparator boolComparator)
    throws Exception
    {
    Selection result = null;

    for (Group group:this)
      {
      Group oppositeConditions = group.applyPhase(phase);
  
      if (oppositeConditions == null)
        return null;

      Selection disjunction = null;

      for (Path condition:oppositeConditions)
        {
        Selection implication = null;
        ColumnTerm value = condition.getValue();
        ComparisonOperator operator = condition.getOperator();
  
        switch (operator)
          {
          case EQUAL:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.NOT_EQUAL,phase));
            break;
  
          case BIGGER_EQUAL:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.SMALLER,phase));
            break;
  
          case BIGGER:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.SMALLER_EQUAL,phase));
            break;
  
          case SMALLER_EQUAL:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.BIGGER,phase));
            break;
  
          case SMALLER:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.BIGGER_EQUAL,phase));
            break;
  
          case IS:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.IS_NOT,phase));
            break;
  
          case IS_NOT:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.IS,phase));
            break;
  
          case NOT_EQUAL:
            implication = new Selection(this.getTerm(),singleton(value,ComparisonOperator.EQUAL,phase));
            break;
  
          default:
            return null;
          }
  
        if (implication == null)
          return null;

        if (disjunction == null)
          disjunction = implication;
        else
          {
          disjunction = disjunction.or(implication,phase,env,boolComparator);
          if (disjunction == null)
            return null;
          }
        }

      if (disjunction == null)
        return null;

      if (result == null)
        result = disjunction;
      else
        {
        result = result.and(disjunction,phase,env,boolComparator);
        if (result == null)
          return null;
        }
      }

    return result;
    }

  private Group singleton(ColumnTerm value, ComparisonOperator operator, Phase phase)
    {
    Group group = new Group();

    group.add(new Path(value,operator,phase));

    return group;
    }

  /**
   * Orders by lower end only: a missing lower end first, then by value, and at equal values an
   * inclusive end before an exclusive one, so the bound reaching furthest down leads.
   */
  static class BoundComparator implements Comparator
    {
    private BoundComparator()
      {}

    public int compareBounds(Bound b1, Bound b2)
      {
      if (b1.getLower() == null)
        return b2.getLower() == null ? 0 : -1;
      else if (b2.getLower() == null)
        return 1;

      int comparison = b1.getLower().compareValue(b2.getLower());

      if (comparison != 0)
        return comparison;
  
      if (b1.isLowerInclusive() == b2.isLowerInclusive())
        return 0;
      else
        return b1.isLowerInclusive() ? -1 : 1;
      }

    @Override
    public int compare(Object o1, Object o2)
      { return this.compareBounds((Bound)o1,(Bound)o2); }
    }

  /**
   * Immutable interval on the term's values; a null end means unbounded on that side, and each
   * inclusive flag matters only for a non-null end.
   */
  static class Bound
    {
    private final ColumnTerm lower;
    private final boolean lowerInclusive;
    private final ColumnTerm upper;
    private final boolean upperInclusive;

    Bound(ColumnTerm lower, boolean lowerInclusive, ColumnTerm upper, boolean upperInclusive)
      {
      this.lower = lower;
      this.lowerInclusive = lowerInclusive;
      this.upper = upper;
      this.upperInclusive = upperInclusive;
      }

    ColumnTerm getLower()
      { return this.lower; }

    boolean isLowerInclusive()
      { return this.lowerInclusive; }

    ColumnTerm getUpper()
      { return this.upper; }

    boolean isUpperInclusive()
      { return this.upperInclusive; }
    }
  }
